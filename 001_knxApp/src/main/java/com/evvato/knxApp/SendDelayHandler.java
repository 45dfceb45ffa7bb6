/*
 * Recognises send-delay command strings, parses each into NXBCommand.SendDelay and passes it to
 * the application's shared NXB command processor.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class SendDelayHandler extends KNXApp.Handler {

    SendDelayHandler(
            KNXApp.ICSPMonitor monitor,
            KNXApp app
    ) {
        monitor.knxApp.super();
        this.monitor = monitor;
        this.app = app;
    }

    protected boolean isHandler(Object data) {
        return NXBCommand.SendDelay.match((String)data);
    }

    protected void handle(Object data) {
        try {
            monitor.knxApp._NXBCmdProcessor.handle(new NXBCommand.SendDelay((String)data));
        } catch (IllegalArgumentException e) {
            // A string the command class rejects throws IllegalArgumentException; the input and
            // reason are formatted, logged as an error and written back through the monitor.
            final String errStr = NXBCommand.Error.fmt.format(new Object[] {data, e.getMessage()});
            monitor.knxApp.logger.error(errStr);
            monitor.write(errStr);
            return;
        }
    }

    public String toString() {
        return (new StringBuffer()).append(monitor).append(" SendDelayHandler").toString();
    }

    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;

}
