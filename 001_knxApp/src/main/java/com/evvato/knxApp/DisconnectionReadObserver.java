/*
 * Observer on a KNX disconnection's reads. It logs each read argument, prefixed KNXRead, when
 * debug logging is on and does nothing otherwise.
 */
package com.evvato.knxApp;

import java.util.Observable;
import java.util.Observer;

class DisconnectionReadObserver
  implements Observer
{
  private final KNXApp.KNXDisconnection disconnection;
  
  DisconnectionReadObserver(KNXApp.KNXDisconnection disconnection) {
    this.disconnection = disconnection;
  }
  
  public void update(Observable o, Object arg)
  {
    if (this.disconnection.app.logger.doDebug()) this.disconnection.app.logger.debug("KNXRead " + arg);
  }
}
