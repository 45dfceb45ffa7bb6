/*
 * Starts and stops the KNX application when the bundle starts and stops, with a logger created on
 * the first start.
 */
package com.evvato.knxApp;

import com.evvato.log.LogRef;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class Activator implements BundleActivator {

	
	private LogRef logger = null;
	private KNXApp knxApp = null;
	
	public void start(BundleContext context) throws BundleException {
		// initialize the logger now
		if (logger == null)
			logger = new LogRef(context);
		logger.setLogLevel(3);
		logger.info("AMX KNX Application: initializing!");
		
		// A new KNXApp is built on each start, and stop acts on this latest instance.
		knxApp = new KNXApp(context);
		knxApp.start();
	}

	public void stop(BundleContext context) throws Exception {
		knxApp.stop();
	}
}
