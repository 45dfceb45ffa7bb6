package com.evvato.knxApp;

/**
*	prosessorklasse for eventHandling; trenger bare prosesserings-strategien
*/
class KNXApp$3
    extends KNXApp.EventProcessor {

    private final KNXApp app;

    KNXApp$3(final KNXApp app, final String name, final KNXApp.EventStrategy strategy) {

        // Binds the inner EventProcessor to this app; its behaviour comes from the strategy.
        app.super(name, strategy);

        this.app = app;


    } // KNXApp$3:KNXApp$3
} // KNXApp$3
