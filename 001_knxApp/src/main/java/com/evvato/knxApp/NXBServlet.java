/*
 * Serves the web portal's admin XML pages for device configuration and master connection settings,
 * plus a reboot request. The constructor looks up the WebPortal service from the OSGi context and
 * builds an HttpContext whose security check and resource lookup this servlet supplies. It then
 * registers the servlet, two portal menu entries and a static resource folder, and removes two
 * other menu entries. doGet takes the page name after the alias and dispatches to a page method,
 * which may first apply an "update" action through the app interface and then writes the current
 * values as XML with XMLHelper; stop reverses the registrations.
 */
package com.evvato.knxApp;

import com.evvato.log.LogRef;
import com.evvato.phal.PHAL;
import com.evvato.wolverine.web.WebPortal;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpContext;

public class NXBServlet extends HttpServlet
{
	public static final long serialVersionUID = 1L;

    // Reference to KNXApp servletInterface
    //
    private KNXApp.ServletInterface m_app = null;

    private LogRef m_logger = null;
	private PHAL  m_phal;
	
    // web portal support 
    //
    private WebPortal m_web;
    private XMLHelper helper;
    private static final String SERVLET_PATH = "/web/nxb";
    /**
     * The servlet registration, the resource stylesheet paths and doGet's page-name cut all rely
     * on this alias, so a change here moves every page.
     */
    private static final String SERVLET_ALIAS = "/web" + "/" + "nxb";
    static final String RESOURCE_ALIAS = "/web" + '/' + "nxbknx";
    
    private static final String NXB_CTL_NAME = "Admin";
    /**
     * Each portal entry is a two-part path: the menu group, then the item label. The same arrays
     * are passed again in stop to remove the entries.
     */
    private static final String[] masterConnection = { NXB_CTL_NAME, "Master Connection" };
    private static final String masterConnectionLink = "icspMasterConnection.xml";
    private static final String[] deviceConfig = { NXB_CTL_NAME, "Device Configuration" };
    private static final String deviceConfigLink = "icspDeviceConfig.xml";

    public NXBServlet(){}

	public NXBServlet( KNXApp.ServletInterface app, LogRef logger, BundleContext context, PHAL phal ) throws BundleException
	{
		m_app = app;
        m_logger = logger;
        m_phal = phal;

        // get the WebPortal service
        //
        ServiceReference portalRef = context.getServiceReference( WebPortal.class.getName() );
        // The logger is used straight away, so the constructor needs a non-null logger.
        m_logger.info( "com.evvato.wolverine.web.WebPortal serviceRef is " + portalRef );
        m_web = (WebPortal) context.getService( portalRef );
        m_logger.info( "com.evvato.wolverine.web.WebPortal service is " + m_web );
        helper = new XMLHelper();
        m_logger.info( "XMLHelper is " + helper );

        // There is no association between the WebPortal service and a specific servlet.
        // The HttpContext is used for this.
        //
        HttpContext http = new HttpContext()
        {
            public String getMimeType( String name )
            {
                return null;
            }

            public boolean handleSecurity( HttpServletRequest request, HttpServletResponse response )
            {
                // Every request through this context must pass the portal's level-2 session check;
                // the pages then use level 1 separately to decide about reboot.
                return( NXBServlet.this.m_web.validateSessionSecurity( 2, request, response ) );
            }

            public URL getResource( String resource )
            {
                // The lookup goes through the anonymous class's own class loader; a miss is only
                // logged, and the null is still returned to the caller.
                URL resourceUrl = this.getClass().getResource( resource );
                if( resourceUrl == null )
                {
                	NXBServlet.this.m_logger.error( "NXBServlet.getResource: failed to retrieve " + resource );
                }
                return( resourceUrl );
            }
        };
        m_logger.info( "HttpContext is " + http );

        try
        {
            // Register the servlet
            //
            Hashtable<String, String> props = new Hashtable<>();
            m_logger.info( "NXBServlet: registering servlet - " + SERVLET_ALIAS );
            m_web.registerServlet( SERVLET_ALIAS, this, props, http );

            // Register the portal entries
            //
            m_logger.info( "NXBServlet: registering portal entries" );
            m_web.registerPortalEntry(masterConnection, SERVLET_ALIAS + "/" + masterConnectionLink);
            m_web.registerPortalEntry( deviceConfig, SERVLET_ALIAS + "/" + deviceConfigLink);

            // Register the resource 
            //
            m_logger.info( "NXBServlet: registering resource alias - " + RESOURCE_ALIAS );
            // Paths under the resource alias are served from "/nxbknx" through getResource above;
            // the pages' "../nxbknx/..." stylesheet links resolve here relative to the servlet
            // alias.
            m_web.registerResources( RESOURCE_ALIAS, "/nxbknx", http );
            
            String[] firmwareUpgrade = { NXB_CTL_NAME, "Firmware Upgrade" };
            String[] applicationUpgrade = { NXB_CTL_NAME, "Application Upgrade" };
            
            // These two entries are matched by the same group and label pair that registration
            // uses.
            m_web.unregisterPortalEntry( firmwareUpgrade);
            m_web.unregisterPortalEntry( applicationUpgrade);
        }
        catch (Exception ex)
        {
            // Any failure in the registration steps surfaces as one BundleException that carries
            // the original cause.
            throw new BundleException( "Cannot register servlet/resources with the WebPortal", ex );
        }
	}

	public void stop(BundleContext context) throws BundleException
	{
        // m_web is null for an instance built with the no-argument constructor, and then there is
        // nothing to unregister.
        if( m_web != null )
        {
            m_web.unregisterServlet( SERVLET_ALIAS );
            m_web.unregisterResources( RESOURCE_ALIAS );

            m_web.unregisterPortalEntry(masterConnection);
            m_web.unregisterPortalEntry( deviceConfig);
        }
    }

	public void deviceConfig( HttpServletRequest request, HttpServletResponse response, ServletOutputStream out )
	        throws ServletException, IOException, NumberFormatException
    {
		// The number is applied only when action equals "update" in any case and "number" parses;
		// "number=42" calls setNXBDeviceNumber(42), while "number=abc" only logs an error and
		// leaves the current number.
		boolean updateDeviceNumber = false;
        int devNumber = 0;
        
        String action = request.getParameter( "action" );
        if( (action != null) && (action.compareToIgnoreCase( "update" ) == 0) )
        {
            String strNumber = request.getParameter( "number" );
            if( strNumber != null )
            {
                try
                {
                    devNumber = Integer.parseInt( strNumber );
                    updateDeviceNumber = true;
                }
                catch( NumberFormatException nfe )
                {
                	m_logger.error( "NXBServlet.deviceConfig: invalid device number " + strNumber );
                }
            }
        }
        
        // Nothing on this page assigns a status, so the message element is always written from
        // null.
        String serverStatus = null;
        if( updateDeviceNumber )
        {
            m_app.setNXBDeviceNumber( devNumber );
        }

        helper.writeVersion(out);
        helper.writeStyleSheet(out, "text/xsl", "../nxbknx/icspDeviceConfig.xsl");

        helper.writeStartTag(out, "icspDeviceConfigPage");
        helper.writeEntireElement(out, "message", serverStatus);
        // The same level-1 check that doGet requires before a reboot decides whether the page
        // offers a reboot; no response is passed, so this check only reads the session.
        if( m_web.validateSessionSecurity( 1, request, null ) )
        {
            helper.writeEntireElement(out, "allowReboot", 1);
        }
        else
        {
            helper.writeEntireElement(out, "allowReboot", 0);
        }
        helper.writeEntireElement(out, "name", m_app.getNXBDeviceName());
        helper.writeEntireElement(out, "number", m_app.getNXBDeviceNumber());
        helper.writeEntireElement(out, "appversion", m_app.getAppVersion());
        helper.writeEndTag(out, "icspDeviceConfigPage");
    }
	
	public void masterConnection( HttpServletRequest request, HttpServletResponse response, ServletOutputStream out )
            throws ServletException, IOException, NumberFormatException
    {
        // Stays 0 when no update was requested; only 1 and -1 produce a message, and any other
        // result leaves the message null.
        int connectState = 0;
        
        String action = request.getParameter( "action" );
        if( (action != null) && (action.compareToIgnoreCase( "update" ) == 0) )
        {
            // Get the cnfig data from the request
            //
            String masterConfig = request.getParameter( "masterConnectionMode" );
            String url = request.getParameter( "url" );
            String system = request.getParameter( "system" );
            String masterPort = request.getParameter( "masterPort" );
            String username = request.getParameter( "username" );
            String password = request.getParameter( "password" );

            // Split the config into type and mode components
            //
            String addressType;
            String connectionMode;
            // The mode is split at the first dash: "tcpip-auto" gives "tcpip" and "auto", "a-b-c"
            // gives "a" and "b-c". A missing value or one without a dash falls back to tcpip-auto.
            if( (masterConfig != null) && (masterConfig.indexOf( '-' ) != -1 ) )
            {
                // There is config data. Split it into the respective strings
                //
                addressType = masterConfig.substring( 0, masterConfig.indexOf( '-' ) );
                connectionMode = masterConfig.substring( masterConfig.indexOf( '-' ) + 1 );
            }
            else
            {
                // No config data - use defaults
                //
                addressType = "tcpip";
                connectionMode = "auto";
            }

            // Parameters are passed as read and may be null; the app reports 1 or -1 when a reboot
            // is needed.
            connectState = m_app.setMasterConnectionConfig( masterPort, addressType, connectionMode, url, system, 
                                                             username, password );
        }
        
        String serverStatus = null;
        if( connectState == 1 )
        {
            // These settings will take effect at the next reboot
            //
            serverStatus = "Device must be rebooted for settings to take effect";
        }
        else if( connectState == -1 )
        {
            // These settings will take effect at the next reboot
            // Something in the user input was not sane, and it is probably defaulted.
            //
            serverStatus = "Invalid parameter entered - Values may have defaulted - Reboot required";
        }


        helper.writeVersion(out);
        helper.writeStyleSheet(out, "text/xsl", "../nxbknx/icspMasterConnection.xsl");

        helper.writeStartTag(out, "icspMasterConnectionPage");
        helper.writeEntireElement(out, "message", serverStatus);
        if( m_web.validateSessionSecurity( 1, request, null ) )
        {
            helper.writeEntireElement(out, "allowReboot", 1);
        }
        else
        {
            helper.writeEntireElement(out, "allowReboot", 0);
        }
        
        // Written in the same "type-mode" form that an update parses, so the page can send it back
        // unchanged; the password is not echoed.
        helper.writeEntireElement(out, "mode", m_app.getConnectionType() + "-" + m_app.getConnectionMode());
        helper.writeEntireElement(out, "url", m_app.getConnectionUrl());
        helper.writeEntireElement(out, "system", m_app.getConnectionSystem());
        helper.writeEntireElement(out, "ndpUrl", m_app.getConnectionNdpUrl());
        helper.writeEntireElement(out, "masterPort", m_app.getConnectionPort());
        helper.writeEntireElement(out, "username", m_app.getConnectionUsername());
        helper.writeEndTag(out, "icspMasterConnectionPage");
    }

	
	public void doGet(HttpServletRequest request, HttpServletResponse response)	throws ServletException, IOException
	{
	    // The requested page is the last element in the servlet request
        //
        ServletOutputStream out = response.getOutputStream();
        // The content type is set before anything is written to the stream.
        response.setContentType( "text/xml" );
        boolean reboot = false;

        // Get the requested page name
        //
        String pageName = "";
        // The page name is the URI after the alias and its slash: "/web/nxb/reboot.xml" gives
        // "reboot.xml". A URI no longer than the alias plus one character leaves "", which ends in
        // a 404.
        if( request.getRequestURI().length() > ( SERVLET_ALIAS.length() + 1 ) )
        {
            pageName = new String( request.getRequestURI().substring( SERVLET_ALIAS.length() + 1 ) );
        }

        // Determine which page was requested by the pattern of the request
        //
        if( pageName.compareTo( "icspDeviceConfig.xml" ) == 0)
        {
        	deviceConfig( request, response, out );
        }
        else if( pageName.compareTo( "icspMasterConnection.xml" ) == 0 )
        {
        	masterConnection( request, response, out );
        }
        else if( pageName.compareTo( "reboot.xml" ) == 0 )
        {
            // A reboot is allowed only after the level-1 session check passes; otherwise the
            // client gets 403 and nothing restarts.
            reboot = m_web.validateSessionSecurity( 1, request, null );
            if( !reboot )
            {
                response.sendError( HttpServletResponse.SC_FORBIDDEN );
            }
        }
        else
        {
            response.sendError( HttpServletResponse.SC_NOT_FOUND );
        }
                
        // Closing the stream first sends the response to the client before the reboot is
        // triggered.
        out.close();
        if( reboot )
        {
            m_phal.reboot();
        }
	}
	
	public void doPost( HttpServletRequest request, HttpServletResponse response )	throws ServletException, IOException
	{
	    // POST requests go through exactly the same dispatch; getParameter reads form-encoded
	    // bodies as well as the query string.
	    doGet( request, response );
	}
}
