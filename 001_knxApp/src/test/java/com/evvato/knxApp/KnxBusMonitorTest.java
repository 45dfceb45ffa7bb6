/*
 * Checks that a KnxBusMonitor on an LED and a GPIO with a nonexistent path still delivers events
 * to its observers after start, stop and a second start.
 */
package com.evvato.knxApp;

import com.evvato.wolverine.util.GPIO;
import com.evvato.wolverine.util.LED;

import java.util.Vector;

import org.junit.Test;

public class KnxBusMonitorTest
{
	@Test
	public void samplesAgainWhenStartedAfterStop() throws Exception
	{
		KnxBusMonitor monitor = new KnxBusMonitor(new LED(), new GPIO("/nonexistent"), 10);
		final Vector events = new Vector();
		monitor.addObserver((o, arg) -> events.add(arg));
		monitor.start();
		monitor.stop();
		monitor.start();
		TestApp.await(() -> events.size() > 0);
		monitor.stop();
	}
}
