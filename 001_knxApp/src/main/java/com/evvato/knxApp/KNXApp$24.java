package com.evvato.knxApp;

/**
 * KNXSerialPort default strategy
 */
class KNXApp$24
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    KNXApp$24(final KNXApp.KNXSerialPort port, final KNXApp app) {
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // Matches anything that is not a KNXCommand, null included; KNXCommand objects are never
        // matched here.
        return (!(obj instanceof KNXCommand));
    }

    @Override
    protected void handle(Object arg1) {
            // Logged only under KNX trace; otherwise the object is dropped silently.
            if (port.app.logger.doKNXTrace()) {
              port.app.logger.debug(this + " dropped " + arg1);
            }
    } // KNXApp$24:handle

    @Override
    public String toString() {
        return port + " DefaultHandler";
    }

} // KNXApp$24
