/*
 * Handles ERROR replies from the KNX serial port. It logs the error code and the failed command at
 * debug level. For non-control traffic only, it stretches the port's command interval when one
 * particular error code arrives.
 */
package com.evvato.knxApp;

/**
 * KNXSerialPort StrategyChain Handler for ERROR
 */
class ErrorHandler
    extends KNXApp.Handler {
    private final KNXApp.KNXSerialPort port;
    private final KNXApp app;

    ErrorHandler(final KNXApp.KNXSerialPort port, final KNXApp app) {
        port.app.super();
        this.port = port;
        this.app = app;
    }

    @Override
    protected boolean isHandler(final Object obj) {

        return KNXCommand.ERROR.match((String) obj);
    }

    @Override
    protected void handle(Object obj) {
        try {
            final KNXCommand.ERROR cmd = new KNXCommand.ERROR((String) obj);
            if (port.app.logger.doDebug() ){
                port.app.logger.debug("!error " + cmd.getErrorCode() + "<" + cmd.getCommand() + ">");
            } //if

            // Compares the writer currently active on port.wt with the port's control writer by
            // reference.
            if (port.wt.getWriter() == port.controlWriter) {return;} //timingsjustering irrelevant for controlTraffic

            if ("$0010".equals(cmd.getErrorCode())) { //backoff cmdInterval til 150% for hver $0010
                // This uses integer arithmetic: an interval of 200 becomes 300, then 450, while 1
                // stays 1 because 1 / 2 is 0.
                port.setCmdInterval(port.getCmdInterval() + port.getCmdInterval() / 2L);
            }

        } catch (final IllegalArgumentException e) {
            if (port.app.logger.doDebug()) {
            port.app.logger.debug(this + " " + e);
            } // if
        } //catch
    } // ErrorHandler:handle

    @Override
    public String toString() {
        return port + " ErrorHandler";
    }

} // ErrorHandler
