/*
 * Forwards SetDate command strings from the ICSP monitor, parsed as NXBCommand.SetDate, to the
 * app's _NXBCmdProcessor and reports malformed ones back.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class SetDateHandler
extends KNXApp.Handler
{
	SetDateHandler( KNXApp.ICSPMonitor monitor,KNXApp app)
	{
		// The monitor's knxApp is the enclosing instance for the inner Handler superclass.
		monitor.knxApp.super();
		this.monitor = monitor;
		this.app = app;
	}
	protected boolean isHandler( Object obj)
	{
		return NXBCommand.SetDate.match( (String) obj);
	}
	protected void handle( Object obj)
	{
		try
		{
			monitor.knxApp._NXBCmdProcessor.handle(
				new NXBCommand.SetDate( (String) obj));
		}
		catch ( IllegalArgumentException e)
		{
			// Builds a single error line from the command text and exception message, logs it and
			// writes it back to the monitor.
			String txt = NXBCommand.Error.fmt.format( new Object[]{ obj, e.getMessage()});
			monitor.knxApp.logger.error( txt);
			monitor.write( txt);
		}
	}
	public String toString()
	{
		return monitor + " SetDateHandler";
	}
	
	private final KNXApp.ICSPMonitor monitor;
	private final KNXApp app;
}
