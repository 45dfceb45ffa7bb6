/*
 * Answers a GUI reply on the KNX serial port by writing a DVG command back to the same port.
 */
package com.evvato.knxApp;

/**
 * KNXSerialPort StrategyChain Handler for GUI
 */
class GUIHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    GUIHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        // The object must be a String, or this cast throws ClassCastException.
        return KNXCommand.GUI.match((String) obj);
    }

    @Override
    protected void handle(Object obj) {
        try {
            port.write(new KNXCommand.DVG());

        } catch (final IllegalArgumentException e) {
            // Only an IllegalArgumentException is caught, and it is logged just at debug level.
            if (port.app.logger.doDebug()) {
                port.app.logger.debug(this + " " + e);
            }
        }
    } // GUIHandler:handle

    @Override
    public String toString() {
        return port + " GUIHandler";
    }

} // GUIHandler
