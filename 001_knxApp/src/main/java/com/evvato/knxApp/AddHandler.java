/*
 * Recognises Add command strings from the ICSP monitor and passes each, turned into an
 * NXBCommand.Add, to the app's NXB command processor. Errors go to the log and back to the
 * monitor.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class AddHandler
extends KNXApp.Handler
{
	AddHandler( KNXApp.ICSPMonitor monitor,KNXApp app)
	{
		// The enclosing instance of the inner Handler superclass is the monitor's KNXApp, not the
		// app argument.
		monitor.knxApp.super();
		this.monitor = monitor;
		this.app = app;
	}
	protected boolean isHandler( Object obj)
	{
		return NXBCommand.Add.match( (String) obj);
	}
	protected void handle( Object obj)
	{
		try
		{
			monitor.knxApp._NXBCmdProcessor.handle(
				new NXBCommand.Add( (String) obj));
		}
		catch ( IllegalArgumentException e)
		{
			String txt = NXBCommand.Error.fmt.format( new Object[]{ obj, e.getMessage()});
			monitor.knxApp.logger.error( txt);
			monitor.write( txt);
		}
	}
	public String toString()
	{
		return monitor + " AddHandler";
	}
	
	private final KNXApp.ICSPMonitor monitor;
	private final KNXApp app;
}
