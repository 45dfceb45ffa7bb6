package com.evvato.knxApp;

/**
 *
 * processorklasse for ObservableReader-eventer
 */
class KNXApp$28
    extends KNXApp.EventProcessor {

    private final KNXApp.ObservableReader reader;
    private final KNXApp app;

    KNXApp$28(final KNXApp.ObservableReader reader, final String name, final KNXApp.EventStrategy strategy, final KNXApp app) {

        // EventProcessor is inner to KNXApp, so it is bound to the reader's app; name and strategy
        // are passed on unchanged.
        reader.app.super(name, strategy);

        this.reader = reader;
        this.app = app;
    } // KNXApp$28
} // KNXApp$28
