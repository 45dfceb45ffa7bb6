package com.evvato.knxApp;

import java.util.TimerTask;

/**
* Generate StatusReport-TimerTask
*/
class KNXApp$34
    extends TimerTask {

    private final KNXApp.StatusReporter reporter;

    KNXApp$34(final KNXApp.StatusReporter reporter) {
        this.reporter = reporter;
    } // KNXApp$34

    @Override
    public void run() {
        // A status report is queued on every tick; a trace is queued only when the client is
        // dirty, and the flag is then cleared.
        reporter._eventProcessor.add(reporter.REPORTNOW); //Report status event
        if (reporter.app._nxbClient._isDirty) {
            reporter._eventProcessor.add(reporter.TRACENOW);
            reporter.app._nxbClient._isDirty = false;
        }
    } // KNXApp$34:run
} // KNXApp$34
