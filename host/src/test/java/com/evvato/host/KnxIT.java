/*
 * Runs the whole app in Felix against the KnxInterface program on a pseudo-terminal made by socat,
 * and checks the path from master commands to bus telegrams and back. One Felix and one interface
 * serve every test in the class, so each test uses its own actor numbers and group addresses, and
 * the knx, log and master texts are searched only from where the current test began.
 */
package com.evvato.host;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The app with the KNX interface stand-in joined to a pseudo-terminal by socat; bus telegrams are
// injected on the stand-in's bus port, what it is sent is read from its log (stderr).
public class KnxIT extends FelixHost
{
	static final String TTY = "/tmp/ttyKNX-it";
	static final int BUS = 9998;
	static Process socat;
	static final Lines knx = new Lines();

	@BeforeClass
	public static void startFelix() throws Exception
	{
		String classes = new File( "../../../stubs/target/classes" ).getCanonicalPath();
		// socat links a raw pseudo-terminal at TTY to the interface program, whose output merged
		// with its errors is read into knx; the colon before the bus port is escaped for socat.
		socat = new ProcessBuilder( "socat", "PTY,link=" + TTY + ",raw,echo=0"
			, "EXEC:java -cp " + classes + " com.evvato.stubs.KnxInterface 127.0.0.1\\:" + BUS ).redirectErrorStream( true ).start();
		daemon( () -> knx.read( socat.getInputStream() ) );
		// The interface must be listening on its bus port before the app opens the serial port.
		knx.await( "bus input on" );
		start( "KnxIT", TTY );
		log.await( "KNXSerialPort " + TTY + " online" );
	}

	@AfterClass
	public static void stopInterface() throws Exception
	{
		// the app's reader ends on the lost interface before Felix stops: no native read left running
		log.from = log.text.length();
		socat.destroy();
		socat.waitFor();
		// Destroying socat closes the terminal; the test waits until the app logs its reader's
		// IOException before Felix is stopped.
		log.await( "KNXRead java.io.IOException" );
	}

	@Before
	public void markInterface()
	{
		knx.from = knx.text.length();
	}

	@Test
	public void interfaceOnlineWithVersion() throws Exception
	{
		// The online and version lines were logged during startFelix, before any mark, so the
		// search starts at the beginning of the log.
		log.from = 0;
		log.await( "KNXSerialPort " + TTY + " online" );
		log.await( "KNX interface version $0701 $0100 $0001" );
	}

	@Test
	public void busTelegramReachesMaster() throws Exception
	{
		send( "add=2:1Byte:1/2/4:Lv=2" );
		send( "get=2" );
		// get answers with the initial value 0; a telegram on 1/2/4 from the bus then reaches the
		// master as SET=2:42.
		master.await( "VAL=2:0\n" );
		bus( "tdi (1.1.5 1/2/4 $01) 42" );
		master.await( "SET=2:42\n" );
	}

	@Test
	public void setReachesBusAndReplyMaster() throws Exception
	{
		send( "add=1:Switch:1/2/3:Ch=4" );
		send( "set=1:1" );
		// set sends a tds telegram to the interface and also confirms it to the master.
		knx.await( "< tds (01/02/003) $01" );
		master.await( "SET=1:1\n" );
	}

	@Test
	public void bindUpdatesBoundActor() throws Exception
	{
		send( "add=5:Switch:1/2/7" );
		send( "add=6:Switch:1/2/8" );
		send( "bind=5:6" );
		send( "set=5:1" );
		master.await( "SET=5:1\n" );
		// After bind, setting actor 5 is reported for both 5 and 6.
		master.await( "SET=6:1\n" );
	}

	@Test
	public void channelEventSendsActorsTelegram() throws Exception
	{
		send( "add=7:Switch:1/2/9:Ch=9" );
		// ON 9 is a channel event; actor 7 listens on channel 9, so its telegram is sent.
		send( "ON 9" );
		knx.await( "< tds (01/02/009) $01" );
		master.await( "SET=7:1\n" );
	}

	@Test
	public void watchedChangeLoggedAndPollAnswered() throws Exception
	{
		send( "add=8:1Byte:1/2/10" );
		send( "watch 8" );
		// watch logs the actor's line marked Watched; a bus value then adds Changed, and poll
		// sends trs and answers VAL=8:9.
		log.await( "#8 (01/02/010) 1Byte   Val=$00 (Watched)" );
		bus( "tdi (1.1.5 1/2/10 $01) 9" );
		log.await( "#8 (01/02/010) 1Byte   Val=$09 (Watched) (Changed)" );
		send( "poll=8" );
		knx.await( "< trs (01/02/010)" );
		master.await( "VAL=8:9\n" );
	}

	static void bus( String line ) throws Exception
	{
		// Each telegram uses its own connection, closed once the line is written.
		Socket s = new Socket( "127.0.0.1", BUS );
		OutputStream o = s.getOutputStream();
		o.write( ( line + "\n" ).getBytes() );
		o.flush();
		s.close();
	}
}
