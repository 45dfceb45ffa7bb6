package com.evvato.knxApp;

/**
 * KNXSerialPort StrategyChain Handler for TRN
 */
class KNXApp$20
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    KNXApp$20(final KNXApp.KNXSerialPort port, final KNXApp app) {
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // The cast has no type check, so a non-String argument throws ClassCastException.
        return KNXCommand.TRN.match((String) obj);
    }

    /**
     * Matching TRN telegrams are consumed with no effect.
     */
    @Override
    protected void handle(Object arg1) {
    } // KNXApp$20:handle

    @Override
    public String toString() {
        return port + " TRNHandler";
    }

} // KNXApp$20
