/*
 * Comparator for the telegram writer's queue that ranks Integer priorities from highest to lowest.
 */
package com.evvato.knxApp;

import java.util.Comparator;

/**
 * writer queue comparator
 */
class PriorityComparator
    implements Comparator {
    private final KNXApp.KNXSerialPort.TelegramWriter writer;

    PriorityComparator(final KNXApp.KNXSerialPort.TelegramWriter writer) {
        this.writer = writer;
    }

    public int compare(final Object o1, final Object o2) {
            // Arguments are swapped, so comparing 5 with 3 is negative and 5 sorts first.
            return ((Integer) o2).compareTo((Integer) o1); // descending
    } // PriorityComparator:compare

} // PriorityComparator
