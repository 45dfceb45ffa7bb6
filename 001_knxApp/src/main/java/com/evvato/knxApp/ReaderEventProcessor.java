/*
 * EventProcessor tied to an ObservableReader, created with a name and an EventStrategy that the
 * superclass uses.
 */
package com.evvato.knxApp;

/**
 *
 * processorklasse for ObservableReader-eventer
 */
class ReaderEventProcessor
    extends KNXApp.EventProcessor {

    private final KNXApp.ObservableReader reader;
    private final KNXApp app;

    ReaderEventProcessor(final KNXApp.ObservableReader reader, final String name, final KNXApp.EventStrategy strategy, final KNXApp app) {

        // EventProcessor is inner to KNXApp, so the reader's app supplies the enclosing instance.
        reader.app.super(name, strategy);

        this.reader = reader;
        this.app = app;
    } // ReaderEventProcessor
} // ReaderEventProcessor
