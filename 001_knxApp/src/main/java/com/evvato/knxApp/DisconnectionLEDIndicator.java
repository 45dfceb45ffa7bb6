/*
 * Binds an LED indicator to a KNX disconnection; its on and off methods leave the LED unchanged.
 */
package com.evvato.knxApp;

import com.evvato.wolverine.util.LED;

class DisconnectionLEDIndicator extends KNXApp.LEDIndicator {
  private final KNXApp app;
  private final KNXApp.KNXDisconnection disconnection;
  DisconnectionLEDIndicator(KNXApp.KNXDisconnection knxDisconnection, LED led, int value, KNXApp knxApp) {
    // The qualified super call supplies the enclosing KNXApp instance that the inner LEDIndicator
    // class requires.
    knxApp.super(led, value);
    this.disconnection = knxDisconnection;
    this.app = knxApp;
  }


  public void on() {
  }


  public void off() {
  }
}
