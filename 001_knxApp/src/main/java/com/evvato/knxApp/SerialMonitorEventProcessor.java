/*
 * EventProcessor tied to a SerialMonitor, created with a name and an EventStrategy passed on to
 * the superclass.
 */
package com.evvato.knxApp;

/**
 *
 * processorklasse for SerialMonitor-eventer
 */
class SerialMonitorEventProcessor
    extends KNXApp.EventProcessor {

    private final KNXApp.SerialMonitor monitor;
    private final KNXApp app;

    SerialMonitorEventProcessor(final KNXApp.SerialMonitor monitor, final String name, final KNXApp.EventStrategy strategy, final KNXApp app) {

        // The monitor's app is the enclosing KNXApp instance that the inner EventProcessor
        // superclass needs.
        monitor.app.super(name, strategy);

        this.monitor = monitor;
        this.app = app;
    } // SerialMonitorEventProcessor
} // SerialMonitorEventProcessor
