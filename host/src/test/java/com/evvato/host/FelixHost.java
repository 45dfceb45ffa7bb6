package com.evvato.host;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.apache.felix.main.AutoProcessor;
import org.apache.felix.main.Main;
import org.junit.AfterClass;
import org.junit.Before;

// Starts the Felix laid out in target/felix (by `package`) embedded, once per test class, with its
// conf/ but its own cache, HTTP port and KNX serial port. Acts as the master on 127.0.0.1:1319 and
// keeps what the app logs (System.out) and what the master reads.
// Failsafe runs each class in a JVM of its own.
public abstract class FelixHost
{
	static final String HTTP_PORT = "8087";

	static Felix felix;
	static PrintStream out;
	static ServerSocket server;
	static volatile Socket device;
	static volatile int connections;
	static final Lines log = new Lines(), master = new Lines();

	static void start( String name, String serialPort ) throws Exception
	{
		out = System.out;
		System.setOut( new PrintStream( new OutputStream() {
			public void write( int b ) { out.write( b ); log.text.append( (char) b ); }
			public void write( byte[] b, int off, int len ) { out.write( b, off, len ); log.text.append( new String( b, off, len ) ); }
		}, true ) );
		server = new ServerSocket();
		server.setReuseAddress( true );
		server.bind( new InetSocketAddress( "127.0.0.1", 1319 ) );
		daemon( () -> {
			try
			{
				while( true )
				{
					Socket s = server.accept();
					device = s;
					connections++;
					InputStream in = s.getInputStream();
					daemon( () -> master.read( in ) );
				}
			}
			catch( java.io.IOException e )
			{
				// closed
			}
		} );

		// runs in target/felix (failsafe's working directory) and reads conf/ as `java -jar bin/felix.jar` does
		System.setProperty( Main.SYSTEM_PROPERTIES_PROP, new File( "conf/system.properties" ).toURI().toString() );
		System.setProperty( Main.CONFIG_PROPERTIES_PROP, new File( "conf/config.properties" ).toURI().toString() );
		Main.loadSystemProperties();
		System.setProperty( "gnu.io.rxtx.SerialPorts", serialPort );
		Map<String, String> config = Main.loadConfigProperties();
		config.put( "knx.serial.port", serialPort );
		config.put( "org.osgi.framework.storage", "../felix-it-cache-" + name );
		config.put( "org.osgi.framework.storage.clean", "onFirstInit" );
		config.put( "org.osgi.service.http.port", HTTP_PORT );
		felix = new Felix( config );
		felix.init();
		AutoProcessor.process( config, felix.getBundleContext() );
		felix.start();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		if( felix != null )
		{
			felix.stop();
			felix.waitForStop( 10000 );
		}
		if( server != null )
			server.close();
		System.setOut( out );
	}

	// each test looks at what comes after its start
	@Before
	public void mark()
	{
		log.from = log.text.length();
		master.from = master.text.length();
	}

	// A line from the master, once the device is connected.
	static void send( String line ) throws Exception
	{
		for( int i = 0; i < 150 && device == null; i++ )
			Thread.sleep( 100 );
		OutputStream o = device.getOutputStream();
		o.write( ( line + "\n" ).getBytes() );
		o.flush();
	}

	static void daemon( Runnable r )
	{
		Thread t = new Thread( r );
		t.setDaemon( true );
		t.start();
	}

	// Text read from one source; await() waits up to 15 s for a string after the last one found.
	static class Lines
	{
		final StringBuffer text = new StringBuffer();
		volatile int from;

		void read( InputStream in )
		{
			try
			{
				BufferedReader r = new BufferedReader( new InputStreamReader( in ) );
				for( String line = r.readLine(); line != null; line = r.readLine() )
					text.append( line ).append( '\n' );
			}
			catch( java.io.IOException e )
			{
				// closed
			}
		}

		void await( String s ) throws InterruptedException
		{
			int i = -1;
			for( int n = 0; n < 150 && ( i = text.indexOf( s, from ) ) < 0; n++ )
				Thread.sleep( 100 );
			assertTrue( "no \"" + s + "\" in:\n" + text.substring( from ), i >= 0 );
			from = i + s.length();
		}
	}
}
