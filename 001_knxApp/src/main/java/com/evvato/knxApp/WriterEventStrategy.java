/*
 * Event strategy that passes each event object to the observers of an observable writer.
 */
package com.evvato.knxApp;

/**
 *	wrapper-klasse for eventHandler-strategier
 */
class WriterEventStrategy
    implements KNXApp.EventStrategy {

    private final KNXApp.ObservableWriter writer;
    private final KNXApp app;

    WriterEventStrategy(final KNXApp.ObservableWriter writer, final KNXApp app) {
        this.writer = writer;
        this.app = app;
    }

    public void handleEvent(final Object obj) {

        // The writer is marked changed before every notification, so each event is passed on.
        writer.setChanged();

        try {
            writer.notifyObservers(obj);
        } catch (final Exception e) {
            if (writer.app.logger.doDebug()) {
                writer.app.logger.debug(e + "");
            }
        }
    } // WriterEventStrategy:handleEvent
} // WriterEventStrategy
