/*
 * Fallback handler for the KNX serial port: it claims every object that is not a KNXCommand and
 * discards it, logging the drop only when KNX tracing is on.
 */
package com.evvato.knxApp;

/**
 * KNXSerialPort default strategy
 */
class SerialPortDefaultHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    SerialPortDefaultHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // Null also qualifies, since instanceof is false for null.
        return (!(obj instanceof KNXCommand));
    }

    @Override
    protected void handle(Object obj) {
            if (port.app.logger.doKNXTrace()) {
              port.app.logger.debug(this + " dropped " + obj);
            }
    } // SerialPortDefaultHandler:handle

    @Override
    public String toString() {
        return port + " DefaultHandler";
    }

} // SerialPortDefaultHandler
