/*
 * Handles lines from a KNX serial port that KNXCommand.TDN matches. Each line becomes a TDN
 * command inside a TDNVisitor with the app's logger, number and address formats, KNX connection
 * and master connection. The NXB client then accepts that visitor.
 */
package com.evvato.knxApp;

/**
 * KNXSerialPort StrategyChain Handler for TDN
 */
class TDNHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    TDNHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        // KNXApp.Handler is inner to KNXApp, so it is built on the port's app as enclosing
        // instance.
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // The cast is unchecked, so anything but a String throws ClassCastException.
        return KNXCommand.TDN.match((String) obj);
    }

    @Override
    protected void handle(Object obj) {
        try {port.app._nxbClient.accept(new KNXVisitor.TDNVisitor(new KNXCommand.TDN((String) obj)
                                        , port.app.logger
                                        , KNXApp.noFmt
                                        , KNXApp.addrFmt
                                        , port.app._knxConnection
                                        , port.app._nxbClient._masterConnection));
        }

        catch (final IllegalArgumentException e) {
            // A line rejected with IllegalArgumentException, by parsing or by accept, goes no
            // further and is only logged when debug logging is on.
            if (port.app.logger.doDebug()) {
                port.app.logger.debug(this + " " + e);
            }
        }
    } // TDNHandler:handle

    @Override
    public String toString() {
        return port + " TDNHandler";
    }

} // TDNHandler
