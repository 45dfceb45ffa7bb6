package com.evvato.knxApp;

/**
*	prosessorklasse for eventHandling; trenger bare prosesserings-strategien
*/
class AppEventProcessor
    extends KNXApp.EventProcessor {

    private final KNXApp app;

    AppEventProcessor(final KNXApp app, final String name, final KNXApp.EventStrategy strategy) {

        // Binds the inner EventProcessor to this app; its behaviour comes from the strategy.
        app.super(name, strategy);

        this.app = app;


    } // AppEventProcessor:AppEventProcessor
} // AppEventProcessor
