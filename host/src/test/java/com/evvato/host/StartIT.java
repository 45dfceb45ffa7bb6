/*
 * Starts the app once in Felix and checks it through HTTP and its log. Pages are fetched with get,
 * which retries until the servlet answers 200. The tests check that the bundles are active, that
 * the config pages accept valid updates and keep the old value on bad input, that a reboot reaches
 * the platform layer, and that a restarted app bundle serves its pages again.
 */
package com.evvato.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

// The app starts in Felix (no KNX interface) and serves its web pages.
public class StartIT extends FelixHost
{
	@BeforeClass
	public static void startFelix() throws Exception
	{
		start( "StartIT", "/tmp/ttyKNX-none" );
	}

	@Test
	public void appStartsAndServesPagesWithStylesheet() throws Exception
	{
		// Setting from to 0 lets the await match the startup line even if it was logged before
		// this test began.
		log.from = 0;
		log.await( "AMX KNX Application: initializing!" );
		String body = get( "/web/nxb/icspDeviceConfig.xml" );
		assertTrue( body, body.contains( "<icspDeviceConfigPage>" ) && body.contains( "href=\"../nxbknx/icspDeviceConfig.xsl\"" ) );
		assertTrue( get( "/web/nxbknx/icspDeviceConfig.xsl" ).contains( "<xsl:stylesheet" ) );
		Bundle[] bundles = felix.getBundleContext().getBundles();
		// Exactly 7 bundles must be installed, and every one must be ACTIVE; a failure names the
		// bundle by its symbolic name.
		assertEquals( 7, bundles.length );
		for( Bundle b : bundles )
			assertEquals( b.getSymbolicName(), Bundle.ACTIVE, b.getState() );
	}

	@Test
	public void deviceNumberUpdates() throws Exception
	{
		assertTrue( get( "/web/nxb/icspDeviceConfig.xml?action=update&number=5" ).contains( "<number>5</number>" ) );
		// "abc" is not a number, so the page must still report the 5 set by the line above.
		assertTrue( get( "/web/nxb/icspDeviceConfig.xml?action=update&number=abc" ).contains( "<number>5</number>" ) );
	}

	@Test
	public void masterConnectionUpdatesForReboot() throws Exception
	{
		String body = get( "/web/nxb/icspMasterConnection.xml?action=update&masterConnectionMode=tcpip-url&url=10.0.0.9&masterPort=1400" );
		assertTrue( body, body.contains( "<message>Device must be rebooted for settings to take effect</message>" )
			&& body.contains( "<mode>tcpip-url</mode>" ) && body.contains( "<url>10.0.0.9</url>" ) && body.contains( "<masterPort>1400</masterPort>" ) );
		body = get( "/web/nxb/icspMasterConnection.xml?action=update&masterConnectionMode=tcpip-url&url=10.0.0.9&masterPort=99999" );
		// A port of 99999 is rejected with Invalid parameter, and the page then reports 1319
		// rather than the 1400 set just before.
		assertTrue( body, body.contains( "<message>Invalid parameter" ) && body.contains( "<masterPort>1319</masterPort>" ) );
	}

	@Test
	public void rebootAsksThePlatform() throws Exception
	{
		get( "/web/nxb/reboot.xml" );
		// The platform stub prints this line on stdout when reboot is called.
		log.await( "PHAL: reboot asked" );
	}

	@Test
	public void restartedAppServesPagesAgain() throws Exception
	{
		for( Bundle b : felix.getBundleContext().getBundles() )
			if( "com.evvato.knxApp".equals( b.getSymbolicName() ) )
			{
				b.stop();
				b.start();
			}
		// Stopping and starting the app bundle re-registers its servlet, and get retries until
		// that has happened.
		assertTrue( get( "/web/nxb/icspDeviceConfig.xml" ).contains( "<icspDeviceConfigPage>" ) );
	}

	// The servlet is registered once the HttpService shows up: try for a few seconds.
	static String get( String path ) throws Exception
	{
		int status = 0;
		// Makes up to 75 tries with 200 ms between them, about 15 s plus response time; both a
		// non-200 answer and a refused connection lead to another try.
		for( int i = 0; i < 75; i++ )
		{
			HttpURLConnection c = (HttpURLConnection) new URL( "http://127.0.0.1:" + HTTP_PORT + path ).openConnection();
			try
			{
				status = c.getResponseCode();
				if( status == 200 )
				{
					// The \A delimiter makes the whole body a single token; an empty body returns
					// "".
					Scanner s = new Scanner( c.getInputStream(), "UTF-8" ).useDelimiter( "\\A" );
					return s.hasNext() ? s.next() : "";
				}
			}
			catch( java.io.IOException e )
			{
				// not listening yet
			}
			finally
			{
				c.disconnect();
			}
			Thread.sleep( 200 );
		}
		// Status is the last code received, or 0 if no try ever connected.
		throw new AssertionError( "GET " + path + " answered " + status );
	}
}
