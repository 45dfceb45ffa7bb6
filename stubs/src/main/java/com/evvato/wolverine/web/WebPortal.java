// Stand-in for the platform's web portal (com.evvato.wolverine.web.WebPortal): hands servlets and
// resources on to the OSGi HttpService and keeps the portal's menu entries in a table. Sign-in is
// not rebuilt, so every session is valid.
package com.evvato.wolverine.web;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.framework.BundleContext;
import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.osgi.util.tracker.ServiceTracker;

public class WebPortal {
	private final ServiceTracker http;
	private final Hashtable<String, String> entries = new Hashtable<String, String>();

	public WebPortal(BundleContext context) {
		http = new ServiceTracker(context, HttpService.class.getName(), null);
		http.open();
	}

	// Waits up to 10 s for the HttpService to come up.
	private HttpService http() throws ServletException {
		try {
			HttpService s = (HttpService) http.waitForService(10000);
			if (s != null)
				return s;
		} catch (InterruptedException e) {
		}
		throw new ServletException("no HttpService");
	}

	public void registerServlet(String alias, Servlet servlet, Dictionary props, HttpContext context)
			throws ServletException, NamespaceException {
		http().registerServlet(alias, servlet, props, context);
	}

	public void unregisterServlet(String alias) {
		HttpService s = (HttpService) http.getService();
		if (s != null)
			s.unregister(alias);
	}

	public void registerResources(String alias, String name, HttpContext context)
			throws ServletException, NamespaceException {
		http().registerResources(alias, name, context);
	}

	public void unregisterResources(String alias) {
		unregisterServlet(alias);
	}

	public void registerPortalEntry(String[] name, String link) {
		entries.put(String.join("/", name), link);
	}

	public void unregisterPortalEntry(String[] name) {
		entries.remove(String.join("/", name));
	}

	public boolean validateSessionSecurity(int level, HttpServletRequest request, HttpServletResponse response) {
		return true;
	}
}
