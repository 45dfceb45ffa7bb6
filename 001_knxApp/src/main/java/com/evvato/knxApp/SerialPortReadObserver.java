/*
 * Observer of KNX serial reads that only writes each received object to the debug log when KNX
 * tracing is on, changing no state.
 */
package com.evvato.knxApp;

import java.util.Observable;
import java.util.Observer;

/**
 * observere KNX-respons
 */
class SerialPortReadObserver implements Observer {
    private final KNXApp.KNXSerialPort port;

    SerialPortReadObserver(final KNXApp.KNXSerialPort port) {
        this.port = port;
    }

    public void update(final Observable observable, final Object obj) {

        if (port.app.logger.doKNXTrace()) {
            port.app.logger.debug( "KNXRead " + obj);
        }
    }

} // SerialPortReadObserver
