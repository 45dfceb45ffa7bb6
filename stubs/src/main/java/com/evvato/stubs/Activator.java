// Stand-in for the platform's services: registers LED, GPIO, PHAL and WebPortal under their class
// names. The GPIO file is named by the property gpio.file (default /tmp/knx-gpio).
package com.evvato.stubs;

import com.evvato.phal.PHAL;
import com.evvato.wolverine.util.GPIO;
import com.evvato.wolverine.util.LED;
import com.evvato.wolverine.web.WebPortal;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	public void start(BundleContext context) {
		String gpio = context.getProperty("gpio.file");
		context.registerService(LED.class.getName(), new LED(), null);
		context.registerService(GPIO.class.getName(), new GPIO(gpio == null ? "/tmp/knx-gpio" : gpio), null);
		context.registerService(PHAL.class.getName(), new PHAL(), null);
		context.registerService(WebPortal.class.getName(), new WebPortal(context), null);
	}

	public void stop(BundleContext context) {
	}
}
