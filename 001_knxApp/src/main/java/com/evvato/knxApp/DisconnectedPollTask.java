package com.evvato.knxApp;

import java.util.TimerTask;

/**
 * DisconnectedState polling TimerTask
 */
class DisconnectedPollTask
    extends TimerTask {

    private final KNXApp.SerialMonitor.DisconnectedState state;

    DisconnectedPollTask(final KNXApp.SerialMonitor.DisconnectedState state) {

        this.state = state;
    } // DisconnectedPollTask

    @Override
    public void run() {

        // The counter is compared before it is decremented; e.g. starting at 2, the ticks send
        // DVG, DVG, DVG, then GCI while it stays negative.
        if (state.monitor._resetCountdown -- < 0) {//be KNX om å reseta seg selv
            state.monitor._knxSerialPort.write(new KNXCommand.GCI());
        } else {
            state.monitor._knxSerialPort.write(new KNXCommand.DVG());
        }
    } // DisconnectedPollTask:run

} // DisconnectedPollTask
