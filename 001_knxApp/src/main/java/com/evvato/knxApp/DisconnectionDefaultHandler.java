/*
 * Catch-all handler for a KNX disconnection. It accepts any object and drops it, leaving a trace
 * only when operations tracing is on.
 */
package com.evvato.knxApp;

/**
 * default strategy
 */
class DisconnectionDefaultHandler extends KNXApp.Handler {
    private final KNXApp app;
    private final KNXApp.KNXDisconnection disconnection;

    DisconnectionDefaultHandler(final KNXApp.KNXDisconnection disconnection, final KNXApp app) {
        disconnection.app.super();
        this.disconnection = disconnection;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // The match is unconditional, so this handler takes whatever reaches it.
        return true;
    }

    @Override
    protected void handle(Object obj) { //telegram dropped
        // The check is on ops trace, but the message is written at debug level.
        if (disconnection.app.logger.doOpsTrace()) {
            disconnection.app.logger.debug(this + " dropped " + obj);
        }
    } // DisconnectionDefaultHandler:handle

    @Override
    public String toString() {
        return disconnection + " DefaultHandler";
    }

} // DisconnectionDefaultHandler
