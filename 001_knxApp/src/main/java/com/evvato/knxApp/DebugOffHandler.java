/*
 * Handles the DebugOff monitor command by switching the app logger's debug output off and setting
 * the KNX connection's log level back to info. The string is only matched, never parsed.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class DebugOffHandler
  extends KNXApp.Handler
{
  private final KNXApp.ICSPMonitor monitor;
  private final KNXApp app;
  
  DebugOffHandler(KNXApp.ICSPMonitor monitor, KNXApp app) {
    monitor.knxApp.super();
    this.monitor = monitor;
    this.app = app;
  }
  
  protected boolean isHandler(Object m)
  {
    return NXBCommand.DebugOff.match((String)m);
  }
  
  protected void handle(Object m) {
    try {
      this.monitor.knxApp.logger.debugOff();
      this.monitor.knxApp._knxConnection.setLogLevel("info");
    } catch (IllegalArgumentException e) {
      // Reached only if one of the two logging calls throws IllegalArgumentException.
      String emsg = NXBCommand.Error.fmt.format(new Object[] { m, e.getMessage() });
      this.monitor.knxApp.logger.error(emsg);
      this.monitor.write(emsg);
    } 
  }
  
  public String toString() {
    return this.monitor + " DebugOffHandler";
  }
}
