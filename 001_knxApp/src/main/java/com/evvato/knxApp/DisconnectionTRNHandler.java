/*
 * Handles TRN telegrams for a KNX disconnection by turning each matching string into a
 * KNXCommand.TRN. A TRNVisitor built from it is handed to the app's NXB client, together with the
 * app logger, the shared number and address formats, the KNX connection and the master connection.
 */
package com.evvato.knxApp;

/**
 * KNXDisconnection StrategyChain Handler for TRN
 */
class DisconnectionTRNHandler extends KNXApp.Handler {
    private final KNXApp app;
    private final KNXApp.KNXDisconnection disconnection;

    DisconnectionTRNHandler(final KNXApp.KNXDisconnection disconnection, final KNXApp app) {
        disconnection.app.super();
        this.disconnection = disconnection;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {
        // Non-strings, including null, fail this test and are never cast.
        if (!(obj instanceof String)) {
            return false;
        }

        return KNXCommand.TRN.match((String) obj);
    }

    @Override
    protected void handle(Object obj) {
        try {
            disconnection.app._nxbClient.accept(new KNXVisitor.TRNVisitor(new KNXCommand.TRN((String) obj)
                    , disconnection.app.logger
                    , KNXApp.noFmt
                    , KNXApp.addrFmt
                    , disconnection.app._knxConnection
                    , disconnection.app._nxbClient._masterConnection));
        }

        catch (final IllegalArgumentException e) {
            // An IllegalArgumentException from parsing or the visit drops the telegram, with only
            // a debug-level note.
            if (disconnection.app.logger.doDebug()) {
                disconnection.app.logger.debug(this + " " + e);
            }
        }
    } // DisconnectionTRNHandler:handle

    @Override
    public String toString() {
        return disconnection + " TRNHandler";
    }

} // DisconnectionTRNHandler
