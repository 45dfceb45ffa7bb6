/*
 * Comparator for the telegram writer's queues that orders List objects by size, largest first.
 */
package com.evvato.knxApp;

import java.util.Comparator;
import java.util.List;

/**
 * writer queue comparator
 */
class QueueSizeComparator
    implements Comparator {
    private final KNXApp.KNXSerialPort.TelegramWriter writer;

    QueueSizeComparator(final KNXApp.KNXSerialPort.TelegramWriter writer) {
        this.writer = writer;
    }

    public int compare(final Object obj1, final Object obj2) {

            // Lists of 4 and 2 elements give 2 - 4 = -2, so the 4-element list sorts ahead.
            return (((List) obj2).size() - ((List) obj1).size()); // largest list first
    } // QueueSizeComparator:compare

} // QueueSizeComparator
