/*
 * Timer task whose each run queues a status-report event on the reporter's event processor, and a
 * trace event only while the client is marked dirty.
 */
package com.evvato.knxApp;

import java.util.TimerTask;

/**
* Generate StatusReport-TimerTask
*/
class StatusReportTask
    extends TimerTask {

    private final KNXApp.StatusReporter reporter;

    StatusReportTask(final KNXApp.StatusReporter reporter) {
        this.reporter = reporter;
    } // StatusReportTask

    @Override
    public void run() {
        reporter._eventProcessor.add(reporter.REPORTNOW); //Report status event
        if (reporter.app._nxbClient._isDirty) {
            reporter._eventProcessor.add(reporter.TRACENOW);
            // Clearing the flag here means later ticks queue no trace until something sets it
            // again.
            reporter.app._nxbClient._isDirty = false;
        }
    } // StatusReportTask:run
} // StatusReportTask
