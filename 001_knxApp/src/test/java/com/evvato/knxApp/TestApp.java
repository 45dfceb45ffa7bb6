package com.evvato.knxApp;

import static org.junit.Assert.assertTrue;

import com.evvato.log.LogRef;
import com.evvato.wolverine.util.LED;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;

/**
 * Test helper: a KNXApp on a minimal BundleContext (data files in dir, version 1.0.0) with its
 * logger, LED, client and command processor, and a KNX port on fake strategies.
 */
class TestApp
{
	static KNXApp app(final File dir)
	{
		final Bundle bundle = (Bundle) Proxy.newProxyInstance(TestApp.class.getClassLoader(), new Class[] { Bundle.class }
			, (p, m, a) -> m.getName().equals("getVersion") ? new Version("1.0.0") : null);
		BundleContext ctx = (BundleContext) Proxy.newProxyInstance(TestApp.class.getClassLoader(), new Class[] { BundleContext.class }
			, (p, m, a) -> m.getName().equals("getDataFile") ? new File(dir, (String) a[0]) : m.getName().equals("getBundle") ? bundle : null);
		KNXApp app = new KNXApp(ctx);
		app.logger = app.new MyLogger(new LogRef(ctx));
		app.led = new LED();
		app._nxbClient = app.new NXBClient();
		app._NXBCmdProcessor = new NXBCmdProcessor(app);
		return app;
	}

	/**
	 * A port reading nothing and writing into written.
	 */
	static KNXApp.KNXSerialPort port(KNXApp app, final List written)
	{
		KNXApp.KNXSerialPort port = app.new KNXSerialPort();
		port.init(new KNXApp.ReaderStrategy()
		{
			public String doRead() { return null; }

			public void doClose() { }
		}, new KNXApp.WriterStrategy()
		{
			public void doWrite(String s) { written.add(s); }

			public void doClose() { }
		});
		return port;
	}

	static void await(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}
}
