/*
 * Timer task that rolls the ICSP monitor back to the properties saved in a ReattachState. It logs
 * the failure, restores those properties, stops the monitor, waits five seconds and starts it
 * again.
 */
package com.evvato.knxApp;

import java.util.TimerTask;

class ReattachFallbackTask extends TimerTask {

    ReattachFallbackTask(KNXApp.ICSPMonitor.ReattachState state) {
        this.state = state;
    }

    public void run() {
        state.monitor.knxApp.logger.info("Reattach failed..falling back.");

        state.monitor.knxApp._icspMonitor.props = state.props;

        state.monitor.knxApp._icspMonitor.stop();

        // An interrupt shortens the pause, but start is still called.
        try { Thread.sleep(5000); } catch (InterruptedException e) {}

        state.monitor.knxApp._icspMonitor.start();
    }

    private final KNXApp.ICSPMonitor.ReattachState state;
}
