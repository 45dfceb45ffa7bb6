/*
 * Turns LED 1 off for each blink() signal and, if the monitor is online, back on after 300 ms.
 * Otherwise the LED is left off. doBlink consumes one signal per call through a semaphore.
 */
package com.evvato.knxApp;

class LedBlinker implements KNXApp.Blinker {
    LedBlinker(KNXApp.ICSPMonitor monitor, KNXApp app) {
        this.monitor = monitor;
        this.app = app;
        sem = monitor.knxApp.new Semaphore();
    }

    public void doBlink() {
        try {
            sem.P();
        } catch (InterruptedException e) {
            // An interrupted wait returns without touching the LED.
            return;
        }
        monitor.knxApp.led.off(1);
        if (!(monitor._state instanceof KNXApp.ICSPMonitor.OnlineState)) {
            return;
        }
        try { Thread.sleep(300); } catch (InterruptedException e) {}
        monitor.knxApp.led.on(1);
    }

    public void blink() { 
        sem.V();
    }

    KNXApp.Semaphore sem;
    private final KNXApp.ICSPMonitor monitor;
    private final KNXApp app;
}
