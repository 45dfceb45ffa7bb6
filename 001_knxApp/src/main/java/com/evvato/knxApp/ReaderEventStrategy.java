/*
 * EventStrategy that republishes each event to the ObservableReader's observers, keeping led 4 on
 * while they run.
 */
package com.evvato.knxApp;

/**
 *	wrapper-klasse for eventHandler-strategier
 */
class ReaderEventStrategy
    implements KNXApp.EventStrategy {

    private final KNXApp.ObservableReader reader;
    private final KNXApp app;

    ReaderEventStrategy(final KNXApp.ObservableReader reader, final KNXApp app) {
        this.reader = reader;
        this.app = app;
    } // ReaderEventStrategy

    public void handleEvent(final Object obj) {

        // Observable.notifyObservers does nothing unless setChanged is called first.
        reader.setChanged();
        try {
            reader.app.led.on(4);
            reader.notifyObservers(obj);
        } catch (final Exception e) {
            if (reader.app.logger.doDebug()) {
                reader.app.logger.debug(e + "");
            }
        }
        reader.app.led.off(4);
    } //  ReaderEventStrategy:handleEvent

} // ReaderEventStrategy
