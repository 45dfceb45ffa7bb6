/*
 * Observer that turns connection notifications into events on the app's event processor queue.
 */
package com.evvato.knxApp;

import java.util.Observable;
import java.util.Observer;

	/**
	 * komponere listener på connections
	 */
	class ConnectionObserver 
		implements Observer {
		
		private final KNXApp app;
		
		ConnectionObserver(final KNXApp app) {
			this.app = app;
		} // ConnectionObserver:ConnectionObserver

		
	/**
	 *
	 * 	dispatching til KNXVersionEvent eller KNXConnectionEvent
	 */
	public void update(Observable o, Object arg) {
			
			// Version events are queued as they are. Any other argument must be an
			// ObservableConnection and is wrapped in a KNXConnectionEvent; otherwise the cast
			// throws.
			if (arg instanceof KNXApp.KNXVersionEvent) {
			
				app._eventProcessor.add(arg);
				
			} else {
			
				app._eventProcessor.add(app.new KNXConnectionEvent((KNXApp.ObservableConnection) arg));
			}
	} // ConnectionObserver:update

	} // ConnectionObserver
