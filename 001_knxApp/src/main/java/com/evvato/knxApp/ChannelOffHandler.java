/*
 * Forwards ICSP channel-off events unchanged to the app's NXB command processor. When processing
 * throws IllegalArgumentException, it replies to the monitor with an error line.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

class ChannelOffHandler
extends KNXApp.Handler
{
	ChannelOffHandler( KNXApp.ICSPMonitor monitor,KNXApp app)
	{
		monitor.knxApp.super();
		this.monitor = monitor;
		this.app = app;
	}
	protected boolean isHandler( Object obj)
	{
		// This is a type test, not a string match, so null and other objects are refused.
		return obj instanceof KNXApp.ICSPChannelOffEvent;
	}
	protected void handle( Object obj)
	{
		try
		{
			monitor.knxApp._NXBCmdProcessor.handle(
				(KNXApp.ICSPChannelOffEvent) obj);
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
		return monitor + " SetHandler";
	}
	
	private final KNXApp.ICSPMonitor monitor;
	private final KNXApp app;
}
