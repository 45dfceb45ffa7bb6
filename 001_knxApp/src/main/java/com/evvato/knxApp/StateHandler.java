/*
 * Takes no action of its own beyond asking the status reporter to trace and then report
 * immediately. The matched state text is not parsed and appears only in error messages.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class StateHandler extends KNXApp.Handler {

    StateHandler(
            KNXApp.ICSPMonitor monitor,
            KNXApp app
    ) {
        monitor.knxApp.super();
        this.monitor = monitor;
        this.app = app;
    }

    protected boolean isHandler(Object data) {
        return NXBCommand.State.match((String)data);
    }

    protected void handle(Object data) {
        try {
            monitor.knxApp._statusReporter.traceNow();
            monitor.knxApp._statusReporter.reportNow();
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException from the reporter calls is caught, formatted with the
            // input, logged and written to the monitor.
            final String errStr = NXBCommand.Error.fmt.format(new Object[] {data, e.getMessage()});
            monitor.knxApp.logger.error(errStr);
            monitor.write(errStr);
            return;
        }
    }

    public String toString() {
        return (new StringBuffer()).append(monitor).append(" StateHandler").toString();
    }

    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;

}
