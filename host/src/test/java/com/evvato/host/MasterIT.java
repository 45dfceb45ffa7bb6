/*
 * Exercises the master's text commands against one app started in Felix for the whole class.
 * Replies are checked on the master stream and printed output on the log stream. The tests run in
 * name order and share the app's state, so the icsp test, which drops the device connection, is
 * kept last.
 */
package com.evvato.host;

import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The master's commands, with no KNX interface (the app runs on KNXDisconnection).
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class MasterIT extends FelixHost
{
	@BeforeClass
	public static void startFelix() throws Exception
	{
		start( "MasterIT", "/tmp/ttyKNX-none" );
	}

	@Test
	public void a_deviceOnlineAndSetWithoutInterfaceNaks() throws Exception
	{
		master.from = 0;
		// The device writes "DEVICE " plus its number when it connects, so this line shows it is
		// online before any command is sent.
		master.await( "DEVICE 5001\n" );
		send( "add=1:Switch:1/2/3" );
		send( "set=1:1" );
		// With no interface the set cannot reach the bus, so the master gets an ERRORM line ending
		// in NAK.
		master.await( "ERRORM=(set=1:1) NAK\n" );
	}

	@Test
	public void b_helpToLog() throws Exception
	{
		send( "help" );
		log.await( "help or /? - Displays this help message." );
	}

	@Test
	public void c_logonTracesStatusLogoffStops() throws Exception
	{
		send( "logon" );
		master.await( "MSG--------- Status --------\n" );
		master.await( "MSG--------- Status --------\n" );
		send( "logoff" );
		send( "add=x" );
		master.await( "ERRORM=(add=x) Invalid No x\n" );
		// Marks how far the master text reached before state, so the check below looks only at
		// what came after logoff.
		int from = master.from;
		send( "state" );
		log.await( "Remote logging is off" );
		// the answer to a later command comes after any trace of the state
		send( "add=y" );
		master.await( "ERRORM=(add=y)" );
		assertFalse( master.text.substring( from ), master.text.substring( from ).contains( "MSG-" ) );
	}

	@Test
	public void d_listShowsActorDelRemoves() throws Exception
	{
		send( "add=3:Switch:1/2/5:Ch=7" );
		send( "list 3" );
		log.await( "#3 (01/02/005) Switch  Val=$00 (Channel=7)" );
		send( "del 3" );
		send( "list 3" );
		master.await( "ERRORM=(list 3) 3 not found\n" );
	}

	@Test
	public void e_debugLevelInStatus() throws Exception
	{
		send( "debugon=2" );
		send( "state" );
		log.await( "Logger: debug on, level 2" );
		send( "debugoff" );
		send( "state" );
		log.await( "Logger: debug off" );
	}

	// last: the device reconnects after ~10 s
	@Test
	public void z_icspReattachesWithNewCounts() throws Exception
	{
		int before = connections;
		send( "icsp ch=10,lv=4" );
		// Polls every 100 ms for at most 200 rounds, about 20 s, until the connection count
		// changes from before; it ends without failing either way, leaving the await below to do
		// the check.
		for( int i = 0; i < 200 && connections == before; i++ )
			Thread.sleep( 100 );
		master.await( "DEVICE 5001\n" );
		send( "state" );
		log.await( "Device 5001 channels 10 levels 4" );
	}
}
