/*
 * EventProcessor tied to a StatusReporter; the reporter's app is the enclosing instance for the
 * inner superclass.
 */
package com.evvato.knxApp;

class StatusEventProcessor
extends KNXApp.EventProcessor
{
	StatusEventProcessor( KNXApp.StatusReporter reporter,String name,KNXApp.EventStrategy strategy)
	{
		reporter.app.super( name, strategy);
		this.reporter = reporter;
	}
	private final KNXApp.StatusReporter reporter;
}
