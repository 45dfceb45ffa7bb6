package com.evvato.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.apache.felix.framework.Felix;
import org.apache.felix.main.AutoProcessor;
import org.apache.felix.main.Main;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.Bundle;

// Starts the Felix laid out in target/felix (by `package`) embedded, with its conf/
// but its own HTTP port and cache, and asks the app's web page.
public class StartIT
{
	static final String PORT = "8087";

	Felix felix;

	@Test
	public void appStartsAndServesDeviceConfig() throws Exception
	{
		// runs in target/felix (failsafe's working directory) and reads conf/ as `java -jar bin/felix.jar` does
		System.setProperty( Main.SYSTEM_PROPERTIES_PROP, new File( "conf/system.properties" ).toURI().toString() );
		System.setProperty( Main.CONFIG_PROPERTIES_PROP, new File( "conf/config.properties" ).toURI().toString() );
		Main.loadSystemProperties();
		Map<String, String> config = Main.loadConfigProperties();
		config.put( "org.osgi.framework.storage", "../felix-it-cache" );
		config.put( "org.osgi.framework.storage.clean", "onFirstInit" );
		config.put( "org.osgi.service.http.port", PORT );

		felix = new Felix( config );
		felix.init();
		AutoProcessor.process( config, felix.getBundleContext() );
		felix.start();

		String body = get( "/web/nxb/icspDeviceConfig.xml" );
		assertTrue( body, body.contains( "<icspDeviceConfigPage>" ) && body.contains( "<number>" ) );
		Bundle[] bundles = felix.getBundleContext().getBundles();
		assertEquals( 7, bundles.length );
		for( Bundle b : bundles )
			assertEquals( b.getSymbolicName(), Bundle.ACTIVE, b.getState() );
	}

	// The servlet is registered once the HttpService shows up: try for a few seconds.
	String get( String path ) throws Exception
	{
		int status = 0;
		for( int i = 0; i < 50; i++ )
		{
			HttpURLConnection c = (HttpURLConnection) new URL( "http://127.0.0.1:" + PORT + path ).openConnection();
			try
			{
				status = c.getResponseCode();
				if( status == 200 )
				{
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
		throw new AssertionError( "GET " + path + " answered " + status );
	}

	@After
	public void stop() throws Exception
	{
		if( felix != null )
		{
			felix.stop();
			felix.waitForStop( 10000 );
		}
	}
}
