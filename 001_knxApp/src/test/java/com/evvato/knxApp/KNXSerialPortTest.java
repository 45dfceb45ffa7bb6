/*
 * Tests the KNX serial port and its helpers on a port whose reader returns nothing and whose
 * writer collects lines in written: how transmit errors change the send interval, how the
 * SerialMonitor polls with dvg and gci until version and dts replies bring it online, how the
 * disconnection's reader splits bytes into lines, and that control lines leave before queued
 * telegrams. JUnit creates a new instance per test, so each test gets fresh app, port and written
 * fields.
 */
package com.evvato.knxApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.TimerTask;
import java.util.Vector;

import org.junit.Test;

public class KNXSerialPortTest
{
	final KNXApp app = TestApp.app(null);
	final Vector written = new Vector();
	final KNXApp.KNXSerialPort port = TestApp.port(app, written);

	@Test
	public void transmitErrorRaisesSendIntervalByHalfExceptForControlLines()
	{
		KNXApp.Handler errors = new ErrorHandler(port, app);
		// Two $0010 errors on a tds telegram take the interval to 225; a $0020 error after them
		// leaves it there.
		errors.update(null, "!error $0010 <tds (1/2/3) $01>");
		errors.update(null, "!error $0010 <tds (1/2/3) $01>");
		assertEquals(225, port.getCmdInterval());
		errors.update(null, "!error $0020 <tds (1/2/3) $01>");
		assertEquals(225, port.getCmdInterval());
		port.write("dvg");
		// The dvg is taken off the write queue so the following error refers to a control line,
		// which must not change the interval.
		port.wt.take();
		errors.update(null, "!error $0010 <dvg>");
		assertEquals(225, port.getCmdInterval());
	}

	@Test
	public void monitorAsksDvgThenGciAndGoesOnlineOnVersionAndDts() throws Exception
	{
		port.chain(new KNXApp.Handler[] { new SerialPortDefaultHandler(port, app) });
		final KNXApp.SerialMonitor monitor = app.new SerialMonitor(port);
		final Vector seen = new Vector();
		monitor.addObserver((o, arg) -> seen.add(arg));
		monitor.start();
		final LinkedList control = (LinkedList) port.wt._queues.get(KNXApp.KNXSerialPort.CONTROL);
		TestApp.await(() -> control.size() == 1);
		KNXApp.SerialMonitor.DisconnectedState state = (KNXApp.SerialMonitor.DisconnectedState) monitor._state;
		// The monitor's own timer is cancelled so the test drives the poll ticks itself and the
		// queue contents are fixed.
		state._timer.cancel();
		TimerTask tick = new DisconnectedPollTask(state);
		for (int i = 0; i < KNXApp.RESETCOUNTDOWN + 2; i++) tick.run();
		Vector expected = new Vector();
		// The queue ends with RESETCOUNTDOWN+1 dvg followed by two gci, so polling switches from
		// dvg to gci once the countdown runs out.
		for (int i = 0; i <= KNXApp.RESETCOUNTDOWN; i++) expected.add("dvg");
		expected.add("gci");
		expected.add("gci");
		assertEquals(expected, control);

		final KNXCommand.DVGResult version = KNXCommand.DVGResult.parse("$0705 $0102 $0003");
		KNXApp.Handler last = port._knxIndicationChainOfResponsibility.getLast();
		// The version fed to the last handler of the indication chain is stored in the static
		// KNXApp._dvgResult; the dts after it brings the monitor online and notifies its observers
		// with the port.
		last.update(null, version);
		TestApp.await(() -> KNXApp._dvgResult == version);
		last.update(null, new KNXCommand.DTS("$17"));
		assertEquals("dts $17", KNXCommand.create("dts $17").toString());
		TestApp.await(() -> seen.contains(port));
		assertEquals(KNXApp.SerialMonitor.OnlineState.class, monitor._state.getClass());
	}

	@Test
	public void readerSplitsLinesAtLfDroppingCrAndPartialLastLine() throws Exception
	{
		KNXApp.KNXDisconnection disconnection = app.new KNXDisconnection();
		KNXApp.ReaderStrategy reader = disconnection._reader._strategy;
		String longLine = String.format("%0100d", 7);
		// "a\rb\r\n" reads as "ab" with each CR dropped, the second LF gives an empty line, the
		// 100-digit line comes back whole, and "partial" without LF is dropped, so the read after
		// it returns null.
		disconnection._out.write(("a\rb\r\n\n" + longLine + "\npartial").getBytes());
		disconnection._out.close();
		assertEquals("ab", reader.doRead());
		assertEquals("", reader.doRead());
		assertEquals(longLine, reader.doRead());
		assertNull(reader.doRead());
	}

	@Test
	public void controlLinesAreWrittenBeforeQueuedTelegrams() throws Exception
	{
		// All five lines are queued before start; dvg, gci and dts then go out first in their own
		// order, followed by the two tds in theirs.
		port.write("tds (1/2/3) $01");
		port.write("dvg");
		port.write("tds (1/2/4) $02");
		port.write("gci");
		port.write("dts $17");
		port.start();
		TestApp.await(() -> written.size() == 5);
		assertEquals(Arrays.asList("dvg", "gci", "dts $17", "tds (1/2/3) $01", "tds (1/2/4) $02"), written);
	}
}
