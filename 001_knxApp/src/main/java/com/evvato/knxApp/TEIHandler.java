/*
 * Handles lines from a KNX serial port that KNXCommand.TEI matches. handle parses the line into a
 * TEI command, wraps it in a TEIVisitor with the app's logger, formats, KNX connection and master
 * connection, and passes it to the NXB client's accept.
 */
package com.evvato.knxApp;

/**
 * KNXVisitor accept strategy for KNXSerialConnection
 */
class TEIHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    TEIHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        // The port's app is supplied as enclosing instance because KNXApp.Handler is an inner
        // class.
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // Casting without a check makes a non-String argument throw ClassCastException instead of
        // returning false.
        return (KNXCommand.TEI.match((String) obj));
    }

    @Override
    protected void handle(Object obj) {
        try {
            port.app._nxbClient.accept(new KNXVisitor.TEIVisitor(new KNXCommand.TEI((String) obj)
                                            , port.app.logger
                                            , KNXApp.noFmt
                                            , KNXApp.addrFmt
                                            , port.app._knxConnection
                                            , port.app._nxbClient._masterConnection));
        } catch (final IllegalArgumentException e) {
            // A TEI line that throws IllegalArgumentException in parsing or in accept is dropped
            // and only logged at debug level.
            if (port.app.logger.doDebug()) {
                port.app.logger.debug(this + " " + e);
            }
        }
    } // TEIHandler:handle

        @Override
        public String toString() {
            return port + " TEIHandler";
        }

} // TEIHandler
