/*
 * Handles DVGResult replies on the KNX serial port. It reports the parsed result to the last
 * handler in the port's indication chain. It then writes a DTS command and, three seconds later,
 * reports that command to the same handler.
 */
package com.evvato.knxApp;

/**
 * KNXSerialPort StrategyChain Handler for DVGResult
 */
class DVGResultHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    DVGResultHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        return KNXCommand.DVGResult.match((String) obj);
    }

    @Override
    protected void handle(Object obj) {
        try {
            port._knxIndicationChainOfResponsibility.getLast().update(this, new KNXCommand.DVGResult((String) obj));
            final KNXCommand.DTS setTime = new KNXCommand.DTS("$17");
            port.write(setTime);
            // This blocks the handling thread for 3000 ms between writing and reporting. An
            // interrupt cuts the wait short and is not passed on.
            try {Thread.sleep(3000l);}catch(final InterruptedException e) {/* do nothing */}
            port._knxIndicationChainOfResponsibility.getLast().update(this, setTime);

        } catch (final IllegalArgumentException e) {
            // A parse failure is only logged, and only at debug level.
            if (port.app.logger.doDebug()) {
                port.app.logger.debug(this + " " + e);
            } // if
        } // try-catch
    } // DVGResultHandler:handle

    @Override
    public String toString() {
        return port + " DVGResultHandler";
    } // DVGResultHandler:toString

} // DVGResultHandler
