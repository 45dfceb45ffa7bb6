package com.evvato.knxApp;

/**
*	wrapper-klasse for eventHandler-strategier
*/
class KNXApp$2
    implements KNXApp.EventStrategy {

    private final KNXApp app;

    KNXApp$2(final KNXApp app) {
        this.app = app;
    } // KNXApp$2:KNXApp$2


public void handleEvent(final Object obj) {

    // Every queued object must be an Event; the current state decides how it is handled.
    app._state.handleEvent((KNXApp.Event) obj);

} // KNXApp$2:handleEvent

} // KNXApp$2
