/*
 * Handles lines from a KNX serial port that KNXCommand.TRC matches. Its handle body is empty, so a
 * claimed line has no effect here.
 */
package com.evvato.knxApp;

/**
 * KNXSerialPort StrategyChain Handler for TRC
 */
class TRCHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    TRCHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        // KNXApp.Handler is an inner class, so the port's app is its enclosing instance.
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // A non-String argument throws ClassCastException from this cast.
        return (KNXCommand.TRC.match((String) obj));
    }

    @Override
    protected void handle(Object obj) {
    } // TRCHandler:handle

    @Override
    public String toString() {
        return port + " TRCHandler";
    }

} // TRCHandler
