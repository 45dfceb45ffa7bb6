/*
 * Turns the monitor's remote-logging flag on, then asks the status reporter to trace and report
 * immediately. The matched text is not parsed here and is used only in error messages.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class LogOnHandler extends KNXApp.Handler {

    LogOnHandler(
            KNXApp.ICSPMonitor monitor,
            KNXApp app
    ) {
        monitor.knxApp.super();
        this.monitor = monitor;
        this.app = app;
    }

    protected boolean isHandler(Object data) {
        return NXBCommand.LogOn.match((String)data);
    }

    protected void handle(Object data) {
        try {
            // The flag is set before the reports run, so they see remote logging already on.
            monitor._isRemoteLogging = true;
            monitor.knxApp._statusReporter.traceNow();
            monitor.knxApp._statusReporter.reportNow();
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException from these calls is caught; it is formatted with the
            // input, logged and written to the monitor.
            final String errStr = NXBCommand.Error.fmt.format(new Object[] {data, e.getMessage()});
            monitor.knxApp.logger.error(errStr);
            monitor.write(errStr);
            return;
        }
    }

    public String toString() {
        return (new StringBuffer()).append(monitor).append(" LogOnHandler").toString();
    }

    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;

}
