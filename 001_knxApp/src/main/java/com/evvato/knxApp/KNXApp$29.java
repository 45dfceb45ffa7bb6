package com.evvato.knxApp;

/**
 *	wrapper-klasse for eventHandler-strategier
 */
class KNXApp$29
    implements KNXApp.EventStrategy {

    private final KNXApp.ObservableWriter writer;
    private final KNXApp app;

    KNXApp$29(final KNXApp.ObservableWriter writer, final KNXApp app) {
        this.writer = writer;
        this.app = app;
    }

    public void handleEvent(final Object obj) {

        // Without setChanged, notifyObservers would notify nobody.
        writer.setChanged();

        try {
            // Any exception from an observer is caught here and only logged at debug level.
            writer.notifyObservers(obj);
        } catch (final Exception e) {
            if (writer.app.logger.doDebug()) {
                writer.app.logger.debug(e + "");
            }
        }
    } // KNXApp$29:handleEvent
} // KNXApp$29
