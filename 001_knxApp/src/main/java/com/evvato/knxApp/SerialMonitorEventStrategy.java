/*
 * EventStrategy that hands every event to the SerialMonitor's current _state object for handling.
 */
package com.evvato.knxApp;

/**
 *	wrapper-klasse for eventHandler-strategier
 */
class SerialMonitorEventStrategy
    implements KNXApp.EventStrategy {

    private final KNXApp.SerialMonitor monitor;

    SerialMonitorEventStrategy(final KNXApp.SerialMonitor monitor) {
        this.monitor = monitor;
    } // SerialMonitorEventStrategy

public void handleEvent(final Object obj) {
    // The state is read at dispatch time; a non-Event object throws ClassCastException.
    monitor._state.handleEvent((KNXApp.Event) obj);
} // SerialMonitorEventStrategy:handleEvent

} // SerialMonitorEventStrategy
