/*
 * Event strategy that casts each queued object to KNXApp.Event and lets the app's current _state
 * object handle it.
 */
package com.evvato.knxApp;

/**
*	wrapper-klasse for eventHandler-strategier
*/
class AppEventStrategy
    implements KNXApp.EventStrategy {

    private final KNXApp app;

    AppEventStrategy(final KNXApp app) {
        this.app = app;
    } // AppEventStrategy:AppEventStrategy


public void handleEvent(final Object obj) {

    app._state.handleEvent((KNXApp.Event) obj);

} // AppEventStrategy:handleEvent

} // AppEventStrategy
