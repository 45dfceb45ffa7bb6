/*
 * Master connection that only logs. Each start, stop, write, channel and level call writes one
 * line at error level through the app's logger, naming the call and its arguments. Observer
 * registration keeps nothing, so both observer counts stay 0. NXBClient starts with this as its
 * master, and RunningState swaps it back in whenever the ICSP monitor is not online.
 */
package com.evvato.knxApp;

import java.util.Observer;

class DummyMaster
implements KNXApp.ObservableConnectionWithChannelsAndLevels
{
	DummyMaster(KNXApp app)
	{
		this.app = app;
	}
	public void start()
	{
		app.logger.error( "dummyMaster.start()");
	}
		
	public void stop()
	{
		app.logger.error( "dummyMaster.stop()");
	}

	public void write( String s)
	{
		app.logger.error( "dummyMaster.write(" + s + ")");
	}
				
	/**
	 * Observers passed in are discarded, so no read or write notification ever reaches them.
	 */
	public void addReadObserver( Observer o){}
	public int countReadObservers(){ return 0; }
	public void deleteReadObserver( Observer o){}
	public void deleteReadObservers(){}

	public void addWriteObserver( Observer o){}
	public int countWriteObservers(){ return 0; }
	public void deleteWriteObserver( Observer o){}
	public void deleteWriteObservers(){}

	/**
	 * No device is reached; the arguments appear only in the log text, e.g. setLevel(4, 200) logs
	 * "dummyMaster.setLevel(4,200)".
	 */
	public void on( int channel)
	{
		app.logger.error( "dummyMaster.on(" + channel + ")");
	}
	public void off( int channel)
	{
		app.logger.error( "dummyMaster.off(" + channel + ")");
	}
	public void setLevel( int channel, int level)
	{
		app.logger.error( "dummyMaster.setLevel(" + channel + "," + level + ")");
	}
	public void setChannel( int channel, boolean value)
	{
		app.logger.error( "dummyMaster.setChannel(" + channel + "," + value + ")");
	}

	private final KNXApp app;
}
