package com.evvato.knxApp;

import java.util.Observable;
import java.util.Observer;

	/**
	 * komponere listener på connections
	 */
	class KNXApp$1 
		implements Observer {
		
		/**
		 * Version events are queued unchanged; any other argument must be an ObservableConnection
		 * or the cast throws.
		 */
		private final KNXApp app;
		
		KNXApp$1(final KNXApp app) {
			this.app = app;
		} // KNXApp$1:KNXApp$1

		
	/**
	 *
	 * 	dispatching til KNXVersionEvent eller KNXConnectionEvent
	 */
	public void update(Observable o, Object arg) {
			
			if (arg instanceof KNXApp.KNXVersionEvent) {
			
				app._eventProcessor.add(arg);
				
			} else {
			
				app._eventProcessor.add(app.new KNXConnectionEvent((KNXApp.ObservableConnection) arg));
			}
	} // KNXApp$1:update

	} // KNXApp$1
