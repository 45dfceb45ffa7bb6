package com.evvato.knxApp;

/**
 * default strategy
 */
class KNXApp$12 extends KNXApp.Handler {
    private final KNXApp app;
    private final KNXApp.KNXDisconnection disconnection;

    KNXApp$12(final KNXApp.KNXDisconnection disconnection, final KNXApp app) {
        disconnection.app.super();
        this.disconnection = disconnection;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // Matches every object, null and non-strings included, so this is the catch-all strategy.
        return true;
    }

    @Override
    protected void handle(Object arg1) { //telegram dropped
        // Logged only when ops tracing is on; otherwise the telegram is dropped silently.
        if (disconnection.app.logger.doOpsTrace()) {
            disconnection.app.logger.debug(this + " dropped " + arg1);
        }
    } // KNXApp$12:handle

    @Override
    public String toString() {
        return disconnection + " DefaultHandler";
    }

} // KNXApp$12
