/*
 * Checks that NXBServlet refuses a reboot request whose session fails the security check: the
 * portal rejects level 1 only, the servlet answers with error 403 and the PHAL's reboot is never
 * called. The servlet and OSGi objects are dynamic proxies that return null for every call they do
 * not handle.
 */
package com.evvato.knxApp;

import static org.junit.Assert.assertEquals;

import com.evvato.log.LogRef;
import com.evvato.phal.PHAL;
import com.evvato.wolverine.web.WebPortal;

import java.lang.reflect.Proxy;
import java.util.Dictionary;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.http.HttpContext;

public class NXBServletTest
{
	final Vector done = new Vector();

	@Test
	public void rebootNeedsLevelOne() throws Exception
	{
		final WebPortal portal = new WebPortal(context(null))
		{
			public void registerServlet(String alias, Servlet servlet, Dictionary props, HttpContext context) { }

			public void registerResources(String alias, String name, HttpContext context) { }

			// Any level except 1 passes, so only a check at level 1 can fail.
			public boolean validateSessionSecurity(int level, HttpServletRequest request, HttpServletResponse response)
			{
				return level != 1;
			}
		};
		BundleContext ctx = context(portal);
		NXBServlet servlet = new NXBServlet(null, new LogRef(ctx), ctx, new PHAL()
		{
			public void reboot() { done.add("reboot"); }
		});
		// Every request method returns the reboot path, whatever it is asked for.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class }
			, (p, m, a) -> "/web/nxb/reboot.xml");
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletResponse.class }
			, (p, m, a) -> m.getName().equals("getOutputStream") ? new ServletOutputStream()
			{
				public boolean isReady() { return true; }

				public void setWriteListener(WriteListener l) { }

				// sendError records its status code, while the output stream discards whatever is
				// written.
				public void write(int b) { }
			} : m.getName().equals("sendError") ? done.add(a[0]) : null);
		servlet.doGet(request, response);
		// done holding only 403 shows the request was refused before reboot() could add its entry.
		assertEquals(403, done.get(0));
		assertEquals(1, done.size());
	}

	// A BundleContext whose only service is the portal.
	BundleContext context(final WebPortal portal)
	{
		// getService returns the portal for any service; every other call returns null.
		return (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { BundleContext.class }
			, (p, m, a) -> m.getName().equals("getService") ? portal : null);
	}
}
