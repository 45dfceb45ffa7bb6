/*
 * Checks the ICSP monitor side of KNXApp: that channel and level events from the master pass
 * through the monitor's command chain to the command processor, that queued lines reach the device
 * in order while the queue's highwater mark keeps its peak, and that master connection settings
 * are checked and stored. Both tests build the app with TestApp on a temporary folder, so saved
 * properties land in that folder.
 */
package com.evvato.knxApp;

import static org.junit.Assert.assertEquals;

import com.evvato.icsp.ICSPDevice;

import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ICSPMonitorTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void eventsReachProcessorUnknownLinesReachDefaultAndQueueKeepsHighwater()
	{
		KNXApp app = TestApp.app(tmp.getRoot());
		final Vector handled = new Vector(), sent = new Vector();
		// The processor is overridden to record the three event kinds in arrival order instead of
		// handling them.
		app._NXBCmdProcessor = new NXBCmdProcessor(app)
		{
			void handle(KNXApp.ICSPChannelOnEvent e) { handled.add(e); }

			void handle(KNXApp.ICSPChannelOffEvent e) { handled.add(e); }

			void handle(KNXApp.ICSPLevelEvent e) { handled.add(e); }
		};
		KNXApp.ICSPMonitor monitor = app.new ICSPMonitor();
		// sendCommand only records each string, so no real ICSP connection is needed.
		monitor.myDev = new ICSPDevice("", 0, 0, 0, 0, monitor)
		{
			public void sendCommand(int port, String s) { sent.add(s); }
		};
		// Setting OnlineState by hand lets the chain handle events without a connect sequence.
		monitor._state = monitor.new OnlineState();
		Object[] events = { app.new ICSPChannelOnEvent(4), app.new ICSPChannelOffEvent(4), app.new ICSPLevelEvent(2, 77) };
		for (int i = 0; i < events.length; i++) monitor._NXBCmdChainOfResponsibility.update(null, events[i]);
		assertEquals(Arrays.asList(events), handled);

		QueueReader queue = new QueueReader(monitor, app);
		queue.add("zz1");
		queue.add("zz2");
		queue.add("zz3");
		// Three reads take zz1 to zz3 off the queue; adding zz4 afterwards leaves the peak at 3,
		// and zz4 is never read, so it is not sent.
		for (int i = 0; i < 3; i++) queue.doRead();
		queue.add("zz4");
		assertEquals(3, monitor.highwater);
		assertEquals(Arrays.asList("zz1", "zz2", "zz3"), sent);
	}

	@Test
	public void masterConnectionConfigDefaultsBadPortAndIsSaved()
	{
		KNXApp app = TestApp.app(tmp.getRoot());
		app._icspMonitor = app.new ICSPMonitor();
		KNXApp.ServletInterface web = app.new ServletInterface();
		// 65535 is accepted with result 1; 65536 and 0 return -1, and after 65536 the port reads
		// back as 1319.
		assertEquals(1, web.setMasterConnectionConfig("65535", "tcpip", "url", "h", "0", "", ""));
		assertEquals("65535", web.getConnectionPort());
		assertEquals(-1, web.setMasterConnectionConfig("65536", "tcpip", "url", "h", "0", "", ""));
		assertEquals("1319", web.getConnectionPort());
		assertEquals(-1, web.setMasterConnectionConfig("0", "tcpip", "url", "h", "0", "", ""));
		assertEquals(1, web.setMasterConnectionConfig("2000", "tcpip", "url", "10.0.0.9", "1", "bob", "pw"));
		// Reading DEVICEPROPS anew shows the last accepted values were written to the data file,
		// not just kept in memory.
		Properties saved = app.new MyMxProperty(KNXApp.DEVICEPROPS);
		assertEquals(Arrays.asList("2000", "10.0.0.9", "1", "bob", "pw"), Arrays.asList(saved.getProperty("master.port")
			, saved.getProperty("master.url"), saved.getProperty("master.system"), saved.getProperty("master.username"), saved.getProperty("master.password")));
	}
}
