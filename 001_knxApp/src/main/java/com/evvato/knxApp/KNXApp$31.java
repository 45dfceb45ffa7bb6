package com.evvato.knxApp;

/**
 *	wrapper-klasse for eventHandler-strategier
 */
class KNXApp$31
    implements KNXApp.EventStrategy {

    private final KNXApp.SerialMonitor monitor;

    KNXApp$31(final KNXApp.SerialMonitor monitor) {
        this.monitor = monitor;
    } // KNXApp$31

public void handleEvent(final Object obj) {
    // Every queued object must be an Event; the monitor's current state handles it.
    monitor._state.handleEvent((KNXApp.Event) obj);
} // KNXApp$31:handleEvent

} // KNXApp$31
