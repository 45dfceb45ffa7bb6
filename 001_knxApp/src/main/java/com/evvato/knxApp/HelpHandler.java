/*
 * Answers help commands by building NXBCommand.Help from the input and sending each line of its
 * help text to the application logger's eibTrace output, one call per line. Only errors are also
 * written back through the monitor.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

import java.util.Iterator;

class HelpHandler extends KNXApp.Handler {

    HelpHandler(
            KNXApp.ICSPMonitor monitor,
            KNXApp app
    ) {
        monitor.knxApp.super();
        this.monitor = monitor;
        this.app = app;
    }

    protected boolean isHandler(Object data) {
        return NXBCommand.Help.match((String)data);
    }

    protected void handle(Object data) {
        try {
            // getHelp yields an untyped Iterator, and each element is cast to String as it is
            // logged.
            final Iterator iter = new NXBCommand.Help((String)data).getHelp();
            while (iter.hasNext()) {
                monitor.knxApp.logger.eibTrace((String)iter.next());
            }
        } catch (IllegalArgumentException e) {
            // Parse failures are reported the same way as in the other command handlers: formatted
            // with the input, logged, then written to the monitor.
            final String errStr = NXBCommand.Error.fmt.format(new Object[] {data, e.getMessage()});
            monitor.knxApp.logger.error(errStr);
            monitor.write(errStr);
            return;
        }
    }

    public String toString() {
        return (new StringBuffer()).append(monitor).append(" HelpHandler").toString();
    }

    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;

}
