/*
 * Visitors that apply one received KNX command to an ActorControlBlock, each wrapping a TRN, TRC,
 * TDN, TDC, TDI or TEI command and reporting its destination group address through getDestAddr.
 * The TDC, TDI and TEI visitors build a data point from the command's data and store it in the
 * block. They write a Set or Get line to _master, mirror the value into channels and levels, and
 * trace it. When the value changed, they run UpdateVisitor over the block's dependent blocks and
 * send a TRS telegram for each polled block on _knx. TDN pops the block's pending transaction and
 * reports it as NAK, while TRN and TRC ignore the block. The shared protected fields are filled
 * only by the six-argument constructors, so visitors that write output must be built with those.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.ActorControlBlock;
import com.evvato.software.common.knx.ControlBlockVisitor;
import com.evvato.software.common.knx.KNXDataPoint;
import com.evvato.software.common.knx.KNXGrpAddress;
import com.evvato.software.common.knx.NXBCommand;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.StringTokenizer;

public
abstract class KNXVisitor 
	extends
		ControlBlockVisitor
{
	/**
	 * Bus connection on which the TRS telegram of each polled block is written after a change.
	 */
	protected KNXApp.ObservableConnection _knx;
	/**
	 * Receives every Set, Get, sub-value and error line, plus the channel and level updates
	 * derived from the data point.
	 */
	protected KNXApp.ObservableConnectionWithChannelsAndLevels _master;
	/**
	 * Number format handed to acb.toString when a trace line is built.
	 */
	protected MessageFormat _noFmt;
	/**
	 * Group address format handed to acb.toString together with _noFmt for trace lines.
	 */
	protected KNXGrpAddress _addrFmt;
	/**
	 * Takes warnings, errors and EIB trace lines; doEIBTrace decides whether every block is traced
	 * or only watched blocks that changed.
	 */
	protected KNXApp.MyLogger _logger;
	
	/**
	 * Destination group address of the wrapped command, converted by KNXGrpAddress.valueOf and
	 * boxed.
	 */
	public 
	abstract 
	Integer getDestAddr();
	
	/**
	 * Base for commands without a data payload; the command is fixed at construction in the final
	 * _cmd.
	 */
	public static
	abstract 
	class KNXVisitorWithoutData
		extends
			KNXVisitor
	{
		protected final KNXCommand.ReceiveCommandType _cmd;
		
		public Integer getDestAddr() { return new Integer(KNXGrpAddress.valueOf(_cmd.getDestAddress())); }
		
		/**
		 * Leaves the inherited logger, formats and connections null, which only suits visitors
		 * whose visit method touches none of them.
		 */
		public KNXVisitorWithoutData(KNXCommand.ReceiveCommandType cmd)
		{
			_cmd = cmd;
		}
		
		public KNXVisitorWithoutData(KNXCommand.ReceiveCommandType cmd, KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt, KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			_cmd = cmd;
			_logger = logger;
			_noFmt = noFmt;
			_addrFmt = addrFmt;
			_knx = knx;
			_master = master;
		}
	}
	
	/**
	 * Visitor for a TRN command; it carries the command only for getDestAddr and toString.
	 */
	public static
	class TRNVisitor
		extends
			KNXVisitorWithoutData
	{
		/**
		 * Appends "TRN=" and the command's own text to Object's default string.
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append(super.toString());
			b.append(" ");
			b.append("TRN=");
			b.append(_cmd);
			return b.toString();
		}
		
		/**
		 * Does nothing: no transaction is popped and nothing is written to _master.
		 */
		public void visitActorControlBlock(ActorControlBlock acb)
		{ }
		
		public TRNVisitor(KNXCommand.TRN cmd)
		{
			super(cmd);
		}
		
		public TRNVisitor(KNXCommand.TRN cmd, KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt,
				KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			super(cmd, logger, noFmt, addrFmt, knx, master);
		}
	}

	/**
	 * Visitor for a TRC command; it behaves like TRNVisitor apart from its toString label.
	 */
	public static
	class TRCVisitor
		extends
			KNXVisitorWithoutData
	{
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append(super.toString());
			b.append(" ");
			b.append("TRC=");
			b.append(_cmd);
			return b.toString();
		}
		
		/**
		 * Ignores the block, exactly as TRNVisitor does.
		 */
		public void visitActorControlBlock(ActorControlBlock acb)
		{ }
		
		public TRCVisitor(KNXCommand.TRC cmd)
		{
			super(cmd);
		}
		
		public TRCVisitor(KNXCommand.TRC cmd, KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt,
				KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			super(cmd, logger, noFmt, addrFmt, knx, master);
		}
	}
	
	/**
	 * Base for commands carrying data; UpdateVisitor reads _cmd and the shared fields of an
	 * instance of this type.
	 */
	public static
	abstract 
	class KNXVisitorWithData
		extends
			KNXVisitor
	{
		protected final KNXCommand.ReceiveWithDataCommandType _cmd;
		
		public Integer getDestAddr() { return new Integer(KNXGrpAddress.valueOf(_cmd.getDestAddress())); }
		
		public KNXVisitorWithData(KNXCommand.ReceiveWithDataCommandType cmd)
		{
			_cmd = cmd;
		}
		
		/**
		 * Chains to the one-argument constructor to set the final _cmd, then fills the shared
		 * fields.
		 */
		public KNXVisitorWithData(KNXCommand.ReceiveWithDataCommandType cmd,
				KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt,
				KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			this(cmd);
			_logger = logger;
			_noFmt = noFmt;
			_addrFmt = addrFmt;
			_knx = knx;
			_master = master;
		}
	}
	
	/**
	 * Visitor for a TDN command, which answers the block's pending transaction with an error line.
	 */
	public static
	class TDNVisitor
		extends
			KNXVisitorWithData
	{
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append(super.toString());
			b.append(" ");
			b.append("TDN=");
			b.append(_cmd);
			return b.toString();
		}
		
		/**
		 * The popped transaction is reported by its getCmd text when it is an NXBCommand and by
		 * toString otherwise, formatted with "NAK" into the Error line sent to _master.
		 */
		public void visitActorControlBlock(ActorControlBlock acb)
		{
			Object transaction = acb.popTransaction();
			_master.write(NXBCommand.Error.fmt.format(new Object[]{ (transaction instanceof NXBCommand) ? ((NXBCommand)transaction).getCmd() : transaction.toString(), "NAK" }));
		}
		
		public TDNVisitor(KNXCommand.TDN cmd)
		{
			super(cmd);
		}
		
		public TDNVisitor(KNXCommand.TDN cmd, KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt,
				KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			super(cmd, logger, noFmt, addrFmt, knx, master);
		}
	}

	/**
	 * Applies another data visitor's command data to a dependent block; it uses the updater's
	 * logger, formats and _master, and its own inherited fields stay null.
	 */
	public static
	class UpdateVisitor
		extends
			KNXVisitor
	{
		/**
		 * Source of the data, destination address and output channels for every dependent block
		 * visited.
		 */
		KNXVisitorWithData updater;

		public Integer getDestAddr() { return updater.getDestAddr(); }

		/**
		 * Unlike TDC, TDI and TEI, pops no transaction and does not follow the dependent block's
		 * own updates or polls, so propagation stops one level below the changed block.
		 */
		public void visitActorControlBlock(ActorControlBlock acb)
		{
            // After trimming, empty data makes charAt(0) throw StringIndexOutOfBoundsException,
            // which is not caught here and leaves this method.
            String data = updater._cmd.getData().trim();
            // Only numeric block kinds are parsed; text kinds skip straight to the factory with
            // the trimmed text.
            if ((acb.isSwitch()) || (acb.isControl()) || (acb.isDim4()) || (acb.is1Byte()) || (acb.is2Byte()) ||
                    (acb.is3Byte()) || (acb.is4Byte())) {
                // numeric input is parsed only to clamp it to the block's maximum
                long number = 0L;
                // The branch is chosen by prefix: "%101" is binary 5, "#1F" and "0x1F" are hex 31,
                // and "017" is octal 15. The 0x and 0X tests precede the leading-zero test, so
                // "0x1F" is not read as octal.
                try {
                    if (data.charAt(0) == '%') {
                        number = Long.parseLong(data.substring(1), 2);
                    } else if (data.charAt(0) == '#') {
                        number = Long.parseLong(data.substring(1), 16);
                    } else if (data.startsWith("0x")) {
                        number = Long.parseLong(data.substring(2), 16);
                    } else if (data.startsWith("0X")) {
                        number = Long.parseLong(data.substring(2), 16);
                    } else if (data.charAt(0) == '$') {
                        // For '$' the tokens are split on whitespace, each loses its first
                        // character and is left-padded to an even length, and the results are
                        // concatenated. For example, "$1 $AB" becomes "01AB", which is 427.
                        StringTokenizer st = new StringTokenizer(data);
                        StringBuffer b = new StringBuffer();
                        while (st.hasMoreTokens()) {
                            String s = st.nextToken().substring(1);
                            if (s.length() % 2 > 0) b.append('0');
                            b.append(s);
                        }
                        number = Long.parseLong(b.toString(), 16);
                    } else if (data.charAt(0) == '0') {
                        // A leading zero means octal, so "09" fails with NumberFormatException and
                        // reaches the catch below.
                        number = Long.parseLong(data, 8);
                    } else {
                        number = Long.parseLong(data, 10);
                    }
                    // Clamping example: 300 with maximum 255 logs and sends a message carrying
                    // "12c" and "ff", and the data becomes the decimal "255". An unclamped value
                    // keeps its original prefixed text for the factory.
                    if (number > acb.getMaximum()) {
                        String errorMsg = NXBCommand.Error.valuecoercedFmt.format(new Object[]{data, Long.toHexString(number), Long.toHexString(acb.getMaximum())});
                        updater._logger.warn(errorMsg);
                        updater._master.write(errorMsg);
                        data = String.valueOf(acb.getMaximum());
                    }
                } catch (NumberFormatException e) {
                    String errorMsg = NXBCommand.Error.fmt.format(new Object[]{data, e.getMessage()});
                    updater._logger.error(errorMsg);
                    updater._master.write(errorMsg);
                    return;
                }
            }
            // setDPT reports whether the stored value differs, which selects Set or Get output and
            // the trace suffix below.
            KNXDataPoint dp = acb.getMainFactory().make(data);
            boolean changed = acb.setDPT(dp);
            Object value = null;
            MessageFormat setFmt = null;
            MessageFormat getFmt = null;
            // longValue throws ArithmeticException for non-numeric data. The value then comes from
            // the hex text or the plain text, with hex text winning when both apply, and stays
            // null when neither applies.
            try {
                value = acb.longValue();
                setFmt = NXBCommand.Set.fmt;
                getFmt = NXBCommand.Get.fmt;
            } catch (ArithmeticException e) {
                if (acb.isText()) {
                    value = acb.dptString(new MessageFormat("{0}"));
                }
                if (acb.isHexText()) {
                    value = acb.dptHexString();
                }
                setFmt = NXBCommand.Set.textFmt;
                getFmt = NXBCommand.Get.textFmt;
            }
            // Set is reported for a changed value and Get for an unchanged one, both keyed by the
            // actor number.
            if (changed) updater._master.write(setFmt.format(new Object[]{acb.getActorNo(), value}));
            else {
                updater._master.write(getFmt.format(new Object[]{acb.getActorNo(), value}));
            }
            // When a sub value is expected but dptSubString yields null, the error message quotes
            // the Set or Get line just written along with the subtype.
            if (acb.isSubType()) {
                String subValue = acb.dptSubString();
                if (subValue == null) {
                    String errorMsg = NXBCommand.Error.invalidFmt.format(new Object[]{changed ? setFmt.format(new Object[]{acb.getActorNo(), value}) : getFmt.format(new Object[]{acb.getActorNo(), value}), acb.getSubType()});
                    updater._logger.error(errorMsg);
                    updater._master.write(errorMsg);
                } else {
                    updater._master.write(NXBCommand.Get.subFmt.format(new Object[]{acb.getSubType(), acb.getActorNo(), subValue}));
                }
            }
            // A channel is switched on for any non-zero value. The channel and level steps catch
            // their conversion failures separately, so a failed channel update still lets the
            // level be tried.
            try {
                if (acb.isChannel()) updater._master.setChannel(acb.getChannel(), dp.intValue() != 0);
            } catch (ArithmeticException e) {
                updater._logger.warn(NXBCommand.Error.noChConversionFmt.format(new Object[]{updater._cmd}));
            }
            try {
                if (acb.isLevel()) updater._master.setLevel(acb.getLevel(), dp.intValue());
            } catch (ArithmeticException e) {
                updater._logger.warn(NXBCommand.Error.noLvConversionFmt.format(new Object[]{updater._cmd}));
            }
            // With EIB tracing on, every block is traced; otherwise only watched blocks whose
            // value changed.
            if (updater._logger.doEIBTrace())
                updater._logger.eibTrace(acb.toString(updater._noFmt, updater._addrFmt) + (changed ? " (Changed)" : " (Unchanged)"));
            else if ((acb.isWatch()) && (changed))
                updater._logger.eibTrace(acb.toString(updater._noFmt, updater._addrFmt) + (changed ? " (Changed)" : " (Unchanged)"));
        }

		/**
		 * Keeps a reference to the updater, so later changes to its fields are seen by this
		 * visitor.
		 */
		public UpdateVisitor(KNXVisitorWithData updater)
		{
			this.updater = updater;
		}
	}

	/**
	 * Visitor for a TDC command; it consumes the block's pending transaction before applying the
	 * data.
	 */
	public static
	class TDCVisitor
		extends
			KNXVisitorWithData
 	{
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append(super.toString());
			b.append(" ");
			b.append("TDC=");
			b.append(_cmd);
			return b.toString();
		}
		
		/**
		 * The popped transaction is discarded. The rest matches TDIVisitor, and the data goes to
		 * the factory untrimmed and unclamped, unlike UpdateVisitor.
		 */
		public void visitActorControlBlock(ActorControlBlock acb)
		{
			acb.popTransaction();
			KNXDataPoint dp = acb.getMainFactory().make(_cmd.getData());
			boolean changed = acb.setDPT(dp);
			Object value = null;
			MessageFormat setFmt = null;
			MessageFormat getFmt = null;
			try {
				value = acb.longValue();
				setFmt = NXBCommand.Set.fmt;
				getFmt = NXBCommand.Get.fmt;
			} catch (ArithmeticException e) {
				// As in UpdateVisitor, hex text overrides plain text and value stays null for
				// other non-numeric kinds.
				if (acb.isText()) value = acb.dptString(new MessageFormat("{0}"));
				if (acb.isHexText()) value = acb.dptHexString();
				setFmt = NXBCommand.Set.textFmt;
				getFmt = NXBCommand.Get.textFmt;
			}
			
			if (changed) _master.write(setFmt.format(new Object[]{acb.getActorNo(), value}));
			else {
				_master.write(getFmt.format(new Object[]{acb.getActorNo(), value}));
			}
			
			// A null sub value is reported to both the logger and _master with the Set or Get line
			// that preceded it.
			if (acb.isSubType()) {
				String subValue = acb.dptSubString();
				if (subValue == null){
					String errorMsg = NXBCommand.Error.invalidFmt.format(new Object[] {
							changed ? setFmt.format(new Object[]{acb.getActorNo(), value}) : getFmt.format(new Object[]{acb.getActorNo(), value}),
							acb.getSubType()
					});
					_logger.error(errorMsg);
					_master.write(errorMsg);
				} else
					_master.write(NXBCommand.Get.subFmt.format(new Object[]{acb.getSubType(), acb.getActorNo(), subValue}));
			}
			
			try {
				// Any non-zero value switches the channel on; a non-integral data point only
				// produces a warning.
				if (acb.isChannel()) _master.setChannel(acb.getChannel(),dp.intValue()!=0);
			} catch (ArithmeticException aE) {
				_logger.warn(NXBCommand.Error.noChConversionFmt.format(new Object[]{_cmd}));
			}
			
			try {
				if (acb.isLevel()) _master.setLevel(acb.getLevel(),dp.intValue());
			} catch (ArithmeticException aE) {
				_logger.warn(NXBCommand.Error.noLvConversionFmt.format(new Object[]{_cmd}));
			}
			
			// Traces every block when EIB tracing is on, otherwise only watched blocks that
			// changed.
			if (_logger.doEIBTrace()) _logger.eibTrace(acb.toString(_noFmt, _addrFmt)+(changed?" (Changed)":" (Unchanged)"));
			else if (acb.isWatch() && changed) _logger.eibTrace(acb.toString(_noFmt, _addrFmt)+(changed?" (Changed)":" (Unchanged)"));
			
			// Each dependent block gets a fresh UpdateVisitor with this visitor as updater, so it
			// receives this command's data. Updates run before polls.
			if(changed){
				Iterator updates = acb.updates();
				while (updates.hasNext()) {
					ActorControlBlock updateACB = (ActorControlBlock) updates.next();
					(new UpdateVisitor(this)).visitActorControlBlock(updateACB);
				}
			}

			// Each polled block's TRS telegram goes out on _knx, not _master, and only after a
			// change.
			if(changed) {
				Iterator polls = acb.polls();
				while (polls.hasNext()) {
					ActorControlBlock pollACB = (ActorControlBlock) polls.next();
					_knx.write(pollACB.getTRS());
				}
			}
		}
		
		public TDCVisitor(KNXCommand.TDC cmd)
		{
			super(cmd);
		}
		
		public TDCVisitor(KNXCommand.TDC cmd, KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt,
				KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			super(cmd, logger, noFmt, addrFmt, knx, master);
		}
	}

	/**
	 * Visitor for a TDI command; it handles the data like TDCVisitor but leaves the pending
	 * transaction in place.
	 */
	public static
	class TDIVisitor
		extends
			KNXVisitorWithData
	{
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append(super.toString());
			b.append(" ");
			b.append("TDI=");
			b.append(_cmd);
			return b.toString();
		}
		
		/**
		 * No transaction is popped. Otherwise the data point, reporting, channel and level, trace,
		 * update and poll steps match TDCVisitor.
		 */
		public void visitActorControlBlock(ActorControlBlock acb)
		{
			KNXDataPoint dp = acb.getMainFactory().make(_cmd.getData());
			boolean changed = acb.setDPT(dp);
			Object value = null;
			MessageFormat setFmt = null;
			MessageFormat getFmt = null;
			try {
				value = acb.longValue();
				setFmt = NXBCommand.Set.fmt;
				getFmt = NXBCommand.Get.fmt;
			} catch (ArithmeticException e) {
				if (acb.isText()) value = acb.dptString(new MessageFormat("{0}"));
				if (acb.isHexText()) value = acb.dptHexString();
				setFmt = NXBCommand.Set.textFmt;
				getFmt = NXBCommand.Get.textFmt;
			}
			
			if (changed) _master.write(setFmt.format(new Object[]{acb.getActorNo(), value}));
			else {
				_master.write(getFmt.format(new Object[]{acb.getActorNo(), value}));
			}
			
			if (acb.isSubType()) {
				String subValue = acb.dptSubString();
				if (subValue == null){
					String errorMsg = NXBCommand.Error.invalidFmt.format(new Object[] {
							changed ? setFmt.format(new Object[]{acb.getActorNo(), value}) : getFmt.format(new Object[]{acb.getActorNo(), value}),
							acb.getSubType()
					});
					_logger.error(errorMsg);
					_master.write(errorMsg);
				} else
					_master.write(NXBCommand.Get.subFmt.format(new Object[]{acb.getSubType(), acb.getActorNo(), subValue}));
			}
			
			try {
				if (acb.isChannel()) _master.setChannel(acb.getChannel(),dp.intValue()!=0);
			} catch (ArithmeticException aE) {
				_logger.warn(NXBCommand.Error.noChConversionFmt.format(new Object[]{_cmd}));
			}
			
			try {
				if (acb.isLevel()) _master.setLevel(acb.getLevel(),dp.intValue());
			} catch (ArithmeticException aE) {
				_logger.warn(NXBCommand.Error.noLvConversionFmt.format(new Object[]{_cmd}));
			}
			
			if (_logger.doEIBTrace()) _logger.eibTrace(acb.toString(_noFmt, _addrFmt)+(changed?" (Changed)":" (Unchanged)"));
			else if (acb.isWatch() && changed) _logger.eibTrace(acb.toString(_noFmt, _addrFmt)+(changed?" (Changed)":" (Unchanged)"));
			
			// Dependent blocks are refreshed from this command's data through UpdateVisitor only
			// when the value changed.
			if(changed){
				Iterator updates = acb.updates();
				while (updates.hasNext()) {
					ActorControlBlock updateACB = (ActorControlBlock) updates.next();
					(new UpdateVisitor(this)).visitActorControlBlock(updateACB);
				}
			}

			// Unchanged values send no poll telegrams.
			if(changed) {
				Iterator polls = acb.polls();
				while (polls.hasNext()) {
					ActorControlBlock pollACB = (ActorControlBlock) polls.next();
					_knx.write(pollACB.getTRS());
				}
			}
		}
		
		public TDIVisitor(KNXCommand.TDI cmd)
		{
			super(cmd);
		}
		
		public TDIVisitor(KNXCommand.TDI cmd, KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt,
				KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			super(cmd, logger, noFmt, addrFmt, knx, master);
		}
	}

	/**
	 * Visitor for a TEI command, handled the same way as TDIVisitor.
	 */
	public static
	class TEIVisitor
		extends
			KNXVisitorWithData
	{
		/**
		 * Unlike the other visitors, the result ends with a trailing space.
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer();
			b.append(super.toString());
			b.append(" ");
			b.append("TEI=");
			b.append(_cmd);
			b.append(" ");
			return b.toString();
		}
		
		/**
		 * Leaves the pending transaction in place and applies the data exactly as TDIVisitor does,
		 * including updates and polls on change.
		 */
		public void visitActorControlBlock(ActorControlBlock acb)
		{
			KNXDataPoint dp = acb.getMainFactory().make(_cmd.getData());
			boolean changed = acb.setDPT(dp);
			Object value = null;
			MessageFormat setFmt = null;
			MessageFormat getFmt = null;
			try {
				value = acb.longValue();
				setFmt = NXBCommand.Set.fmt;
				getFmt = NXBCommand.Get.fmt;
			} catch (ArithmeticException e) {
				if (acb.isText()) value = acb.dptString(new MessageFormat("{0}"));
				if (acb.isHexText()) value = acb.dptHexString();
				setFmt = NXBCommand.Set.textFmt;
				getFmt = NXBCommand.Get.textFmt;
			}
			
			if (changed) _master.write(setFmt.format(new Object[]{acb.getActorNo(), value}));
			else {
				_master.write(getFmt.format(new Object[]{acb.getActorNo(), value}));
			}
			
			if (acb.isSubType()) {
				String subValue = acb.dptSubString();
				if (subValue == null){
					String errorMsg = NXBCommand.Error.invalidFmt.format(new Object[] {
							changed ? setFmt.format(new Object[]{acb.getActorNo(), value}) : getFmt.format(new Object[]{acb.getActorNo(), value}),
							acb.getSubType()
					});
					_logger.error(errorMsg);
					_master.write(errorMsg);
				} else
					_master.write(NXBCommand.Get.subFmt.format(new Object[]{acb.getSubType(), acb.getActorNo(), subValue}));
			}
			
			try {
				if (acb.isChannel()) _master.setChannel(acb.getChannel(),dp.intValue()!=0);
			} catch (ArithmeticException aE) {
				_logger.warn(NXBCommand.Error.noChConversionFmt.format(new Object[]{_cmd}));
			}
			
			try {
				if (acb.isLevel()) _master.setLevel(acb.getLevel(),dp.intValue());
			} catch (ArithmeticException aE) {
				_logger.warn(NXBCommand.Error.noLvConversionFmt.format(new Object[]{_cmd}));
			}
			
			if (_logger.doEIBTrace()) _logger.eibTrace(acb.toString(_noFmt, _addrFmt)+(changed?" (Changed)":" (Unchanged)"));
			else if (acb.isWatch() && changed) _logger.eibTrace(acb.toString(_noFmt, _addrFmt)+(changed?" (Changed)":" (Unchanged)"));
			
			// The update visitors read _cmd, _logger and _master from this instance, so it must
			// have been built with the six-argument constructor.
			if(changed){
				Iterator updates = acb.updates();
				while (updates.hasNext()) {
					ActorControlBlock updateACB = (ActorControlBlock) updates.next();
					(new UpdateVisitor(this)).visitActorControlBlock(updateACB);
				}
			}

			if(changed) {
				Iterator polls = acb.polls();
				while (polls.hasNext()) {
					ActorControlBlock pollACB = (ActorControlBlock) polls.next();
					_knx.write(pollACB.getTRS());
				}
			}
		}
		
		public TEIVisitor(KNXCommand.TEI cmd)
		{
			super(cmd);
		}
		
		public TEIVisitor(KNXCommand.TEI cmd, KNXApp.MyLogger logger, MessageFormat noFmt, KNXGrpAddress addrFmt,
				KNXApp.ObservableConnection knx, KNXApp.ObservableConnectionWithChannelsAndLevels master)
		{
			super(cmd, logger, noFmt, addrFmt, knx, master);
		}
	}
}
