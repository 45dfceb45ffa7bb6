/*
 * Unbounded FIFO of incoming items. add appends an item, records the largest size seen in
 * monitor.highwater and releases one semaphore permit. Each doRead waits for a permit, removes the
 * oldest item and passes it to the monitor's NXB command chain with a null first argument.
 */
package com.evvato.knxApp;

import java.util.Vector;

class QueueReader implements KNXApp.Reader {
    QueueReader(KNXApp.ICSPMonitor monitor, KNXApp app) {
        this.monitor = monitor;
        this.app = app;
        v = new Vector();
        sem = monitor.knxApp.new Semaphore();
    }

    public void doRead() {
        try {
            sem.P();
        } catch (InterruptedException e) {
            return;
        }
        // A permit released before clear() can arrive with nothing queued, so the call returns
        // without dispatching. Trim example: capacity 20 with 9 items exceeds 18, so the array
        // shrinks to 9.
        if (v.size() == 0) return;
        // shrink the backing array once it is mostly unused
        if (v.capacity() > 2 * v.size()) v.trimToSize();
        monitor._NXBCmdChainOfResponsibility.update(null, v.remove(0));
        try {
            Thread.sleep(1); 
        } catch (InterruptedException e) {
            // do nothing
        }
    }

    public void add(Object s) {
        v.add(s);
        // highwater only ever rises here; it keeps the peak queue length.
        if (v.size() > monitor.highwater) monitor.highwater = v.size();
        sem.V();
    }

    public void clear() { v.clear(); }

    public int size() { return v.size(); }

    Vector v;
    KNXApp.Semaphore sem;
    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;
}
