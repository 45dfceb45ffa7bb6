/*
 * Carries out parsed NXB commands and master channel and level events against the actor table
 * (app._nxbClient) and the KNX connection. Each handle overload finds its actor with find or sub
 * and turns the input into a data point with value. send then pushes the command or event as a
 * transaction onto every block at that group address before writing the telegram. Listing commands
 * hand a visitor, usually filtered by a comparator, to the table's accept and then print its
 * summary. Access to the table, its maps and its triggers happens inside synchronized blocks on
 * app._nxbClient, while KNXApp.addrFmt is a static shared format that adr replaces.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;
import com.evvato.software.common.knx.KNXDataPoint;
import com.evvato.software.common.knx.KNXGrpAddress;
import com.evvato.software.common.knx.NXBCommand;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Carries out the master's NXB commands and its channel and level events on the actor table
 * (KNXApp.NXBClient) and the KNX connection. A bad argument throws IllegalArgumentException, which
 * the calling handler answers with the NXBCommand.Error line.
 */
class NXBCmdProcessor
{
	/**
	 * DPT ids by main type, and DPT ids and display patterns by sub type (the EIS5, Time and Date
	 * flags of add).
	 */
	static final Hashtable mainIds = new Hashtable();
	/**
	 * Only the EIS5, Time and Date flags have entries here, so any other actor gets a null sub
	 * type.
	 */
	static final Hashtable subIds = new Hashtable();
	static final Hashtable subPatterns = new Hashtable();
	static
	{
		mainIds.put( NXBCommand.TypesEnum.SWITCH, KNXDataPoint.B1.ID);
		mainIds.put( NXBCommand.TypesEnum.CONTROL, KNXDataPoint.B2.ID);
		mainIds.put( NXBCommand.TypesEnum.DIM4, KNXDataPoint.B1U3.ID);
		mainIds.put( NXBCommand.TypesEnum.BYTE1, KNXDataPoint.U8.ID);
		mainIds.put( NXBCommand.TypesEnum.BYTE2, KNXDataPoint.U16.ID);
		mainIds.put( NXBCommand.TypesEnum.BYTE3, KNXDataPoint.U24.ID);
		mainIds.put( NXBCommand.TypesEnum.BYTE4, KNXDataPoint.U32.ID);
		mainIds.put( NXBCommand.TypesEnum.TEXT, KNXDataPoint.A14.ID);
		mainIds.put( NXBCommand.TypesEnum.HEXTEXT, KNXDataPoint.A14.ID);
		subIds.put( NXBCommand.FlagsEnum.EIS5, KNXDataPoint.F16.ID);
		subIds.put( NXBCommand.FlagsEnum.TIME, KNXDataPoint.DPT_TimeOfDay.ID);
		subIds.put( NXBCommand.FlagsEnum.DATE, KNXDataPoint.DPT_Date.ID);
		subPatterns.put( NXBCommand.FlagsEnum.EIS5, NXBCommand.FlagsEnum.EIS5PATTERN);
		subPatterns.put( NXBCommand.FlagsEnum.TIME, NXBCommand.FlagsEnum.TIMEPATTERN);
		subPatterns.put( NXBCommand.FlagsEnum.DATE, NXBCommand.FlagsEnum.DATEPATTERN);
	}

	NXBCmdProcessor( KNXApp app)
	{
		this.app = app;
	}

	/**
	 * Adds the actor; an actor with the same number is replaced and loses its bind and poll
	 * triggers.
	 */
	void handle( NXBCommand.Add cmd)
	{
		// When several of these flags are set, the first match wins: EIS5, then Time, then Date.
		// For example, EIS5 together with Date gives EIS5.
		String sub = cmd.isEIS5() ? NXBCommand.FlagsEnum.EIS5 : cmd.isTime() ? NXBCommand.FlagsEnum.TIME : cmd.isDate() ? NXBCommand.FlagsEnum.DATE : null;
		Properties props = new Properties();
		props.setProperty( NXBCommand.TYPEPROPERTY, cmd.getType());
		// The property keyed by the type name itself holds that type's maximum, taken from
		// _maxValues.
		props.setProperty( cmd.getType(), (String) NXBCommand.TypesEnum._maxValues.get( cmd.getType()));
		if ( sub != null)
		{
			props.setProperty( NXBCommand.SUBTYPEPROPERTY, sub);
			props.setProperty( sub, (String) subPatterns.get( sub));
		}
		// Only the key's presence matters, so the value is left empty.
		if ( cmd.isPS()) props.setProperty( NXBCommand.FlagsEnum.STARTPOLL, "");
		if ( cmd.isChannel()) props.setProperty( NXBCommand.FlagsEnum.CHANNEL, String.valueOf( cmd.getChannel()));
		if ( cmd.isLevel()) props.setProperty( NXBCommand.FlagsEnum.LEVEL, String.valueOf( cmd.getLevel()));
		// The main DPT id comes from mainIds by type name. The sub id is looked up only when a sub
		// type was chosen.
		app._nxbClient.add( new ActorControlBlock( cmd.getActorNo(), cmd.getAddress(), (String) mainIds.get( cmd.getType()), sub == null ? null : (String) subIds.get( sub), props));
	}

	void handle( NXBCommand.Del cmd)
	{
		// remove returning null means no actor had that number.
		if ( app._nxbClient.remove( cmd.getActorNo()) == null) throw notFound( cmd.getActorNo());
	}

	void handle( NXBCommand.Set cmd)
	{
		ActorControlBlock acb = find( cmd.getActorNo());
		// A null fields argument makes value parse the command's text with the main factory.
		send( acb, value( acb, cmd.getValue(), null), cmd);
	}

	void handle( NXBCommand.SetEIS5 cmd)
	{
		ActorControlBlock acb = sub( cmd.getActorNo(), NXBCommand.FlagsEnum.EIS5);
		send( acb, value( acb, null, cmd.getFields()), cmd);
	}

	void handle( NXBCommand.SetTime cmd)
	{
		ActorControlBlock acb = sub( cmd.getActorNo(), NXBCommand.FlagsEnum.TIME);
		send( acb, value( acb, null, cmd.getFields()), cmd);
	}

	void handle( NXBCommand.SetDate cmd)
	{
		ActorControlBlock acb = sub( cmd.getActorNo(), NXBCommand.FlagsEnum.DATE);
		send( acb, value( acb, null, cmd.getFields()), cmd);
	}

	/**
	 * Answers the stored value, as the KNX visitors report it.
	 */
	void handle( NXBCommand.Get cmd)
	{
		ActorControlBlock acb = find( cmd.getActorNo());
		Object value;
		MessageFormat fmt = NXBCommand.Get.fmt;
		try
		{
			// If longValue throws ArithmeticException, the answer switches to the text form and
			// textFmt.
			value = acb.longValue();
		}
		catch ( ArithmeticException e)
		{
			// Hex text actors answer with their hex string. Others answer with dptString through a
			// bare "{0}" pattern.
			value = acb.isHexText() ? acb.dptHexString() : acb.dptString( new MessageFormat( "{0}"));
			fmt = NXBCommand.Get.textFmt;
		}
		app._nxbClient._masterConnection.write( fmt.format( new Object[]{ acb.getActorNo(), value}));
	}

	void handle( NXBCommand.GetEIS5 cmd)
	{
		answer( sub( cmd.getActorNo(), NXBCommand.FlagsEnum.EIS5), NXBCommand.GetEIS5.fmt);
	}

	void handle( NXBCommand.GetTime cmd)
	{
		answer( sub( cmd.getActorNo(), NXBCommand.FlagsEnum.TIME), NXBCommand.GetTime.fmt);
	}

	void handle( NXBCommand.GetDate cmd)
	{
		answer( sub( cmd.getActorNo(), NXBCommand.FlagsEnum.DATE), NXBCommand.GetDate.fmt);
	}

	void handle( NXBCommand.Poll cmd)
	{
		// The actor's TRS telegram is written straight to the KNX connection. No transaction is
		// pushed.
		app._knxConnection.write( find( cmd.getActorNo()).getTRS());
	}

	void handle( NXBCommand.Pollstart cmd)
	{
		// A range limits the visitor through PollStartComparator with start and end as ints.
		// Without a range, the visitor gets no comparator.
		app._nxbClient.accept( cmd.isRange()
			? new NXBVisitor.StartPollVisitor( app._knxConnection, new PollStartComparator( app._nxbClient, cmd.getStartActorNo().intValue(), cmd.getEndActorNo().intValue()))
			: new NXBVisitor.StartPollVisitor( app._knxConnection));
	}

	void handle( NXBCommand.PollDelay cmd)
	{
		app._knxConnection.setPollDelay( cmd.getValue());
	}

	void handle( NXBCommand.SendDelay cmd)
	{
		// Only negatives are rejected; zero passes and is converted to milliseconds.
		if ( cmd.getValue() < 0) throw new IllegalArgumentException( "Invalid Value " + cmd.getValue());
		app._knxConnection.setCmdInterval( cmd.getDelayInMilliseconds());
	}

	/**
	 * Poll trigger: a new value of n makes m be polled.
	 */
	void handle( NXBCommand.When cmd)
	{
		ActorControlBlock acb = find( cmd.getActorNo());
		ActorControlBlock pollee = find( cmd.getPolleeNo());
		// Both lookups happen before the lock. The link is then made in both directions under the
		// lock, so the blocks and the sequence map change together.
		synchronized ( app._nxbClient)
		{
			acb.poll( pollee);
			pollee.addPoller( acb);
			relate( app._nxbClient._pollerSeqMap, acb, pollee);
		}
	}

	/**
	 * Bind trigger: a new value of n is given to m as well.
	 */
	void handle( NXBCommand.Bind cmd)
	{
		ActorControlBlock acb = find( cmd.getActorNo());
		ActorControlBlock updated = find( cmd.getUpdateNo());
		synchronized ( app._nxbClient)
		{
			acb.update( updated);
			updated.addUpdater( acb);
			relate( app._nxbClient._updaterSeqMap, acb, updated);
		}
	}

	/**
	 * "watch 0" is the same as "watch off".
	 */
	void handle( NXBCommand.Watch cmd)
	{
		if ( cmd.getActorNo().intValue() == 0)
		{
			// A WatchOff is built from the same command text and handled in place of this one.
			handle( new NXBCommand.WatchOff( cmd.getCmd()));
			return;
		}
		ActorControlBlock acb = find( cmd.getActorNo());
		synchronized ( app._nxbClient)
		{
			acb.watch();
			app.logger.eibTrace( acb.toString( KNXApp.noFmt, KNXApp.addrFmt));
		}
	}

	void handle( NXBCommand.WatchOff cmd)
	{
		app._nxbClient.accept( new NXBVisitor.WatchOffVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new WatchOffComparator( app._nxbClient)));
	}

	void handle( NXBCommand.Adr cmd)
	{
		// The field is static, so the new format applies to all later output that uses
		// KNXApp.addrFmt.
		KNXApp.addrFmt = cmd.is2Level() ? (KNXGrpAddress) new KNXGrpAddress.KNX2Level() : new KNXGrpAddress.KNX3Level();
	}

	void handle( NXBCommand.Search cmd)
	{
		synchronized ( app._nxbClient)
		{
			Iterator i = app._nxbClient.at( cmd.getAddress()).iterator();
			// An address with no actors is an error. The message prints the address in the current
			// addrFmt.
			if ( !i.hasNext()) throw new IllegalArgumentException( KNXApp.addrFmt.toString( cmd.getAddress().intValue()) + " not found");
			while ( i.hasNext())
			{
				app.logger.eibTrace( ((ActorControlBlock) i.next()).toString( KNXApp.noFmt, KNXApp.addrFmt));
			}
		}
	}

	void handle( NXBCommand.Version cmd)
	{
		app._nxbClient._masterConnection.write( NXBCommand.Message.fmt.format( new Object[]{ app.getAppVersion()}));
	}

	void handle( NXBCommand.GCI cmd)
	{
		app._knxConnection.write( new KNXCommand.GCI());
	}

	void handle( NXBCommand.ListAll cmd)
	{
		list( new NXBVisitor.ListVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt));
	}

	void handle( NXBCommand.ListType cmd)
	{
		list( new NXBVisitor.ListTypeVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new MainTypeComparator( app._nxbClient, cmd.getType()), cmd.getType()));
	}

	/**
	 * Shows the actor's line alone, without a summary.
	 */
	void handle( NXBCommand.ListActor cmd)
	{
		NXBVisitor.ListVisitor v = new NXBVisitor.ListVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new ActorNoRangeComparator( app._nxbClient, cmd.getActorNo(), cmd.getActorNo()));
		app._nxbClient.accept( v);
		// A range of one actor that matched nothing means the number is unknown.
		if ( v._actorCount == 0) throw notFound( cmd.getActorNo());
	}

	void handle( NXBCommand.ListActors cmd)
	{
		list( new NXBVisitor.ListVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new ActorNoRangeComparator( app._nxbClient, cmd.getStartActorNo(), cmd.getEndActorNo())));
	}

	void handle( NXBCommand.ListFlags cmd)
	{
		list( new NXBVisitor.ListVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new NonDataActorComparator( app._nxbClient)));
	}

	/**
	 * The actors by type, then the poll and bind trigger totals.
	 */
	void handle( NXBCommand.ListSum cmd)
	{
		list( new NXBVisitor.ListSumVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt));
		// The three listings run in this order, each with its own pass over the table and its own
		// summary.
		list( new NXBVisitor.ListPollSumVisitor( app.logger, KNXApp.noFmt, new PollsComparator( app._nxbClient)));
		list( new NXBVisitor.ListBindSumVisitor( app.logger, KNXApp.noFmt, new UpdatesComparator( app._nxbClient)));
	}

	void handle( NXBCommand.ListGaps cmd)
	{
		// The visitor is accepted and summarised here directly, with the same two steps that list
		// performs.
		NXBVisitor.ListGapsVisitor v = new NXBVisitor.ListGapsVisitor( app.logger, KNXApp.noFmt);
		app._nxbClient.accept( v);
		v.printSummary();
	}

	void handle( NXBCommand.ListBind cmd)
	{
		list( new NXBVisitor.ListBindVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new UpdatesComparator( app._nxbClient)));
	}

	void handle( NXBCommand.ListPoll cmd)
	{
		list( new NXBVisitor.ListPollVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new PollsComparator( app._nxbClient)));
	}

	void handle( NXBCommand.ListWatch cmd)
	{
		list( new NXBVisitor.ListVisitor( app.logger, KNXApp.noFmt, KNXApp.addrFmt, new WatchComparator( app._nxbClient)));
	}

	/**
	 * Writes the table's lines, as "list" shows them, to the master.
	 */
	void handle( NXBCommand.ListSave cmd)
	{
		synchronized ( app._nxbClient)
		{
			// Lines come out in the order the _actors map yields its values.
			for ( Iterator i = app._nxbClient._actors.values().iterator(); i.hasNext(); )
			{
				app._nxbClient._masterConnection.write( NXBCommand.ListSave.fmt.format( new Object[]{ ((ActorControlBlock) i.next()).toString( KNXApp.noFmt, KNXApp.addrFmt)}));
			}
		}
	}

	void handle( KNXApp.ICSPChannelOnEvent event)
	{
		// A channel-on event drives channel actors with 1; a channel-off event drives them with 0.
		drive( false, event.getChannel(), 1, event);
	}

	void handle( KNXApp.ICSPChannelOffEvent event)
	{
		drive( false, event.getChannel(), 0, event);
	}

	void handle( KNXApp.ICSPLevelEvent event)
	{
		drive( true, event.getChannel(), event.getLevel(), event);
	}

	/**
	 * Sends the value to every actor on that channel (or level) number, cut to the actor's
	 * maximum. An actor whose type takes no number is skipped with a warning.
	 */
	private void drive( boolean isLevel, int no, long value, Object event)
	{
		synchronized ( app._nxbClient)
		{
			for ( Iterator i = app._nxbClient._actors.values().iterator(); i.hasNext(); )
			{
				ActorControlBlock acb = (ActorControlBlock) i.next();
				// An actor is driven only if it has the matching flag and its number equals the
				// event's. Channel events never reach level actors, and level events never reach
				// channel actors.
				if ( isLevel ? !acb.isLevel() || acb.getLevel() != no : !acb.isChannel() || acb.getChannel() != no) continue;
				KNXDataPoint dp;
				try
				{
					// The value is capped at the actor's maximum; for example, level 255 on an
					// actor with maximum 100 sends 100.
					dp = acb.getMainFactory().make( Math.min( value, acb.getMaximum()));
				}
				catch ( RuntimeException e)
				{
					app.logger.warn( (isLevel ? NXBCommand.Error.noLvConversionFmt : NXBCommand.Error.noChConversionFmt).format( new Object[]{ event}));
					continue;
				}
				// send locks app._nxbClient again. The lock is already held here, and Java
				// monitors are reentrant.
				send( acb, dp, event);
			}
		}
	}

	private void list( NXBVisitor.ListVisitor v)
	{
		app._nxbClient.accept( v);
		v.printSummary();
	}

	private ActorControlBlock find( Integer actorNo)
	{
		// get returns null for an unknown number, and find turns that into the not-found error.
		ActorControlBlock acb = app._nxbClient.get( actorNo);
		if ( acb == null) throw notFound( actorNo);
		return acb;
	}

	private static IllegalArgumentException notFound( Integer actorNo)
	{
		return new IllegalArgumentException( actorNo + " not found");
	}

	/**
	 * The actor, which must carry the sub type (flag EIS5, Time or Date).
	 */
	private ActorControlBlock sub( Integer actorNo, String subType)
	{
		ActorControlBlock acb = find( actorNo);
		// Calling equals on the wanted name also covers an actor with no sub type, because a null
		// getSubType simply does not match.
		if ( !subType.equals( acb.getSubType())) throw new IllegalArgumentException( "No subtype " + subType);
		return acb;
	}

	private void answer( ActorControlBlock acb, MessageFormat fmt)
	{
		String s = acb.dptSubString();
		// A null result means the stored value cannot be shown in the sub type's form.
		if ( s == null) throw new IllegalArgumentException( "Invalid " + acb.getSubType());
		app._nxbClient._masterConnection.write( fmt.format( new Object[]{ acb.getActorNo(), s}));
	}

	/**
	 * The data point from the value text, or from the fields of the sub type; a value the actor
	 * cannot take is a bad argument.
	 */
	private static KNXDataPoint value( ActorControlBlock acb, String text, Object[] fields)
	{
		try
		{
			// With fields, the sub factory builds the value first and the main factory wraps it
			// into the data point.
			return fields == null ? acb.getMainFactory().make( text) : acb.getMainFactory().make( acb.getSubFactory().make( fields));
		}
		catch ( RuntimeException e)
		{
			// Any runtime failure becomes IllegalArgumentException, which the calling handler
			// answers with the Error line.
			throw new IllegalArgumentException( "Invalid value " + e.getMessage());
		}
	}

	/**
	 * Writes the value to the actor's group address. Every block on that address keeps the
	 * transaction, since each of them sees the confirmation (tdc) or NAK (tdn) that pops it.
	 */
	private void send( ActorControlBlock acb, KNXDataPoint dp, Object transaction)
	{
		// The telegram always uses the three-level address, whatever addrFmt is set to.
		KNXCommand.TDS tds = new KNXCommand.TDS( acb.get3LvlAddr(), dp);
		synchronized ( app._nxbClient)
		{
			// at returns every block on the actor's group address, including acb itself.
			for ( Iterator i = app._nxbClient.at( acb.getAddress()).iterator(); i.hasNext(); )
			{
				((ActorControlBlock) i.next()).pushTransaction( transaction);
			}
		}
		// The write happens after the lock is released.
		app._knxConnection.write( tds);
	}

	/**
	 * Records the trigger by actor numbers for the status report.
	 */
	private void relate( Map seqMap, ActorControlBlock from, ActorControlBlock to)
	{
		Set s = (Set) seqMap.get( from.getActorNo());
		// A TreeSet keeps the target numbers sorted and drops duplicates, so repeating the same
		// when or bind adds nothing.
		if ( s == null) seqMap.put( from.getActorNo(), s = new TreeSet());
		s.add( to.getActorNo());
		// The table is marked dirty even when the target was already recorded.
		app._nxbClient._isDirty = true;
	}

	private final KNXApp app;
}
