/*
 * Handles the DebugOn monitor command. It reads the level from the command, applies it to the app
 * logger and sets the KNX connection's log level to match.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class DebugOnHandler
  extends KNXApp.Handler
{
  private final KNXApp.ICSPMonitor monitor;
  private final KNXApp app;
  
  DebugOnHandler(KNXApp.ICSPMonitor monitor, KNXApp app) {
    monitor.knxApp.super();
    this.monitor = monitor;
    this.app = app;
  }
  
  protected boolean isHandler(Object m)
  {
    return NXBCommand.DebugOn.match((String)m);
  }
  
  protected void handle(Object m) {
    try {
      NXBCommand.DebugOn dom = new NXBCommand.DebugOn((String)m);
      // Example: level 3 gives logger.debugOn(3) and connection level info.
      this.monitor.knxApp.logger.debugOn(dom.getLevel());
      // only level 1988 also switches the KNX connection to debug logging
      this.monitor.knxApp._knxConnection.setLogLevel(dom.getLevel() == 1988 ? "debug" : "info");
    } catch (IllegalArgumentException e) {
      // A parse failure leaves both levels untouched and is reported to the log and the monitor.
      String emsg = NXBCommand.Error.fmt.format(new Object[] { m, e.getMessage() });
      this.monitor.knxApp.logger.error(emsg);
      this.monitor.write(emsg);
    } 
  }
  
  public String toString() {
    return this.monitor + " DebugOnHandler";
  }
}
