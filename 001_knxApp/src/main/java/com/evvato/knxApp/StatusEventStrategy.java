/*
 * Builds a multi-section status report and either logs it at error level (REPORTNOW) or sends it
 * line by line as trace messages through the ICSP monitor (TRACENOW). Events are compared by
 * identity with the reporter's two marker objects, and any other event is ignored. Both branches
 * emit the same sections in the same order: a header, the app's state lines, servlet status, JVM
 * memory, the KNX serial section with delays and NXB client counts, the ICSP monitor section, the
 * logger description and a footer. All format strings come from the StatusReporter, KNXApp and
 * NXBVisitor.ListVisitor.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.NXBCommand;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class StatusEventStrategy
implements KNXApp.EventStrategy
{
	/**
	 * Keeps the reporter whose marker events, formats and app are used for every report.
	 */
	StatusEventStrategy( KNXApp.StatusReporter reporter)
	{
		this.reporter = reporter;
	}

	public void handleEvent( Object event)
	{
		// Identity test: only the reporter's own REPORTNOW object triggers the logged report.
		if ( event == this.reporter.REPORTNOW)
		{
			// The header/footer format takes no arguments, so an empty array is passed.
			reporter.app.logger.error( reporter.headerfooterfmt.format( new Object[0]));
			String[] tmp = reporter.app._state._statusMsg;
			for ( int i = 0; i < tmp.length; i++)
			{
				// The first state line gets the nxbknxfmt title format; later lines are indented
				// through linefmt.
				reporter.app.logger.error( i==0 ? reporter.nxbknxfmt.format( new Object[]{ tmp[i]}) : reporter.linefmt.format( new Object[]{ tmp[i]}));
			}
			reporter.app.logger.error( reporter.linefmt.format( new Object[]{ "Servlet " + (reporter.app.m_servlet == null ? "not started" : "started")}));
		
			// Used memory is total minus free; for example, a total of 64000000 and free of
			// 16000000 give 48000000.
			long free = Runtime.getRuntime().freeMemory();
			long total = Runtime.getRuntime().totalMemory();
			long used = total - free;
			// The number format is chosen by the digit count of total, so all three figures share
			// one width: 64000000 has 8 digits and selects nosFmt[8].
			MessageFormat nosFmt = KNXApp.nosFmt[ Long.toString(total).length()];
			reporter.app.logger.error( reporter.linefmt.format( new Object[]{ reporter.totalmemfmt.format( new Object[]{ nosFmt.format( new Object[]{ new Long( total)}) }) }));
			reporter.app.logger.error( reporter.linefmt.format( new Object[]{ reporter.usedmemfmt.format( new Object[]{ nosFmt.format( new Object[]{ new Long( used)}) }) }));
			reporter.app.logger.error( reporter.linefmt.format( new Object[]{ reporter.freememfmt.format( new Object[]{ nosFmt.format( new Object[]{ new Long( free)}) }) }));
			
			// The KNX section is written only when a serial monitor exists; its first line uses
			// knxfmt.
			if ( reporter.app._serialMonitor != null)
			{
				tmp = reporter.app._serialMonitor._state._statusMsg;
				for ( int i = 0; i < tmp.length; i++)
				{
					reporter.app.logger.error( i==0 ? reporter.knxfmt.format( new Object[]{ tmp[i]}) : reporter.linefmt.format( new Object[]{ tmp[i]}));
				}

				// The send delay is shown in ms, and the poll delay is printed as returned, with
				// no unit.
				reporter.app.logger.error( reporter.linefmt.format( new Object[]{ "Send delay is " + reporter.app._knxConnection.getCmdInterval() + " ms"}));
				reporter.app.logger.error( reporter.linefmt.format( new Object[]{ "Poll delay is " + reporter.app._knxConnection.getPollDelay()}));
				try
				{
					int count = 0;
					reporter.app.logger.error( reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.HORIZONTALDIVIDER}));
					// For each type in TypesEnum._sizes, the count is found by binary search in
					// the client's _types, which must be sorted; a type not found gives a negative
					// index and throws, which lands in the catch below.
					for ( Map.Entry entry : (Set<Map.Entry>) (Set) NXBCommand.TypesEnum._sizes.entrySet())
					{
						String t = (String) entry.getKey();
						// The entry value is the key for the label looked up in
						// ListVisitor._labels.
						String l = (String) entry.getValue();
						int x = reporter.app._nxbClient._counts[ Arrays.binarySearch( reporter.app._nxbClient._types, t)];
						reporter.app.logger.error( reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.summaryLineFormat.format( new Object[]{ NXBVisitor.ListVisitor._labels.get( l), KNXApp.noFmt.format( new Object[]{ new Integer( x)})})}));
						// Running sum of the per-type counts, printed between dividers as the
						// summary total.
						count += x;
					}
					reporter.app.logger.error( reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.HORIZONTALDIVIDER}));
					reporter.app.logger.error( reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.summaryTotalFormat.format( new Object[]{ KNXApp.noFmt.format( new Object[]{ new Integer( count)}) }) }));
					reporter.app.logger.error( reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.HORIZONTALDIVIDER}));
				
					// The poll total adds the sizes of every Set in _pollerSeqMap; sets of 3 and 2
					// entries give 5.
					count = 0;
					Iterator iter = reporter.app._nxbClient._pollerSeqMap.values().iterator();
					while ( iter.hasNext())
					{
						count += ((Set) iter.next()).size();
					}
					reporter.app.logger.error( reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.pollsummaryTotalFormat.format( new Object[] { KNXApp.noFmt.format( new Object[]{ new Integer( count)}) }) }));
		
					count = 0;
					// The bind total is summed the same way over _updaterSeqMap's sets.
					iter = reporter.app._nxbClient._updaterSeqMap.values().iterator();
					while ( iter.hasNext())
					{
						count += ((Set) iter.next()).size();
					}
					reporter.app.logger.error( reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.bindsummaryTotalFormat.format( new Object[] { KNXApp.noFmt.format( new Object[]{ new Integer( count)}) }) }));
				}
				catch ( Exception e)
				{
					// Any exception in the counts section replaces the rest of it with this single
					// line, and the report continues.
					reporter.app.logger.error( reporter.linefmt.format( new Object[]{ "Download in progress.."}));
				}
			}
			
			// The ICSP section lists the monitor's state lines, the NXBCommandQ highwater value
			// and whether remote logging is on.
			if ( reporter.app._icspMonitor != null)
			{
				tmp = reporter.app._icspMonitor._state._statusMsg;
				for ( int i = 0; i < tmp.length; i++)
				{
					reporter.app.logger.error( i==0 ? reporter.netlinxfmt.format( new Object[]{ tmp[i]}) : reporter.linefmt.format( new Object[]{ tmp[i]}));
				}
				reporter.app.logger.error( reporter.linefmt.format( new Object[]{ "NXBCommandQ highwater = " + reporter.app._icspMonitor.highwater}));
				reporter.app.logger.error( reporter.linefmt.format( new Object[]{ "Remote logging is " + (reporter.app._icspMonitor._isRemoteLogging ? "on" : "off")}));
			}
			
			if ( reporter.app.logger != null)
			{
				// The logger describes itself through its toString, formatted with loggerfmt.
				reporter.app.logger.error( reporter.loggerfmt.format( new Object[]{ reporter.app.logger.toString() }));
			}
			// The footer reuses the header format, closing the report.
			reporter.app.logger.error( reporter.headerfooterfmt.format( new Object[0]));
		}
		else if ( event == this.reporter.TRACENOW)
		{
			reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.headerfooterfmt.format( new Object[0])}));
			String[] tmp = reporter.app._state._statusMsg;
			for ( int i = 0; i < tmp.length; i++)
			{
				reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ i==0 ? reporter.nxbknxfmt.format( new Object[]{ tmp[i]}) : reporter.linefmt.format( new Object[]{ tmp[i]})}));
			}
			reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ "Servlet " + (reporter.app.m_servlet == null ? "not started" : "started")})}));
		
			long free = Runtime.getRuntime().freeMemory();
			long total = Runtime.getRuntime().totalMemory();
			long used = total - free;
			// The same width choice as in the logged report: the digit count of total selects the
			// format for all three memory figures.
			MessageFormat nosFmt = KNXApp.nosFmt[ Long.toString(total).length()];
			reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ reporter.totalmemfmt.format( new Object[]{ nosFmt.format( new Object[]{ new Long( total)}) }) })}));
			reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ reporter.usedmemfmt.format( new Object[]{ nosFmt.format( new Object[]{ new Long( used)}) }) })}));
			reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ reporter.freememfmt.format( new Object[]{ nosFmt.format( new Object[]{ new Long( free)}) }) })}));
			
			if ( reporter.app._serialMonitor != null)
			{
				tmp = reporter.app._serialMonitor._state._statusMsg;
				for ( int i = 0; i < tmp.length; i++)
				{
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ i==0 ? reporter.knxfmt.format( new Object[]{ tmp[i]}) : reporter.linefmt.format( new Object[]{ tmp[i]})}));
				}

				reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ "Send delay is " + reporter.app._knxConnection.getCmdInterval() + " ms"})}));
				reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ "Poll delay is " + reporter.app._knxConnection.getPollDelay()})}));
				try
				{
					int count = 0;
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.HORIZONTALDIVIDER})}));
					// The per-type counts use the same sorted _types lookup; a failed lookup jumps
					// to the catch.
					for ( Map.Entry entry : (Set<Map.Entry>) (Set) NXBCommand.TypesEnum._sizes.entrySet())
					{
						String t = (String) entry.getKey();
						String l = (String) entry.getValue();
						int x = reporter.app._nxbClient._counts[ Arrays.binarySearch( reporter.app._nxbClient._types, t)];
						reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.summaryLineFormat.format( new Object[]{ NXBVisitor.ListVisitor._labels.get( l), KNXApp.noFmt.format( new Object[]{ new Integer( x)})})})}));
						count += x;
					}
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.HORIZONTALDIVIDER})}));
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.summaryTotalFormat.format( new Object[]{ KNXApp.noFmt.format( new Object[]{ new Integer( count)}) }) })}));
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.HORIZONTALDIVIDER})}));
				
					count = 0;
					// The poll total for the trace is summed over all sets in _pollerSeqMap.
					Iterator iter = reporter.app._nxbClient._pollerSeqMap.values().iterator();
					while ( iter.hasNext())
					{
						count += ((Set) iter.next()).size();
					}
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.pollsummaryTotalFormat.format( new Object[] { KNXApp.noFmt.format( new Object[]{ new Integer( count)}) }) })}));
		
					count = 0;
					// The bind total is summed over all sets in _updaterSeqMap.
					iter = reporter.app._nxbClient._updaterSeqMap.values().iterator();
					while ( iter.hasNext())
					{
						count += ((Set) iter.next()).size();
					}
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ NXBVisitor.ListVisitor.bindsummaryTotalFormat.format( new Object[] { KNXApp.noFmt.format( new Object[]{ new Integer( count)}) }) })}));
				}
				catch ( Exception e)
				{
					// Any exception while counting is traced as a single download-in-progress line
					// instead of aborting the trace.
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ "Download in progress.."})}));
				}
			}
			
			if ( reporter.app._icspMonitor != null)
			{
				// Adds the ICSP monitor's own state lines, titled with netlinxfmt, followed by
				// highwater and the remote logging flag.
				tmp = reporter.app._icspMonitor._state._statusMsg;
				for ( int i = 0; i < tmp.length; i++)
				{
					reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ i==0 ? reporter.netlinxfmt.format( new Object[]{ tmp[i]}) : reporter.linefmt.format( new Object[]{ tmp[i]})}));
				}
				reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ "NXBCommandQ highwater = " + reporter.app._icspMonitor.highwater})}));
				reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.linefmt.format( new Object[]{ "Remote logging is " + (reporter.app._icspMonitor._isRemoteLogging ? "on" : "off")})}));
			}
			
			if ( reporter.app.logger != null)
			{
				// The logger description goes out as a trace message as well.
				reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.loggerfmt.format( new Object[]{ reporter.app.logger.toString() })}));
			}
			// The footer line ends the traced report.
			reporter.app._icspMonitor.trace( NXBCommand.Message.fmt.format( new Object[]{ reporter.headerfooterfmt.format( new Object[0])}));
		}
	}

	private final KNXApp.StatusReporter reporter;
}
