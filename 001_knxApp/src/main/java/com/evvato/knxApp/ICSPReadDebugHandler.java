/*
 * Debug tap on ICSP reads. While operations tracing is on, it claims every read, logs it when
 * debug is on and republishes it to this handler's observers.
 */
package com.evvato.knxApp;

class ICSPReadDebugHandler
extends KNXApp.Handler
{
	ICSPReadDebugHandler( KNXApp.ICSPMonitor monitor,KNXApp app)
	{
		monitor.knxApp.super();
		this.monitor = monitor;
		this.app = app;
	}
	protected boolean isHandler( Object obj)
	{
		// The decision depends on the logger's state, not on obj.
		return monitor.knxApp.logger.doOpsTrace();
	}
	protected void handle( Object obj)
	{
		if (monitor.knxApp.logger.doDebug())
		{
			monitor.knxApp.logger.debug("ICSPRead " + obj);
		}
		setChanged();
		notifyObservers( obj);
	}
	public String toString()
	{
		return monitor + " ICSPReadDebugHandler";
	}

	private final KNXApp.ICSPMonitor monitor;
	private final KNXApp app;
}
