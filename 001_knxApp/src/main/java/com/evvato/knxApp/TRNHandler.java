/*
 * Handles lines from a KNX serial port that KNXCommand.TRN matches. Its handle body is empty, so
 * nothing happens for such a line.
 */
package com.evvato.knxApp;

/**
 * KNXSerialPort StrategyChain Handler for TRN
 */
class TRNHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    TRNHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        // The port's app serves as the enclosing instance of the inner KNXApp.Handler superclass.
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // The unchecked cast throws ClassCastException for any argument that is not a String.
        return KNXCommand.TRN.match((String) obj);
    }

    @Override
    protected void handle(Object obj) {
    } // TRNHandler:handle

    @Override
    public String toString() {
        return port + " TRNHandler";
    }

} // TRNHandler
