/*
 * Recognises GetTime command strings from the ICSP monitor, builds each into an NXBCommand.GetTime
 * and passes it to the app's NXB command processor.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class GetTimeHandler
  extends KNXApp.Handler
{
  private final KNXApp.ICSPMonitor monitor;
  private final KNXApp app;
  
  GetTimeHandler(KNXApp.ICSPMonitor monitor, KNXApp app) {
    monitor.knxApp.super();
    this.monitor = monitor;
    this.app = app;
  }
  
  protected boolean isHandler(Object m)
  {
    // obj must be a String; other types fail the cast.
    return NXBCommand.GetTime.match((String)m);
  }
  
  protected void handle(Object m) {
    try {
      this.monitor.knxApp._NXBCmdProcessor.handle(new NXBCommand.GetTime((String)m));
    } catch (IllegalArgumentException e) {
      // An IllegalArgumentException is reported both to the error log and back to the monitor.
      String emsg = NXBCommand.Error.fmt.format(new Object[] { m, e.getMessage() });
      this.monitor.knxApp.logger.error(emsg);
      this.monitor.write(emsg);
    } 
  }
  
  public String toString() {
    return this.monitor + " GetTimeHandler";
  }
}
