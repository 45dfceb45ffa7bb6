package com.evvato.knxApp;

class KNXApp$36
extends KNXApp.EventProcessor
{
	/**
	 * Event processor owned by a status reporter.
	 */
	KNXApp$36( KNXApp.StatusReporter reporter,String name,KNXApp.EventStrategy strategy)
	{
		// The qualified super call binds reporter.app as the enclosing KNXApp instance.
		reporter.app.super( name, strategy);
		this.reporter = reporter;
	}
	private final KNXApp.StatusReporter reporter;
}
