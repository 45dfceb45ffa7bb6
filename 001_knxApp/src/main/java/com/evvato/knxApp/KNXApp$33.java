package com.evvato.knxApp;

import java.util.TimerTask;

/**
 * DisconnectedState polling TimerTask
 */
class KNXApp$33
    extends TimerTask {

    private final KNXApp.SerialMonitor.DisconnectedState state;

    KNXApp$33(final KNXApp.SerialMonitor.DisconnectedState state) {

        this.state = state;
    } // KNXApp$33

    @Override
    public void run() {

        // The counter is compared before it is decremented; e.g. starting at 2, the ticks send
        // DVG, DVG, DVG, then GCI while it stays negative.
        if (state.monitor._resetCountdown -- < 0) {//be KNX om å reseta seg selv
            state.monitor._knxSerialPort.write(new KNXCommand.GCI());
        } else {
            state.monitor._knxSerialPort.write(new KNXCommand.DVG());
        }
    } // KNXApp$33:run

} // KNXApp$33
