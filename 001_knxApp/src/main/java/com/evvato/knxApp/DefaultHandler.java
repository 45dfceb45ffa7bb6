/*
 * Catch-all handler: isHandler accepts any input, and handle passes the string to the device as
 * command 1, but only when a device is attached and the monitor is in its online state; otherwise
 * the input is dropped without notice.
 */
package com.evvato.knxApp;

class DefaultHandler extends KNXApp.Handler {

    DefaultHandler(
            KNXApp.ICSPMonitor monitor,
            KNXApp app
    ) {
        // Handler is an inner class of KNXApp, so the monitor's knxApp instance is supplied as the
        // enclosing instance.
        monitor.knxApp.super();
        this.monitor = monitor;
        this.app = app;
    }

    protected boolean isHandler(Object data) {
        return true; //this handler processes everything
    }

    protected void handle(Object data) {
        if (null == monitor.myDev) return;
        if (!(monitor._state instanceof KNXApp.ICSPMonitor.OnlineState)) {
            return;
        }
        monitor.myDev.sendCommand(1, (String)data);
    }

    public String toString() {
        return (new StringBuffer()).append(monitor).append(" DefaultHandler").toString();
    }

    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;

}
