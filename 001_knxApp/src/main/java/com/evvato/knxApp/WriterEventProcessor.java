/*
 * Event processor tied to an observable writer. It hands its name and strategy to the
 * KNXApp.EventProcessor base and keeps the writer and app.
 */
package com.evvato.knxApp;

/**
 *
 * processorklasse for ObservableWriter-eventer
 */
class WriterEventProcessor
    extends KNXApp.EventProcessor {

    private final KNXApp.ObservableWriter writer;
    private final KNXApp app;

    WriterEventProcessor(final KNXApp.ObservableWriter writer, final String name, final KNXApp.EventStrategy strategy, final KNXApp app) {

        // The base is an inner class of KNXApp, so the writer's app becomes its enclosing
        // instance.
        writer.app.super(name, strategy);

        this.writer = writer;
        this.app = app;
    } // WriterEventProcessor
} // WriterEventProcessor
