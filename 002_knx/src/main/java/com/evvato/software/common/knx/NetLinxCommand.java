/*
 * Parses and builds the text commands of a NetLinx/KNX control protocol, turning a received line
 * into a typed object and building the canonical line from a map of parameter values. Most
 * commands take the form "cmd <Name> name=value,name=value": NetLinxCommand.create runs each
 * subtype's static match in turn and passes the string to the first that accepts it. That
 * constructor strips the prefix, splits the pairs with getNVP and validates them, throwing
 * IllegalArgumentException with a message naming the fault. Control block commands share
 * ControlBlockCommand, which requires the vdv and cbid pairs and keeps a per-object pair map; the
 * map constructors fill it in order and then write it out as text. Parsing and building store the
 * resulting line in _rawCommand, which toString returns.
 */
package com.evvato.software.common.knx;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public abstract class NetLinxCommand
{
	/**
	 * Text form of the command. For a parsed command it is the exact string received; for one
	 * built from a map it is the canonical string assembled by that constructor. toString returns
	 * it unchanged.
	 */
	protected String _rawCommand;

	/**
	* <p>Shared heartbeat command instances.</p>
	*/
	public static final HB _hb = new HB();
	/**
	 * The heartbeat types carry no state, so create hands back these same objects every time their
	 * literal arrives instead of allocating new ones.
	 */
	public static final HBs _hbs = new HBs();
	public static final HBc _hbc = new HBc();

	/**
	 * Separators of the wire format. In "cmd CBAction vdv=1,cbid=2" the space before the name and
	 * before the pairs is PARAMDELIMITER, pairs are split at NVPDELIMITER, and each pair is split
	 * at NVPSEPARATOR.
	 */
	public static final String NVPSEPARATOR = "=";
	public static final String NVPDELIMITER = ",";
	public static final char PARAMDELIMITER = ' ';

	/**
	 * Tries the match tests in a fixed order and returns the result of the first one that accepts
	 * the string; for example "cmd KNXSet cmdrate=20" fails the first four tests and reaches
	 * KNXSet. CMD.match compares only a prefix, so a new name that is a prefix of an existing one
	 * would have to be tested after it. Heartbeat literals return the shared instances. ACBCreate,
	 * CBResponse and CBDelete are not tested here and are reached only through their own parse
	 * methods or constructors.
	 */
	public static NetLinxCommand create(String command)
		throws IllegalArgumentException
	{
		// When a type matches but then rejects its parameters, its constructor's
		// IllegalArgumentException propagates from here, and the later tests are never tried.
		if      ( CBAction.match(command) ) { return new CBAction(command);  }
		else if ( CBStatus.match(command) ) { return new CBStatus(command); }
		else if ( LCBCreate.match(command) ) { return new LCBCreate(command); }
		else if ( HBSet.match(command) ) { return new HBSet(command); }
		else if ( KNXSet.match(command) ) { return new KNXSet(command); }
		else if ( HB.match(command) ) { return _hb; }
		else if ( HBs.match(command) ) { return _hbs; }
		else if ( HBc.match(command) ) { return _hbc; }
		else if ( Passthru.match(command) ) { return Passthru.parse(command);  }
		else if ( LogSet.match(command) ) { return new LogSet(command);  }
		else if ( AppAction.match(command) ) { return new AppAction(command);  }
		else if ( AppInfo.match(command) ) { return new AppInfo(command);  }
		else
		{
			// Reached when no test accepts the string. This exception carries no message, unlike
			// the detailed messages thrown by the subtype constructors.
			throw new IllegalArgumentException();
		}

	} // create

	/**
	 * For a parsed command this is the received string, even where the getters return normalised
	 * values such as padded addresses or canonical action names.
	 */
	public String toString()
	{
		return _rawCommand;
	} // toString

	/**
	 * Splits a parameter string into an ordered map. Pairs are cut at commas and each pair at the
	 * equals sign; names are trimmed and lower-cased, while values are kept exactly as written.
	 * "Vdv=12,CBID=3" yields keys "vdv" and "cbid" with values "12" and "3". An empty string
	 * yields an empty map. A name that appears again overwrites the earlier value but keeps its
	 * first position in the LinkedHashMap.
	 */
	public static Map getNVP(String parameters) throws IllegalArgumentException
	{
		Map map = new LinkedHashMap();

		// StringTokenizer skips empty tokens, so stray or doubled commas, as in "a=1,,b=2", are
		// passed over rather than rejected.
		StringTokenizer stMain = new StringTokenizer(parameters, NVPDELIMITER);
		while (stMain.hasMoreTokens())
		{
			// Runs of equals signs also count as one delimiter: "a==1" still gives name a and
			// value 1. A leading "=" shifts the tokens, so "=5" is read as the name 5 with no
			// value.
			StringTokenizer stSub = new StringTokenizer(stMain.nextToken(), NVPSEPARATOR);

			String name = null;
			String value = null;
			try
			{
				name = stSub.nextToken();
				value = stSub.nextToken();
				// Only the name is normalised. All lookups must therefore use lower-case keys,
				// which every parameter-name constant in this file is, and callers must trim or
				// compare values case-insensitively themselves.
				map.put(name.trim().toLowerCase(), value);
			}
			catch (NoSuchElementException e)
			{
				// A pair with no value, such as "vdv" alone, runs out of tokens on the second
				// nextToken. The message then holds the whole parameter string and the name read,
				// e.g. "vdv error vdv".
				map.clear();
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(parameters)
						.append(" error ")
						.append( (name != null) ? name : "" )
						.toString()
				);
			}

			// A third token means the pair held more than one separator, as in "a=1=2". The extra
			// token "2" is named in the message.
			if (stSub.hasMoreTokens())
			{
				map.clear();
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(parameters)
						.append(" error ")
						.append(stSub.nextToken())
						.toString()
				);
			}
		}

		return map;

	} // getNVP

	/**
	* <p>Commands starting with <i>cmd</i>.</p>
	*/
	public static class CMD
		extends NetLinxCommand
	{
		public static final String ID = "cmd";

		/**
		* @return true if command starts with "cmd".
		*/
		public static boolean match(String command)
		{
			// Checks only the three-letter prefix, so any string beginning with "cmd" passes,
			// including one with no name after it.
			return command.startsWith(ID);
		} // match command

		/**
		* @return true if command starts with "cmd", optional white space and the name.
		*/
		protected static boolean match(String command, String name)
		{
			// Walks the string with a single index. The prefix "cmd" must match exactly, any run
			// of whitespace (including none) is skipped, and then the name must match character by
			// character with case significant. Text after the name is not examined. Running off
			// the end of the string throws IndexOutOfBoundsException, which is turned into false,
			// so "cmd" or "cmd   " alone fails for every name.
			try
			{
				int index = 0;
				for (int i=0; i<ID.length(); i++)
				{
					if (command.charAt(index) != ID.charAt(i)) { return false; }
					index++;
				}

				while( Character.isWhitespace(command.charAt(index)) ) { index++; }

				for (int i=0; i<name.length(); i++)
				{
					if (command.charAt(index) != name.charAt(i)) { return false; }
					index++;
				}
			}
			catch (IndexOutOfBoundsException e)
			{
				return false;
			}

			return true;

		} // match command name

		/**
		* @return command parameters following the "cmd name".
		*/
		protected static String getParameters(String command, String name)
			throws IllegalArgumentException
		{
			// Removes the three characters of "cmd", the whitespace after them, and then as many
			// characters as the name has, without checking that they spell the name; callers run
			// match first. Every whitespace character left in the remainder is then deleted, so
			// "cmd KNXSet cmdrate = 20" yields "cmdrate=20". Values with spaces, such as
			// CBResponse's "invalid cbid", depend on the variants in ControlBlockCommand and
			// AppInfo, which keep interior spaces.
			try
			{
				StringBuffer sb = new StringBuffer(command);

				// strip 'cmd'
				sb.delete(0, ID.length());

				// strip white space
				while (Character.isWhitespace(sb.charAt(0)))
					{ sb.deleteCharAt(0); }

				// strip command name
				sb.delete(0, name.length());

				// strip all white spaces
				for (int i=0; i<sb.length(); i++)
				{
					// After a deletion the next character slides into position i, so the inner
					// loop keeps deleting until a non-space character sits at i. The bounds test
					// stops it at the end of the buffer.
					while ( (i < sb.length()) && Character.isWhitespace(sb.charAt(i)) )
					{
						sb.deleteCharAt(i);
					}
				}

				// If only the name follows, as in "cmd KNXSet", the result is "", which getNVP
				// turns into an empty map; the constructor then reports the missing pair.
				return sb.toString();
			}
			catch (IndexOutOfBoundsException e)
			{
				// The exception comes from the leading-whitespace loop when nothing, or only
				// whitespace, follows "cmd". StringBuffer.delete does not throw when the name is
				// longer than the remaining text; it just empties the buffer.
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}

		} // getParameters

	} // CMD
	
	/**
	 * Base of the commands addressed to one control block on a virtual device; every subtype
	 * carries the vdv and cbid pairs. The three constructors cover a received string, a map of
	 * values to send, and a reply built from another block command. After the superclass runs,
	 * subtypes read their own keys from _nvp. Parsing constructors then clear it; map constructors
	 * add to it in the order the output text should list them.
	 */
	public static abstract class ControlBlockCommand
		extends CMD
	{
		/**
		* <p>NetLinx virtual device address parameter name.</p>
		*/
		public static final String NETLINXVIRTUALDEVICEADDRESS = "vdv";

		/**
		* <p>Control block identifier parameter name.</p>
		*/
		public static final String CONTROLBLOCKID = "cbid";

		/**
		 * The string constructor trims both identifiers. The map constructor stores them as given,
		 * and the copying constructor takes them from the other command's getters.
		 */
		protected String _netLinxVirtualDeviceAddress;
		protected String _cbId;

		/**
		* Parsed name-value pair map.
		*/
		protected Map _nvp;

		/**
		 * Hides CMD.getParameters for the block commands, whose constructor calls it by its simple
		 * name. It strips "cmd", the following whitespace and as many characters as the name has,
		 * then only the leading whitespace of the rest, so spaces inside values survive:
		 * "rsp=invalid cbid" keeps its space. If nothing follows the name, reading the first
		 * character fails and an IllegalArgumentException results.
		 */
		protected static String getParameters(String command, String name)
			throws IllegalArgumentException
		{
			try
			{
				StringBuffer sb = new StringBuffer(command);

				// strip 'cmd'
				sb.delete(0, ID.length());

				// strip white space
				while (Character.isWhitespace(sb.charAt(0))) 
					{ sb.deleteCharAt(0); }

				// strip command name
				sb.delete(0, name.length());

				// strip white space
				while (Character.isWhitespace(sb.charAt(0))) 
					{ sb.deleteCharAt(0); }

				// Spaces before or after "=" and "," are left in place; getNVP trims the names,
				// and each constructor decides whether to trim its values.
				return sb.toString();
			}
			catch (IndexOutOfBoundsException e)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}
		} // getParameters

		/**
		* Use this constructor for a received command.
		*/
		protected ControlBlockCommand(String command, String name)
			throws IllegalArgumentException
		{
			// getNVP lower-cases names, so "VDV=5" is found under vdv. The values stay untrimmed
			// in _nvp, where subclasses read their own keys after this constructor returns.
			_nvp = getNVP(getParameters(command, name));

			_netLinxVirtualDeviceAddress = (String) _nvp.get(NETLINXVIRTUALDEVICEADDRESS);
			_cbId = (String) _nvp.get(CONTROLBLOCKID);

			// Both identifiers are required. The message adds "name=" for each missing one, so a
			// command lacking both ends in "missing vdv= cbid=" and one lacking only cbid ends in
			// "missing cbid=".
			if ( (_netLinxVirtualDeviceAddress == null) || (_cbId == null) )
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" missing")
						.append( 
							(_netLinxVirtualDeviceAddress == null) 
								? " " 
								: "" 
						)
						.append( 
							(_netLinxVirtualDeviceAddress == null) 
								? NETLINXVIRTUALDEVICEADDRESS 
								: "" 
						)
						.append( 
							(_netLinxVirtualDeviceAddress == null) 
								? NVPSEPARATOR 
								: "" 
						)
						.append( 
							(_cbId == null) 
								? " " 
								: "" 
						)
						.append( 
							(_cbId == null) 
								? CONTROLBLOCKID 
								: "" 
						)
						.append( 
							(_cbId == null) 
								? NVPSEPARATOR 
								: "" 
						)
						.toString()
				);
			}

			// Trimming comes after the null check. A value such as " 5 " is stored as "5", so the
			// getters return identifiers without surrounding whitespace.
			_netLinxVirtualDeviceAddress = _netLinxVirtualDeviceAddress.trim();
			_cbId = _cbId.trim();

		} // ControlBlockCommand( command, name)

		/**
		* Use this constructor for a constructed command (or for an error message).
		* Construct a valid command parameter string, or throw an error message
		* string.
		* @param map String objects keyed by String parameter names.
		*/
		protected ControlBlockCommand(Map map)
			throws IllegalArgumentException
		{
			// A fresh map, not the caller's. Only recognised keys are copied in, vdv first and
			// then cbid, so the text each subtype builds from _nvp starts with these two pairs
			// whatever the caller's map order. Keys that no constructor reads are left out.
			_nvp = new LinkedHashMap(); // construct a new map of parameters

			// The map must hold String values under these keys; the casts here and in the subtypes
			// would otherwise throw ClassCastException.
			_netLinxVirtualDeviceAddress = (String) map.get(NETLINXVIRTUALDEVICEADDRESS);
			if (_netLinxVirtualDeviceAddress != null)
			{
				_nvp.put(NETLINXVIRTUALDEVICEADDRESS, _netLinxVirtualDeviceAddress);
			}

			_cbId = (String) map.get(CONTROLBLOCKID);
			if (_cbId != null)
			{
				_nvp.put(CONTROLBLOCKID, _cbId);
			}

			// The message lists the caller's whole map before the missing names: {cbid=4} gives
			// "cbid=4 missing vdv=".
			if ( (_netLinxVirtualDeviceAddress == null) || (_cbId == null) )
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" missing");
				sb.append( 
					(_netLinxVirtualDeviceAddress == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(_netLinxVirtualDeviceAddress == null) 
						? NETLINXVIRTUALDEVICEADDRESS
						: "" 
				);
				sb.append( 
					(_netLinxVirtualDeviceAddress == null) 
						? NVPSEPARATOR 
						: "" 
				);
				sb.append( 
					(_cbId == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(_cbId == null) 
						? CONTROLBLOCKID
						: "" 
				);
				sb.append( 
					(_cbId == null) 
						? NVPSEPARATOR 
						: "" 
				);
				throw new IllegalArgumentException(sb.toString());
			}

		} // ControlBlockCommand( map)

		/**
		* Constructor for derived class construction: puts the vdv and cbid of the given
		* command into a new NVP map.
		* Note: A derived class must supply a different command name and parameters!
		* @param command Instance of a control block command.
		*/
		protected ControlBlockCommand(ControlBlockCommand command)
		{
			// Copies only the two identifiers, read through the other command's getters, so the
			// new command addresses the same block. The subtype must add its own pairs and build
			// _rawCommand, as CBResponse(CBAction, String) does.
			_nvp = new LinkedHashMap(); // construct a new map of parameters

			_nvp.put(NETLINXVIRTUALDEVICEADDRESS,
				_netLinxVirtualDeviceAddress = command.getNetLinxVirtualDeviceAddress());
			_nvp.put(CONTROLBLOCKID, _cbId = command.getControlBlockId());

		} // ControlBlockCommand( command)

		/**
		* @return NetLinx virtual device address.
		*/
		public String getNetLinxVirtualDeviceAddress()
			{ return _netLinxVirtualDeviceAddress; }

		/**
		* @return Control block Id.
		*/
		public String getControlBlockId()
		{
			return _cbId; 
		}

	} // ControlBlockCommand

	/** 
	* <p>Creates a control block on the specified NetLinx Virtual Device.</p>
	*/
	public static class LCBCreate
		extends ControlBlockCommand
	{
		public static final String ID = "LCBCreate";

		/**
		* Switches.
		*	sw=01/02/125
		*/
		public static final String SWADDRESS = "sw";
		public static final String ABSOLUTEADDRESS = "abs";
		public static final String RELATIVEADDRESS = "rel";

		/**
		* Status and level.
		*	status=12/12/34
		*/
		public static final String STATUSADDRESS = "status";
		public static final String LEVELADDRESS = "level";

		/**
		 * Each address field is null when its pair is absent. Otherwise it holds the padded
		 * NN/NN/NNN form produced by verify3LevelAddress.
		 */
		protected String _swAddress;
		protected String _absAddress;
		protected String _relAddress;

		protected String _statusAddress;
		protected String _levelAddress;

		/**
		 * The pattern "00'/'" reads and writes a number of at least two digits followed by a
		 * literal slash. Together with the three-digit device format, the three formats parse
		 * "1/2/3" and print "01/02/003"; the device part has no suffix.
		 */
		protected static final DecimalFormat AREADECIMALFORMAT = new DecimalFormat("00'/'");
		protected static final DecimalFormat LINEDECIMALFORMAT = new DecimalFormat("00'/'");
		protected static final DecimalFormat DEVICEDECIMALFORMAT = new DecimalFormat("000");

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		/**
		 * The constructor strips characters by position without checking the command name, so
		 * parse tests the prefix first and reports the whole string if it does not begin "cmd
		 * LCBCreate".
		 */
		public static LCBCreate parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new LCBCreate(command);
		}

		/**
		* @throws IllegalArgumentException if parsing error, and message is short description
		* of problem.
		*/
		public LCBCreate(String command)
			throws IllegalArgumentException
		{
			// The superclass parses the pairs and checks vdv and cbid first, so a command missing
			// those fails before any address is examined.
			super(command, ID);

			_swAddress = (String) _nvp.get(SWADDRESS);
			_statusAddress = (String) _nvp.get(STATUSADDRESS);
			_absAddress = (String) _nvp.get(ABSOLUTEADDRESS);
			_relAddress = (String) _nvp.get(RELATIVEADDRESS);
			_levelAddress = (String) _nvp.get(LEVELADDRESS);

			// discard map parsed parameters
			_nvp.clear();

			// At least one of the five addresses must be present, and any combination is accepted.
			// When none is present, the message lists all five names.
			if ( 
				(_swAddress == null)
				&& (_statusAddress == null)
				&& (_absAddress == null)
				&& (_relAddress == null)
				&& (_levelAddress == null) 
			)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" missing ")
						.append(SWADDRESS)
						.append(NVPSEPARATOR)
						.append(" ")
						.append(STATUSADDRESS)
						.append(NVPSEPARATOR)
						.append(" ")
						.append(ABSOLUTEADDRESS)
						.append(NVPSEPARATOR)
						.append(" ")
						.append(RELATIVEADDRESS)
						.append(NVPSEPARATOR)
						.append(" ")
						.append(LEVELADDRESS)
						.append(NVPSEPARATOR)
						.toString()
				);
			}

			// Each present address is trimmed and replaced by its padded form. The first malformed
			// one stops processing; its NumberFormatException, whose message is that address, is
			// wrapped together with the command text.
			try
			{
				if (_swAddress != null) 
				{ 
					_swAddress = verify3LevelAddress(_swAddress.trim()); 
				}
				if (_statusAddress != null) 
				{ 
					_statusAddress = verify3LevelAddress(_statusAddress.trim()); 
				}
				if (_absAddress != null) 
				{ 
					_absAddress = verify3LevelAddress(_absAddress.trim()); 
				}
				if (_relAddress != null) 
				{ 
					_relAddress = verify3LevelAddress(_relAddress.trim()); 
				}
				if (_levelAddress != null) 
				{ 
					_levelAddress = verify3LevelAddress(_levelAddress.trim()); 
				}
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}

			// The received text is kept verbatim, so toString shows the original spelling while
			// the getters return padded addresses.
			_rawCommand = command;

		} // LCBCreate( string command)

		/**
		* Construct a valid command parameter string, or throw an error message
		* string.
		* @param map String objects keyed by String parameter names.
		*/
		public LCBCreate(Map map)
			throws IllegalArgumentException
		{
			// The superclass adds vdv and cbid first. This constructor then copies the addresses
			// in the fixed order sw, status, abs, rel, level, whatever the order of the caller's
			// map, and later replaces them in place with their padded form. Unlike the string
			// constructor, the values are not trimmed before verification.
			super(map);

			_swAddress = (String) map.get(SWADDRESS);
			if (_swAddress != null)
			{
				_nvp.put(SWADDRESS, _swAddress);
			}

			_statusAddress = (String) map.get(STATUSADDRESS);
			if (_statusAddress != null)
			{
				_nvp.put(STATUSADDRESS, _statusAddress);
			}

			_absAddress = (String) map.get(ABSOLUTEADDRESS);
			if (_absAddress != null)
			{
				_nvp.put(ABSOLUTEADDRESS, _absAddress);
			}

			_relAddress = (String) map.get(RELATIVEADDRESS);
			if (_relAddress != null)
			{
				_nvp.put(RELATIVEADDRESS, _relAddress);
			}

			_levelAddress = (String) map.get(LEVELADDRESS);
			if (_levelAddress != null)
			{
				_nvp.put(LEVELADDRESS, _levelAddress);
			}

			if ( 
				(_swAddress == null)
				&& (_statusAddress == null)
				&& (_absAddress == null)
				&& (_relAddress == null)
				&& (_levelAddress == null) 
			)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" missing ");
				sb.append(SWADDRESS);
				sb.append(NVPSEPARATOR);
				sb.append(" ");
				sb.append(STATUSADDRESS);
				sb.append(NVPSEPARATOR);
				sb.append(" ");
				sb.append(ABSOLUTEADDRESS);
				sb.append(NVPSEPARATOR);
				sb.append(" ");
				sb.append(RELATIVEADDRESS);
				sb.append(NVPSEPARATOR);
				sb.append(" ");
				sb.append(LEVELADDRESS);
				sb.append(NVPSEPARATOR);
				throw new IllegalArgumentException(sb.toString());
			}

			// Putting an existing key into a LinkedHashMap keeps its position, so the padded
			// values replace the raw ones without changing the order of the pairs.
			try
			{
				if (_swAddress != null) 
				{ 
					_swAddress = verify3LevelAddress(_swAddress);
					_nvp.put(SWADDRESS, _swAddress);
				}
				if (_statusAddress != null) 
				{ 
					_statusAddress = verify3LevelAddress(_statusAddress);
					_nvp.put(STATUSADDRESS, _statusAddress);
				}
				if (_absAddress != null) 
				{ 
					_absAddress = verify3LevelAddress(_absAddress);
					_nvp.put(ABSOLUTEADDRESS, _absAddress);
				}
				if (_relAddress != null) 
				{ 
					_relAddress = verify3LevelAddress(_relAddress);
					_nvp.put(RELATIVEADDRESS, _relAddress);
				}
				if (_levelAddress != null) 
				{ 
					_levelAddress = verify3LevelAddress(_levelAddress);
					_nvp.put(LEVELADDRESS, _levelAddress);
				}
			}
			catch (NumberFormatException e)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(e);
				throw new IllegalArgumentException(sb.toString());
			}

			// build command and parameter string
			StringBuffer sb = new StringBuffer();
			// Produces, for example, "cmd LCBCreate vdv=1,cbid=7,sw=01/02/003" from the map
			// {sw=1/2/3, cbid=7, vdv=1}. Pairs are joined by commas with no spaces.
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "LCBCreate"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = _nvp.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // LCBCreate( map)

		/**
		* @param address 3-level KNX address in the format NN/NN/NNN.
		* @return Address, re-padded.
		* @throws NumberFormatException if the address is an invalid 3-level KNX address.
		*/
		protected static String verify3LevelAddress(String address)
			throws NumberFormatException
		{
			try
			{
				ParsePosition pos = new ParsePosition(0);
				Number area = AREADECIMALFORMAT.parse(address, pos);
				Number line = LINEDECIMALFORMAT.parse(address, pos);
				Number device = DEVICEDECIMALFORMAT.parse(address, pos);

				StringBuffer sb = new StringBuffer();
				sb.append(AREADECIMALFORMAT.format(area));
				sb.append(LINEDECIMALFORMAT.format(line));
				sb.append(DEVICEDECIMALFORMAT.format(device));
				return sb.toString();
			}
			catch (IllegalArgumentException e)
			{
				throw new NumberFormatException(address);
			}
		} // verify3LevelAddress

		/**
		* @return Switch function address, null if not present.
		*/
		public String getSwAddress() { return _swAddress; }

		/**
		* @return Switch status address, null if not present.
		*/
		public String getStatusAddress() { return _statusAddress; }

		/**
		* @return Light level absolute adjust address, null if not present.
		*/
		public String getAbsoluteAddress() { return _absAddress; }

		/**
		* @return Light level relative adjust address, null if not present.
		*/
		public String getRelativeAddress() { return _relAddress; }

		/**
		* @return Light level function address, null if not present.
		*/
		public String getLevelAddress() { return _levelAddress; }

	} // LCBCreate

	/** 
	* <p>Creates a control block on the specified NetLinx Virtual Device.</p>
	*/
	public static class ACBCreate
		extends ControlBlockCommand
	{
		public static final String ID = "ACBCreate";
		/**
		 * dptid is only checked for presence; its text is stored without trimming or validation.
		 */
		public static final String DPTID = "dptid";
		public static final String ADDR = "addr";

		protected String _dptId;
		protected String _addr;

		/**
		 * Same patterns as in LCBCreate, declared again for this class's own verify3LevelAddress,
		 * which works exactly like LCBCreate's.
		 */
		protected static final DecimalFormat AREADECIMALFORMAT = new DecimalFormat("00'/'");
		protected static final DecimalFormat LINEDECIMALFORMAT = new DecimalFormat("00'/'");
		protected static final DecimalFormat DEVICEDECIMALFORMAT = new DecimalFormat("000");

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		public static ACBCreate parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new ACBCreate(command);
		}

		/**
		* @throws IllegalArgumentException if parsing error, and message is short description
		* of problem.
		*/
		public ACBCreate(String command)
			throws IllegalArgumentException
		{
			// vdv and cbid are checked by the superclass before dptid and addr. Both of those are
			// then required, and the message names whichever are missing, e.g. "missing addr=".
			super(command, ID);

			_dptId = (String) _nvp.get(DPTID);
			_addr = (String) _nvp.get(ADDR);

			_nvp.clear();

			if ( _dptId == null || (_addr == null) )
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" missing")
						.append( 
							(_dptId == null) 
								? " " 
								: "" 
						)
						.append( 
							(_dptId == null) 
								? DPTID 
								: "" 
						)
						.append( 
							(_dptId == null) 
								? NVPSEPARATOR 
								: "" 
						)
						.append( 
							(_addr == null) 
								? " " 
								: "" 
						)
						.append( 
							(_addr == null) 
								? ADDR 
								: "" 
						)
						.append( 
							(_addr == null) 
								? NVPSEPARATOR 
								: "" 
						)
						.toString()
				);
			}

			// Only addr is trimmed and normalised; " 1/2/3" becomes "01/02/003". A malformed
			// address is reported together with the original command.
			try
			{
				if (_addr != null) 
				{ 
					_addr = verify3LevelAddress(_addr.trim()); 
				}
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}

			_rawCommand = command;

		} // ACBCreate( string command)

		/**
		* Construct a valid command parameter string, or throw an error message
		* string.
		* @param map String objects keyed by String parameter names.
		*/
		public ACBCreate(Map map)
			throws IllegalArgumentException
		{
			// Builds _nvp as vdv, cbid, dptid, addr, replacing addr with its padded form in place.
			// The text then reads "cmd ACBCreate " followed by those pairs, e.g. "cmd ACBCreate
			// vdv=1,cbid=2,dptid=d,addr=01/02/003".
			super(map);

			_dptId = (String) map.get(DPTID);
			if (_dptId != null)
			{
				_nvp.put(DPTID, _dptId);
			}

			_addr = (String) map.get(ADDR);
			if (_addr != null)
			{
				_nvp.put(ADDR, _addr);
			}

			if ( _dptId == null || (_addr == null) )
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" missing");
				sb.append( 
					(_dptId == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(_dptId == null) 
						? DPTID
						: "" 
				);
				sb.append( 
					(_dptId == null) 
						? NVPSEPARATOR 
						: "" 
				);
				sb.append( 
					(_addr == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(_addr == null) 
						? ADDR
						: "" 
				);
				sb.append( 
					(_addr == null) 
						? NVPSEPARATOR 
						: "" 
				);
				throw new IllegalArgumentException(sb.toString());
			}

			try
			{
				if (_addr != null) 
				{ 
					_addr = verify3LevelAddress(_addr);
					_nvp.put(ADDR, _addr);
				}
			}
			catch (NumberFormatException e)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(e);
				throw new IllegalArgumentException(sb.toString());
			}

			// build command and parameter string
			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "ACBCreate"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = _nvp.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // ACBCreate( map)

		/**
		* @param address 3-level KNX address in the format NN/NN/NNN.
		* @return Address, re-padded.
		* @throws NumberFormatException if the address is an invalid 3-level KNX address.
		*/
		protected static String verify3LevelAddress(String address)
			throws NumberFormatException
		{
			try
			{
				ParsePosition pos = new ParsePosition(0);
				Number area = AREADECIMALFORMAT.parse(address, pos);
				Number line = LINEDECIMALFORMAT.parse(address, pos);
				Number device = DEVICEDECIMALFORMAT.parse(address, pos);

				StringBuffer sb = new StringBuffer();
				sb.append(AREADECIMALFORMAT.format(area));
				sb.append(LINEDECIMALFORMAT.format(line));
				sb.append(DEVICEDECIMALFORMAT.format(device));
				return sb.toString();
			}
			catch (IllegalArgumentException e)
			{
				throw new NumberFormatException(address);
			}
		} // verify3LevelAddress

		/**
		* @return DPT Id.
		*/
		public String getDPTId() { return _dptId; }

		/**
		* @return KNX bus address.
		*/
		public String getAddress() { return _addr; }

	} // ACBCreate

	/**
	* <p>Response to a control block action.</p>
	*/
	public static class CBResponse
		extends ControlBlockCommand
	{
		public static final String ID = "CBResponse";

		public static final String ACTION = "action";
		public static final String RSP = "rsp";

		/**
		* ACTION values.
		*/
		public static final String SET = "set";
		public static final String POL = "pol";

		/**
		* RSP values.
		*/
		public static final String ACK = "ack";
		public static final String NAK = "nak";
		/**
		 * Four of the six response values contain spaces. They survive parsing only because
		 * ControlBlockCommand.getParameters keeps interior whitespace.
		 */
		public static final String INVALIDACTION = "invalid action";
		public static final String INVALIDCBID = "invalid cbid";
		public static final String INVALIDVDV = "invalid vdv";
		public static final String NOKNXBUS = "knx bus is not connected";

		/**
		 * After the string or map constructor returns, _action is set or pol and _rsp is one of
		 * the six response constants, in the constants' own case. The constructor taking a
		 * CBAction stores whatever action and response it is given.
		 */
		protected String _action;
		protected String _rsp;

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		public static CBResponse parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new CBResponse(command);
		}

		/**
		* Populate superclass parameter fields from parsed command string.
		*/
		public CBResponse(String command)
			throws IllegalArgumentException
		{
			// The superclass requires vdv and cbid first. Both action and rsp are then required,
			// and the message reports each missing one in the same "name=" style.
			super(command, ID);

			_action = (String) _nvp.get(ACTION);
			_rsp = (String) _nvp.get(RSP);

			// discard map parsed parameters
			_nvp.clear();

			if ( (_action == null) || (_rsp == null) )
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" missing")
						.append( 
							(_action == null) 
								? " " 
								: "" 
						)
						.append( 
							(_action == null) 
								? ACTION 
								: "" 
						)
						.append( 
							(_action == null) 
								? NVPSEPARATOR 
								: "" 
						)
						.append( 
							(_rsp == null) 
								? " " 
								: "" 
						)
						.append( 
							(_rsp == null) 
								? RSP 
								: "" 
						)
						.append( 
							(_rsp == null) 
								? NVPSEPARATOR 
								: "" 
						)
						.toString()
				);
			}

			// Only the action is trimmed; the response is compared as received, ignoring case.
			_action = _action.trim();

			// Matching ignores case, and the value is then replaced by the constant, so "SET" is
			// stored as "set" and later equality checks can be exact.
			if (SET.equalsIgnoreCase(_action) || POL.equalsIgnoreCase(_action))
			{
				_action = (SET.equalsIgnoreCase(_action)) ?
					SET : 
					(POL.equalsIgnoreCase(_action) ?
						POL : _action
					);
			}
			else
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" invalid ")
						.append(ACTION)
						.append(NVPSEPARATOR)
						.append(_action)
						.append(" ")
						.append("[")
						.append(SET)
						.append(" ")
						.append(POL)
						.append("]")
						.toString()
				);
			}

			if (_rsp == null)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" error ")
						.append(ACTION)
						.append(NVPSEPARATOR)
						.append(_action)
						.append(" missing ")
						.append(RSP)
						.append(NVPSEPARATOR)
						.toString()
				);
			}

			// The nested conditional picks the constant equal to the response when case is
			// ignored, so "NAK" becomes "nak" and "Invalid CBID" becomes "invalid cbid".
			if (ACK.equalsIgnoreCase(_rsp) 
				|| NAK.equalsIgnoreCase(_rsp) 
				|| INVALIDACTION.equalsIgnoreCase(_rsp) 
				|| INVALIDCBID.equalsIgnoreCase(_rsp)
				|| INVALIDVDV.equalsIgnoreCase(_rsp)
				|| NOKNXBUS.equalsIgnoreCase(_rsp)
			)
			{
				_rsp = (ACK.equalsIgnoreCase(_rsp)) ?
					ACK : 
					((NAK.equalsIgnoreCase(_rsp)) ?
						NAK : 
						((INVALIDACTION.equalsIgnoreCase(_rsp)) ?
							INVALIDACTION : 
							((INVALIDCBID.equalsIgnoreCase(_rsp)) ?
								INVALIDCBID : 
								(INVALIDVDV.equalsIgnoreCase(_rsp) ?
									INVALIDVDV :
									(NOKNXBUS.equalsIgnoreCase(_rsp) ?
										NOKNXBUS : _rsp
									)
								)
							)
						)
					);
			}
			else
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" error ")
						.append(ACTION)
						.append(NVPSEPARATOR)
						.append(_action)
						.append(" invalid ")
						.append(RSP)
						.append(NVPSEPARATOR)
						.append(_rsp)
						.append(" ")
						.append("[")
						.append(ACK)
						.append(" | ")
						.append(NAK)
						.append(" | ")
						.append(INVALIDACTION)
						.append(" | ")
						.append(INVALIDCBID)
						.append(" | ")
						.append(INVALIDVDV)
						.append(" | ")
						.append(NOKNXBUS)
						.append("]")
						.toString()
				);
			}

			_rawCommand = command;

		} // CBResponse( string command)

		/**
		* Construct a valid command parameter string, or throw an error message
		* string.
		* @param map String objects keyed by String parameter names.
		*/
		public CBResponse(Map map)
			throws IllegalArgumentException
		{
			// Pairs are placed as vdv, cbid, action, rsp, and action and rsp are then replaced in
			// place by their canonical constants. The text reads, for example, "cmd CBResponse
			// vdv=1,cbid=2,action=set,rsp=ack". Unlike the string constructor, action is not
			// trimmed before comparison.
			super(map);

			_action = (String) map.get(ACTION);
			if (_action != null)
			{
				_nvp.put(ACTION, _action);
			}

			_rsp = (String) map.get(RSP);
			if (_rsp != null)
			{
				_nvp.put(RSP, _rsp);
			}

			if ( (_action == null) || (_rsp == null) )
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" missing");
				sb.append( 
					(_action == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(_action == null) 
						? ACTION
						: "" 
				);
				sb.append( 
					(_action == null) 
						? NVPSEPARATOR 
						: "" 
				);
				sb.append( 
					(_rsp == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(_rsp == null) 
						? RSP
						: "" 
				);
				sb.append( 
					(_rsp == null) 
						? NVPSEPARATOR 
						: "" 
				);
				throw new IllegalArgumentException(sb.toString());
			}

			if (SET.equalsIgnoreCase(_action) || POL.equalsIgnoreCase(_action))
			{
				_nvp.put(ACTION, _action = 
					(SET.equalsIgnoreCase(_action)) ?
						SET : 
						(POL.equalsIgnoreCase(_action) ? POL : _action)
				);
			}
			else
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" invalid ");
				sb.append(ACTION);
				sb.append(NVPSEPARATOR);
				sb.append(_action);
				sb.append(" ");
				sb.append("[");
				sb.append(SET);
				sb.append(" ");
				sb.append(POL);
				sb.append("]");
				throw new IllegalArgumentException(sb.toString());
			}

			if (ACK.equalsIgnoreCase(_rsp) 
				|| NAK.equalsIgnoreCase(_rsp) 
				|| INVALIDACTION.equalsIgnoreCase(_rsp) 
				|| INVALIDCBID.equalsIgnoreCase(_rsp)
				|| INVALIDVDV.equalsIgnoreCase(_rsp)
				|| NOKNXBUS.equalsIgnoreCase(_rsp)
			)
			{
				_nvp.put(RSP, _rsp = 
					(ACK.equalsIgnoreCase(_rsp)) ?
						ACK : 
						((NAK.equalsIgnoreCase(_rsp)) ?
							NAK : 
							((INVALIDACTION.equalsIgnoreCase(_rsp)) ?
								INVALIDACTION : 
								((INVALIDCBID.equalsIgnoreCase(_rsp)) ?
									INVALIDCBID : 
									(INVALIDVDV.equalsIgnoreCase(_rsp) ?
										INVALIDVDV :
										(NOKNXBUS.equalsIgnoreCase(_rsp) ?
											NOKNXBUS : _rsp
										)
									)
								)
							)
						)
				);
			}
			else
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" invalid ");
				sb.append(RSP);
				sb.append(NVPSEPARATOR);
				sb.append(_rsp);
				sb.append(" ");
				sb.append("[");
				sb.append(ACK);
				sb.append(" ");
				sb.append(NAK);
				sb.append(" ");
				sb.append(INVALIDACTION);
				sb.append(" ");
				sb.append(INVALIDCBID);
				sb.append(" ");
				sb.append(INVALIDVDV);
				sb.append(" ");
				sb.append(NOKNXBUS);
				sb.append("]");
				throw new IllegalArgumentException(sb.toString());
			}

			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "CBResponse"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = _nvp.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // CBResponse( map)

		/**
		* Response to the given action.
		* @param action Action being responded to.
		* @param response Response value.
		*/
		public CBResponse(CBAction action, String response)
		{
			// Replies to a received CBAction. vdv and cbid are copied by the superclass, and the
			// action is taken in its canonical spelling from CBAction. The response text is stored
			// as given, without the checks the other constructors apply, so "cmd CBResponse
			// vdv=1,cbid=2,action=setLightLevel,rsp=ack" can result.
			super(action);

			_nvp.put(ACTION, _action = action.getAction());
			_nvp.put(RSP, _rsp = response);

			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "CBResponse"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = _nvp.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // CBResponse( action, response)

		/**
		* @return Action.
		*/
		public String getAction() { return _action; }

		/**
		* @return Response.
		*/
		public String getResponse() { return _rsp; }

	} // CBResponse

	/**
	* <p>Deletes a control block.</p>
	*/
	public static class CBDelete
		extends ControlBlockCommand
	{
		public static final String ID = "CBDelete";

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		public static CBDelete parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new CBDelete(command);
		}

		/**
		* Populate superclass parameter fields from parsed command string.
		*/
		public CBDelete(String command)
			throws IllegalArgumentException
		{
			// Only vdv and cbid are required. Further pairs in the received text are parsed by the
			// superclass and stay in _nvp, since this constructor does not clear it.
			super(command, ID);

			_rawCommand = command;

		} // CBDelete( string command)

		/**
		* Construct a valid command parameter string, or throw an error message
		* string.
		* @param map String objects keyed by String parameter names.
		*/
		public CBDelete(Map map)
			throws IllegalArgumentException
		{
			// _nvp holds only vdv and cbid here, so the text is like "cmd CBDelete vdv=1,cbid=2",
			// and other keys of the map are not written.
			super(map);

			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "CBDelete"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = _nvp.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // CBDelete( map)

	} // CBDelete

	/**
	* <p>Control block status: exactly one of status, level, ramp or value.</p>
	*/
	public static class CBStatus
		extends ControlBlockCommand
	{
		public static final String ID = "CBStatus";

		public static final String STATUS = "status";
		public static final String LEVEL = "level";
		/**
		* Relative step.
		*/
		public static final String RAMP = "ramp";
		public static final String VALUE = "value";

		/**
		 * After either constructor returns, exactly one of these four fields is non-null; the
		 * others stay null.
		 */
		protected String _status;
		protected String _level;
		protected String _ramp;
		protected String _value;

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		public static CBStatus parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new CBStatus(command);
		}

		/**
		* Populate superclass parameter fields from parsed command string.
		*/
		public CBStatus(String command)
			throws IllegalArgumentException
		{
			super(command, ID);

			_status = (String) _nvp.get(STATUS);
			_level = (String) _nvp.get(LEVEL);
			_ramp = (String) _nvp.get(RAMP);
			_value = (String) _nvp.get(VALUE);

			// discard map parsed parameters
			_nvp.clear();

			// exactly one parameter is permitted
			int counter = 0;
			// Counting the present pairs lets one pair of tests reject both none and several:
			// "status=1,level=10" gives a count of 2 and is refused.
			if (_status != null) { counter++; }
			if (_level != null) { counter++; }
			if (_ramp != null) { counter++; }
			if (_value != null) { counter++; }

			// With no pair present, the message lists all four names. With more than one, the next
			// check lists them as alternatives separated by bars.
			if (counter == 0)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" missing ")
						.append(STATUS)
						.append(NVPSEPARATOR)
						.append(" ")
						.append(LEVEL)
						.append(NVPSEPARATOR)
						.append(" ")
						.append(RAMP)
						.append(NVPSEPARATOR)
						.append(" ")
						.append(VALUE)
						.append(NVPSEPARATOR)
						.toString()
				);
			}

			if (counter > 1)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" only one parameter permitted ")
						.append("[")
						.append(STATUS)
						.append(" | ")
						.append(LEVEL)
						.append(" | ")
						.append(RAMP)
						.append(" | ")
						.append(VALUE)
						.append("]")
						.toString()
				);
			}

			// trim values
			if (_status != null) { _status = _status.trim(); }
			// The one present value is trimmed but not otherwise checked. The map constructor
			// skips even the trimming.
			if (_level != null) { _level = _level.trim(); }
			if (_ramp != null) { _ramp = _ramp.trim(); }
			if (_value != null) { _value = _value.trim(); }

			_rawCommand = command;

		} // CBStatus( string command)

		/**
		 * Values are copied in the order status, level, ramp, value after vdv and cbid and written
		 * out unchanged. {level=80, vdv=1, cbid=2} gives "cmd CBStatus vdv=1,cbid=2,level=80".
		 */
		public CBStatus(Map map)
			throws IllegalArgumentException
		{
			super(map);

			_status = (String) map.get(STATUS);
			if (_status != null)
			{
				_nvp.put(STATUS, _status);
			}

			_level = (String) map.get(LEVEL);
			if (_level != null)
			{
				_nvp.put(LEVEL, _level);
			}

			_ramp = (String) map.get(RAMP);
			if (_ramp != null)
			{
				_nvp.put(RAMP, _ramp);
			}

			_value = (String) map.get(VALUE);
			if (_value != null)
			{
				_nvp.put(VALUE, _value);
			}

			// exactly one parameter is permitted
			int counter = 0;
			if (_status != null) { counter++; }
			if (_level != null) { counter++; }
			if (_ramp != null) { counter++; }
			if (_value != null) { counter++; }

			if (counter == 0)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" missing ");
				sb.append(STATUS);
				sb.append(NVPSEPARATOR);
				sb.append(" ");
				sb.append(LEVEL);
				sb.append(NVPSEPARATOR);
				sb.append(" ");
				sb.append(RAMP);
				sb.append(NVPSEPARATOR);
				sb.append(" ");
				sb.append(VALUE);
				sb.append(NVPSEPARATOR);
				throw new IllegalArgumentException(sb.toString());
			}

			if (counter > 1)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" only one parameter permitted ");
				sb.append("[");
				sb.append(STATUS);
				sb.append(" | ");
				sb.append(LEVEL);
				sb.append(" | ");
				sb.append(RAMP);
				sb.append(" | ");
				sb.append(VALUE);
				sb.append("]");
				throw new IllegalArgumentException(sb.toString());
			}

			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "CBStatus"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = _nvp.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // CBStatus( map)

		/**
		* @return Status, null if not present.
		*/
		public String getStatus() { return _status; }

		/**
		* @return Light level, null if not present.
		*/
		public String getLevel() { return _level; }

		/**
		* @return Light level relative step control, null if not present.
		*/
		public String getRamp() { return _ramp; }

		/**
		* @return Value, null if not present.
		*/
		public String getValue() { return _value; }

	} // CBStatus

	/**
	* <p>Action on a control block.</p>
	*/
	public static class CBAction
		extends ControlBlockCommand
	{
		public static final String ID = "CBAction";

		public static final String ACTION = "action";
		public static final String VALUE = "value";

		/**
		* Query action types.
		*/
		public static final String GETLIGHTSTATUS = "getLightStatus";
		public static final String GETLIGHTLEVEL = "getLightLevel";

		/**
		* Light control action types.
		*/
		public static final String SETLIGHTSTATE = "setLightState";
		public static final String SETLIGHTLEVEL = "setLightLevel";
		public static final String SETLIGHTLEVELRAMP = "setLightLevelRamp";

		/**
		* Switch control action types.
		*/
		public static final String SET = "set";
		public static final String POL = "pol";

		/**
		* VALUE for ACTION = setLightLevelRamp
		*/
		public static final String UP = "up";
		public static final String DOWN = "down";
		public static final String STOP = "stop";

		/**
		* VALUE for ACTION = setLightLevel
		*/
		public static final int SETLIGHTLEVELVALUEMIN = 0;
		/**
		 * The bounds are inclusive: 0 and 255 are accepted; -1 and 256 are refused.
		 */
		public static final int SETLIGHTLEVELVALUEMAX = 255;

		/**
		* VALUE for ACTION = setLightState
		*/
		public static final String TRUE = "true";
		public static final String FALSE = "false";

		/**
		 * After construction, _action is one of the seven action constants in its own case. _value
		 * is null when the pair was absent, which is accepted only for getLightStatus,
		 * getLightLevel and pol.
		 */
		protected String _action;
		protected String _value;

		public static boolean match(String command)
		{
			return CMD.match(command, 
			ID);
		} // match

		public static CBAction parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new CBAction(command);
		}

		/**
		* Populate superclass parameter fields from parsed command string.
		*/
		public CBAction(String command)
			throws IllegalArgumentException
		{
			// The checks run in a fixed order. The action must be present and known; then a value
			// must be present for the actions that need one; then the value's content is checked
			// for the chosen action. Each step relies on the one before it having passed.
			super(command, ID);

			_action = (String) _nvp.get(ACTION);
			_value = (String) _nvp.get(VALUE);

			// discard map parsed parameters
			_nvp.clear();

			// validate fields
			if (_action == null)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" missing ")
						.append(ACTION)
						.append(NVPSEPARATOR)
						.toString()
				);
			}
			else // validate NVP if ACTION is present
			{
				// The action is trimmed, matched ignoring case and replaced by the constant. This
				// lets the later equals comparisons against the constants work for any input case,
				// such as "SETLIGHTLEVEL".
				_action = _action.trim();

				if (GETLIGHTSTATUS.equalsIgnoreCase(_action) 
					|| GETLIGHTLEVEL.equalsIgnoreCase(_action) 
					|| SETLIGHTLEVEL.equalsIgnoreCase(_action) 
					|| SETLIGHTLEVELRAMP.equalsIgnoreCase(_action)
					|| SETLIGHTSTATE.equalsIgnoreCase(_action)
					|| SET.equalsIgnoreCase(_action)
					|| POL.equalsIgnoreCase(_action)
				)
				{
					_action = (GETLIGHTSTATUS.equalsIgnoreCase(_action)) ?
						GETLIGHTSTATUS : 
						((GETLIGHTLEVEL.equalsIgnoreCase(_action)) ?
							GETLIGHTLEVEL : 
							((SETLIGHTLEVEL.equalsIgnoreCase(_action)) ?
								SETLIGHTLEVEL : 
								((SETLIGHTLEVELRAMP.equalsIgnoreCase(_action)) ?
									SETLIGHTLEVELRAMP : 
									(SETLIGHTSTATE.equalsIgnoreCase(_action) ?
										SETLIGHTSTATE :
										(SET.equalsIgnoreCase(_action) ?
											SET :
											(POL.equalsIgnoreCase(_action) ?
												POL : _action
											)
										)
									)
								)
							)
						);
				}
				else
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" invalid ")
							.append(ACTION)
							.append(NVPSEPARATOR)
							.append(_action)
							.append(" ")
							.append("[")
							.append(GETLIGHTSTATUS)
							.append(" ")
							.append(GETLIGHTLEVEL)
							.append(" ")
							.append(SETLIGHTLEVEL)
							.append(" ")
							.append(SETLIGHTLEVELRAMP)
							.append(" ")
							.append(SETLIGHTSTATE)
							.append(" ")
							.append(SET)
							.append(" ")
							.append(POL)
							.append("]")
							.toString()
					);
				}
			}

			// These four actions need a value. A missing one is reported together with the action,
			// e.g. "error action=set missing value=".
			if ( SETLIGHTSTATE.equals(_action) 
				|| SETLIGHTLEVEL.equals(_action) 
				|| SETLIGHTLEVELRAMP.equals(_action) 
				|| SET.equals(_action) 
			)
			{
				if (_value == null)
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" error ")
							.append(ACTION)
							.append(NVPSEPARATOR)
							.append(_action)
							.append(" missing ")
							.append(VALUE)
							.append(NVPSEPARATOR)
							.toString()
					);
				}
			}

			// Boolean.valueOf(...).toString() maps "TRUE" or "False" to "true" or "false". Any
			// other text is refused in the else branch.
			if ( SETLIGHTSTATE.equals(_action) )
			{
				if (TRUE.equalsIgnoreCase(_value) || FALSE.equalsIgnoreCase(_value))
				{
					_value = Boolean.valueOf(_value).toString();
				}
				else
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" error ")
							.append(ACTION)
							.append(NVPSEPARATOR)
							.append(_action)
							.append(" invalid ")
							.append(VALUE)
							.append(NVPSEPARATOR)
							.append(_value)
							.append(" ")
							.append("[")
							.append(TRUE)
							.append(" | ")
							.append(FALSE)
							.append("]")
							.toString()
					);
				}
			}
			else if ( SETLIGHTLEVEL.equals(_action) )
			{
				try
				{
					// Integer.valueOf both parses and checks the digits: "300" parses but is
					// outside 0..255 and is refused, while "high" raises NumberFormatException.
					// The stored _value keeps the original text, so "080" stays "080" although it
					// is read as 80.
					int level = Integer.valueOf(_value).intValue();
					if ( (level < SETLIGHTLEVELVALUEMIN) || (level > SETLIGHTLEVELVALUEMAX) )
					{
						// This IllegalArgumentException is not a NumberFormatException, so it
						// passes the catch below unchanged.
						throw new IllegalArgumentException(
							new StringBuffer()
								.append(command)
								.append(" error ")
								.append(ACTION)
								.append(NVPSEPARATOR)
								.append(_action)
								.append(" invalid ")
								.append(VALUE)
								.append(NVPSEPARATOR)
								.append(level)
								.append(" ")
								.append("[")
								.append(SETLIGHTLEVELVALUEMIN)
								.append("..")
								.append(SETLIGHTLEVELVALUEMAX)
								.append("]")
								.toString()
						);
					}
				}
				catch (NumberFormatException e)
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" ")
							.append(e)
							.toString()
					);
				}
			}
			else if ( SETLIGHTLEVELRAMP.equals(_action) )
			{
				// Ramp values are matched ignoring case and replaced by the constant, so "Up"
				// becomes "up".
				if (UP.equalsIgnoreCase(_value) 
					|| DOWN.equalsIgnoreCase(_value) 
					|| STOP.equalsIgnoreCase(_value)
				)
				{
					_value = (UP.equalsIgnoreCase(_value)) ? 
						UP : 
						( (DOWN.equalsIgnoreCase(_value)) ? DOWN : STOP );
				}
				else
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" error ")
							.append(ACTION)
							.append(NVPSEPARATOR)
							.append(_action)
							.append(" invalid ")
							.append(VALUE)
							.append(NVPSEPARATOR)
							.append(_value)
							.append(" ")
							.append("[")
							.append(UP)
							.append(" | ")
							.append(DOWN)
							.append(" | ")
							.append(STOP)
							.append("]")
							.toString()
					);
				}
			}

			// The value of set is required above but its content is not checked. A value given
			// with a query action or with pol is kept rather than refused.
			_rawCommand = command;

		} // CBAction( string command)

		/**
		 * Applies the same checks as the string constructor, but values are not trimmed first.
		 * Each normalised value replaces the raw one in _nvp, so the text carries the canonical
		 * spelling. {action=SETLIGHTSTATE, value=TRUE, vdv=1, cbid=2} gives "cmd CBAction
		 * vdv=1,cbid=2,action=setLightState,value=true".
		 */
		public CBAction(Map map)
			throws IllegalArgumentException
		{
			super(map);

			_action = (String) map.get(ACTION);
			if (_action != null)
			{
				_nvp.put(ACTION, _action);
			}

			_value = (String) map.get(VALUE);
			if (_value != null)
			{
				_nvp.put(VALUE, _value);
			}

			// validate fields
			if (_action == null)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" missing ");
				sb.append(ACTION);
				sb.append(NVPSEPARATOR);
				throw new IllegalArgumentException(sb.toString());
			}
			else // validate NVP if ACTION is present
			{

				if (GETLIGHTSTATUS.equalsIgnoreCase(_action) 
					|| GETLIGHTLEVEL.equalsIgnoreCase(_action) 
					|| SETLIGHTLEVEL.equalsIgnoreCase(_action) 
					|| SETLIGHTLEVELRAMP.equalsIgnoreCase(_action)
					|| SETLIGHTSTATE.equalsIgnoreCase(_action)
					|| SET.equalsIgnoreCase(_action)
					|| POL.equalsIgnoreCase(_action)
				)
				{
					_nvp.put(ACTION, _action = 
						(GETLIGHTSTATUS.equalsIgnoreCase(_action)) ?
							GETLIGHTSTATUS : 
							((GETLIGHTLEVEL.equalsIgnoreCase(_action)) ?
								GETLIGHTLEVEL : 
								((SETLIGHTLEVEL.equalsIgnoreCase(_action)) ?
									SETLIGHTLEVEL : 
									((SETLIGHTLEVELRAMP.equalsIgnoreCase(_action)) ?
										SETLIGHTLEVELRAMP : 
										(SETLIGHTSTATE.equalsIgnoreCase(_action) ?
											SETLIGHTSTATE :
											(SET.equalsIgnoreCase(_action) ?
												SET :
												(POL.equalsIgnoreCase(_action) ?
													POL : _action
												)
											)
										)
									)
								)
							)
					);
				}
				else
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" invalid ");
					sb.append(ACTION);
					sb.append(NVPSEPARATOR);
					sb.append(_action);
					sb.append(" ");
					sb.append("[");
					sb.append(GETLIGHTSTATUS);
					sb.append(" ");
					sb.append(GETLIGHTLEVEL);
					sb.append(" ");
					sb.append(SETLIGHTLEVEL);
					sb.append(" ");
					sb.append(SETLIGHTLEVELRAMP);
					sb.append(" ");
					sb.append(SETLIGHTSTATE);
					sb.append(" ");
					sb.append(SET);
					sb.append(" ");
					sb.append(POL);
					sb.append("]");
					throw new IllegalArgumentException(sb.toString());
				}
			}

			if ( SETLIGHTSTATE.equals(_action) 
				|| SETLIGHTLEVEL.equals(_action) 
				|| SETLIGHTLEVELRAMP.equals(_action) 
				|| SET.equals(_action) 
			)
			{
				if (_value == null)
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" error ");
					sb.append(ACTION);
					sb.append(NVPSEPARATOR);
					sb.append(_action);
					sb.append(" missing ");
					sb.append(VALUE);
					sb.append(NVPSEPARATOR);
					throw new IllegalArgumentException(sb.toString());
				}
			}

			if ( SETLIGHTSTATE.equals(_action) )
			{
				if (TRUE.equalsIgnoreCase(_value) || FALSE.equalsIgnoreCase(_value))
				{
					_nvp.put(VALUE, _value = Boolean.valueOf(_value).toString());
				}
				else
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" error ");
					sb.append(ACTION);
					sb.append(NVPSEPARATOR);
					sb.append(_action);
					sb.append(" invalid ");
					sb.append(VALUE);
					sb.append(NVPSEPARATOR);
					sb.append(" ");
					sb.append("[");
					sb.append(TRUE);
					sb.append(" | ");
					sb.append(FALSE);
					sb.append("]");
					throw new IllegalArgumentException(sb.toString());
				}
			}
			else if ( SETLIGHTLEVEL.equals(_action) )
			{
				try
				{
					// The level is only range-checked here; _nvp keeps the caller's string, so
					// "080" is written as "080".
					int level = Integer.valueOf(_value).intValue();
					if ( (level < SETLIGHTLEVELVALUEMIN) || (level > SETLIGHTLEVELVALUEMAX) )
					{
						StringBuffer sb = new StringBuffer();
						for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
						{
							Map.Entry entry = (Map.Entry) iter.next();
							sb.append(entry.getKey());
							sb.append(NVPSEPARATOR);
							sb.append(entry.getValue());
							if (iter.hasNext())
							{
								sb.append(NVPDELIMITER);
							}
						}
						sb.append(" error ");
						sb.append(ACTION);
						sb.append(NVPSEPARATOR);
						sb.append(_action);
						sb.append(" invalid ");
						sb.append(VALUE);
						sb.append(NVPSEPARATOR);
						sb.append(level);
						sb.append(" ");
						sb.append("[");
						sb.append(SETLIGHTLEVELVALUEMIN);
						sb.append("..");
						sb.append(SETLIGHTLEVELVALUEMAX);
						sb.append("]");
						throw new IllegalArgumentException(sb.toString());
					}
				}
				catch (NumberFormatException e)
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(e);
					throw new IllegalArgumentException(sb.toString());
				}
			}
			else if ( SETLIGHTLEVELRAMP.equals(_action) )
			{
				if (UP.equalsIgnoreCase(_value) 
					|| DOWN.equalsIgnoreCase(_value) 
					|| STOP.equalsIgnoreCase(_value)
				)
				{
					_nvp.put(VALUE, _value = 
						(UP.equalsIgnoreCase(_value)) ? 
							UP : 
							( (DOWN.equalsIgnoreCase(_value)) ? DOWN : STOP )
					);
				}
				else
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" error ");
					sb.append(ACTION);
					sb.append(NVPSEPARATOR);
					sb.append(_action);
					sb.append(" invalid ");
					sb.append(VALUE);
					sb.append(NVPSEPARATOR);
					sb.append(_value);
					sb.append(" ");
					sb.append("[");
					sb.append(UP);
					sb.append(" | ");
					sb.append(DOWN);
					sb.append(" | ");
					sb.append(STOP);
					sb.append("]");
					throw new IllegalArgumentException(sb.toString());
				}
			}

			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "CBAction"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = _nvp.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // CBAction( map)

		/**
		* @return Action.
		*/
		public String getAction() { return _action; }

		/**
		* @return Action-dependent value.
		*/
		public String getValue() 
			throws UnsupportedOperationException
		{ 
			// Throws instead of returning null when no value pair was given, so reading the value
			// of a query action that has none fails.
			if (_value == null) { throw new UnsupportedOperationException(); }
			return _value;
		}

	} // CBAction

	/**
	* <pre>
	*	cmd KNXSet cmdrate=&lt;messages_per_second&gt;
	*</pre>
	*/
	public static class KNXSet
		extends CMD
	{
		public static final String ID = "KNXSet";

		public static final String CMDRATE = "cmdrate";

		/**
		* cmdrate minimum.
		*/
		public static final int CMDRATEMINVALUE = 1;

		/**
		* cmdrate maximum.
		*/
		public static final int CMDRATEMAXVALUE = 1000;

		/**
		 * After either constructor returns, this lies between CMDRATEMINVALUE and CMDRATEMAXVALUE
		 * inclusive.
		 */
		protected int _cmdRateInMessagesPerSecond;

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		/**
		 * Uses CMD's variant, which removes all whitespace, so "cmd KNXSet cmdrate = 20" yields
		 * "cmdrate=20".
		 */
		protected static String getParameters(String command)
			throws IllegalArgumentException
		{
			return CMD.getParameters(command, ID);
		} // getParameters

		public static KNXSet parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new KNXSet(command);
		}

		public KNXSet(String command)
			throws IllegalArgumentException
		{
			// The map is local and is cleared in the finally block whether or not parsing
			// succeeds. Only the parsed integer and the raw text are kept.
			Map map = getNVP( getParameters(command) );
				// gets NVP mapped to the variable CMDRATE
				// also catches missing NVPSEPARATOR field
			try
			{
				// A missing cmdrate gives null, and Integer.valueOf rejects null with
				// NumberFormatException. Absence is therefore reported through the catch below,
				// together with the exception text.
				String param = (String) map.get(CMDRATE);
				_cmdRateInMessagesPerSecond = Integer.valueOf(param).intValue();
				// 1 and 1000 pass; 0 and 1001 are refused with an IllegalArgumentException that
				// passes the NumberFormatException catch unchanged.
				if ( (_cmdRateInMessagesPerSecond < CMDRATEMINVALUE) || 
					(_cmdRateInMessagesPerSecond > CMDRATEMAXVALUE) 
				)
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" out of range ")
							.append(CMDRATEMINVALUE)
							.append(" <= ")
							.append(CMDRATE)
							.append(" <= ")
							.append(CMDRATEMAXVALUE)
							.toString()
					);
				}

				_rawCommand = command;
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}
			finally
			{
				map.clear();
			}

		} // KNXSet( string command)

		/**
		 * Validates cmdrate as the string constructor does. It then writes every entry of the
		 * caller's map, in the map's iteration order, after "cmd KNXSet ", so extra keys are
		 * copied into the text as well; {cmdrate=50} gives "cmd KNXSet cmdrate=50".
		 */
		public KNXSet(Map map)
			throws IllegalArgumentException
		{
			// validate parameters
			try
			{
				String param = (String) map.get(CMDRATE);
				// The key must be exactly "cmdrate"; unlike getNVP, nothing here lower-cases map
				// keys.
				_cmdRateInMessagesPerSecond = Integer.valueOf(param).intValue();
				if ( (_cmdRateInMessagesPerSecond < CMDRATEMINVALUE) || 
					(_cmdRateInMessagesPerSecond > CMDRATEMAXVALUE) 
				)
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" out of range ");
					sb.append(CMDRATEMINVALUE);
					sb.append(" <= ");
					sb.append(CMDRATE);
					sb.append(" <= ");
					sb.append(CMDRATEMAXVALUE);
					throw new IllegalArgumentException(sb.toString());
				}
			}
			catch (NumberFormatException e)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(e);
				throw new IllegalArgumentException(sb.toString());
			}

			// build command and parameter string
			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "KNXSet"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // KNXSet( map)

		/**
		* @return Messages per second.
		*/
		public int getCmdRate()
			{ return _cmdRateInMessagesPerSecond; }

	} // KNXSet

	/**
	 * Carries an interval and a trace flag, either or both of which must be given. Both the string
	 * and the map paths apply the same rules.
	 */
	public static class HBSet
		extends CMD
	{
		public static final String ID = "HBSet";

		public static final String INTERVAL = "interval";

		public static final String TRACE = "trace";

		/**
		 * Null means the pair was absent. The getters throw UnsupportedOperationException in that
		 * case rather than returning a default.
		 */
		protected Long _intervalInMilliseconds;

		protected Boolean _trace;

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		protected static String getParameters(String command)
			throws IllegalArgumentException
		{
			return CMD.getParameters(command, ID);
		} // getParameters

		public static HBSet parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new HBSet(command);
		}

		public HBSet(String command)
			throws IllegalArgumentException
		{
			// As in KNXSet, all whitespace is removed before the pairs are split, and the map is
			// discarded in the finally block.
			Map map = getNVP( getParameters(command) );
				// gets NVP mapped to the variable INTERVAL
				// also catches missing NVPSEPARATOR field
			try
			{
				Object param = map.get(INTERVAL);
				if (param != null)
				{
					// Long.valueOf accepts any long, including zero and negative numbers. A
					// non-numeric value ends in NumberFormatException, which the catch below wraps
					// with the command text.
					_intervalInMilliseconds = Long.valueOf((String) param);
				}

				param = map.get(TRACE);
				if (param != null)
				{
					// Boolean.valueOf never throws: "TRUE" in any case gives true, and any other
					// text, such as "yes", gives false.
					_trace = Boolean.valueOf((String) param);
				}

				// A command with neither pair, such as "cmd HBSet foo=1", is refused with the bare
				// command as the message.
				if ( (_intervalInMilliseconds == null) && (_trace == null) )
				{
					throw new IllegalArgumentException(command);
				}

				_rawCommand = command;
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}
			finally
			{
				map.clear();
			}

		} // HBSet( string command)

		/**
		 * Applies the same rules as the string path. The text then lists every entry of the
		 * caller's map, so {interval=500} yields "cmd HBSet interval=500".
		 */
		public HBSet(Map map)
			throws IllegalArgumentException
		{
			// validate parameters
			try
			{
				Object param = map.get(INTERVAL);
				if (param != null)
				{
					_intervalInMilliseconds = Long.valueOf((String) param);
				}

				param = map.get(TRACE);
				if (param != null)
				{
					_trace = Boolean.valueOf((String) param);
				}

				if ( (_intervalInMilliseconds == null) && (_trace == null) )
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" ");
					sb.append("missing ");
					sb.append(INTERVAL);
					sb.append(" ");
					sb.append(TRACE);
					throw new IllegalArgumentException(sb.toString());
				}
			}
			catch (NumberFormatException e)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(e);
				throw new IllegalArgumentException(sb.toString());
			}

			// build command and parameter string
			StringBuffer sb = new StringBuffer();
			sb.append(CMD.ID); // "cmd"
			sb.append(PARAMDELIMITER);
			sb.append(ID); // "HBSet"
			sb.append(PARAMDELIMITER);
			
			for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry) iter.next();
				sb.append(entry.getKey());
				sb.append(NVPSEPARATOR);
				sb.append(entry.getValue());
				if (iter.hasNext())
				{
					sb.append(NVPDELIMITER);
				}
			}

			_rawCommand = sb.toString();

		} // HBSet(map)

		/**
		* @return Time in miliseconds.
		*/
		public long getInterval()
			throws UnsupportedOperationException
		{
			if (_intervalInMilliseconds == null) { throw new UnsupportedOperationException(); }
			return _intervalInMilliseconds.longValue();
		}

		/**
		* @return True if traced.
		*/
		public boolean isTrace()
			throws UnsupportedOperationException
		{
			if (_trace == null) { throw new UnsupportedOperationException(); }
			return _trace.booleanValue();
		}

	} // HBSet

	/**
	* <pre>
	* amx
	*</pre>
	*/
	public static class HB
		extends NetLinxCommand
	{
		public static final String ID = "amx";

		public static boolean match(String command)
		{
			// An equality test, not a prefix test: only the exact text "amx" matches, so "amxs"
			// and "amxc" are left for HBs and HBc.
			return ID.equals(command);
		} // match

		/**
		* Only the shared instance is used.
		*/
		private HB()
		{
			// Private, so only code inside NetLinxCommand can create one, as the shared _hb field
			// does. The command has no parameters to set.
			;
		}

	} // HB

	/**
	* <pre>
	* amxs
	*</pre>
	*/
	public static class HBs
		extends NetLinxCommand
	{
		public static final String ID = "amxs";

		public static boolean match(String command)
		{
			// Exact equality again. Because the three heartbeat tests use equals, their order in
			// create does not matter.
			return ID.equals(command);
		} // match

		/**
		* Only the shared instance is used.
		*/
		private HBs()
		{
			;
		}

	} // HBs

	/**
	* <pre>
	* amxc
	*</pre>
	*/
	public static class HBc
		extends NetLinxCommand
	{
		public static final String ID = "amxc";

		public static boolean match(String command)
		{
			// Matches only the exact text "amxc"; create then returns the shared _hbc.
			return ID.equals(command);
		} // match

		/**
		* Only the shared instance is used.
		*/
		private HBc()
		{
			;
		}

	} // HBc

	/**
	* <pre>
	*	passthru &lt;string&gt;
	*</pre>
	* <p>Relays the passthru command and its arguments <b>as a string</b>.</p>
	* <p>Example:</p>
	* <pre>passthru 0x10</pre>
	*/
	public static class Passthru
		extends NetLinxCommand
	{
		public static final String ID = "passthru";

		/**
		 * The text after "passthru" and the whitespace following it, kept as given, including any
		 * inner spaces.
		 */
		protected String _knxCmd;

		public static boolean match(String command)
		{
			// A prefix test, so any text starting with "passthru" matches, with or without a space
			// after it.
			return command.startsWith(ID);
		} // match

		/**
		*@throws IllegalArgumentException if there is not anything after "passthru" 
		* and the white space.
		*/
		protected static String getParameters(String command)
			throws IllegalArgumentException
		{
			// Drops the eight letters of "passthru" and any whitespace after them, so "passthru
			// 0x10" yields "0x10". When nothing but whitespace follows, reading the first
			// character runs past the end, and the IndexOutOfBoundsException becomes an
			// IllegalArgumentException.
			try
			{
				StringBuffer sb = new StringBuffer(command);
				// strip 'passthru'
				sb.delete(0, ID.length());

				// strip white space
				while (Character.isWhitespace(sb.charAt(0))) { sb.deleteCharAt(0); }

				return sb.toString();
			}
			catch (IndexOutOfBoundsException e)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}

		} // getParameters

		/**
		 * Used by create for received lines. It builds through the private constructor and sets
		 * both fields directly, bypassing the public constructor, which is meant for outgoing
		 * commands.
		 */
		public static Passthru parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			Passthru passthru = new Passthru();

			passthru._knxCmd = getParameters(command);
			// The whole received line, including the passthru prefix, is kept for toString.
			passthru._rawCommand = command;

			return passthru;

		} // parse

		/**
		* Used by parse.
		*/
		private Passthru()
		{
			// Leaves both fields null; parse fills them immediately after construction.
			;
		}

		/**
		* @param command KNX command string to relay.
		*/
		public Passthru(String command)
			throws IllegalArgumentException
		{
			// Outgoing direction: the given text becomes the parameter, and the raw command is
			// "passthru " followed by it, so "0x10" gives "passthru 0x10". Null, empty or
			// all-blank text is refused.
			if ( (command == null) || (command.trim().length() == 0) )
				{ throw new IllegalArgumentException(command); }

			// just take the whole thing by default
			_knxCmd = command;

			StringBuffer sb = new StringBuffer();
			sb.append(ID);
			sb.append(PARAMDELIMITER);
			sb.append(_knxCmd);

			_rawCommand = sb.toString();

		} // constructor Passthru(String command)

		/**
		* @return KNX command string.
		*/
		public String getKNXCmd() { return _knxCmd; }

	} // Passthru

	/**
	 * Carries one level pair limited to debug, info, warning or error, matched ignoring case.
	 */
	public static class LogSet
		extends CMD
	{
		public static final String ID = "LogSet";

		public static final String LEVEL = "level";
		public static final String DEBUG = "debug";
		public static final String INFO = "info";
		public static final String WARNING = "warning";
		public static final String ERROR = "error";

		/**
		 * After construction, holds one of the four level constants in its own spelling.
		 */
		protected String _level;

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		protected static String getParameters(String command)
			throws IllegalArgumentException
		{
			return CMD.getParameters(command, ID);
		} // getParameters

		public static LogSet parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new LogSet(command);
		}

		public LogSet(String command)
			throws IllegalArgumentException
		{
			// The pairs pass through CMD's variant, which removes all whitespace. Pairs other than
			// level are parsed but ignored.
			Map map = getNVP( getParameters(command) );
				// gets NVP mapped to the variable LEVEL
				// also catches missing NVPSEPARATOR field
			_level = (String) map.get(LEVEL);
			if (_level == null)
			{
				throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" missing ")
							.append(LEVEL)
							.append(NVPSEPARATOR)
							.toString()
					);
			}
			else // validate NVP
			{
				_level = _level.trim();

				if (DEBUG.equalsIgnoreCase(_level) 
					|| INFO.equalsIgnoreCase(_level) 
					|| WARNING.equalsIgnoreCase(_level) 
					|| ERROR.equalsIgnoreCase(_level)
				)
				{
					// The value is replaced by the matching constant, so "WARNING" is stored as
					// "warning", while _rawCommand keeps the received spelling.
					_level = (DEBUG.equalsIgnoreCase(_level)) ?
						DEBUG : 
						((INFO.equalsIgnoreCase(_level)) ? 
							INFO : 
							((WARNING.equalsIgnoreCase(_level)) ?
								WARNING : 
								(ERROR.equalsIgnoreCase(_level) ?
									ERROR : _level
								)
							)
						);

					_rawCommand = command;
				}
				else
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" invalid ")
							.append(LEVEL)
							.append(NVPSEPARATOR)
							.append(_level)
							.append(" ")
							.append("[")
							.append(DEBUG)
							.append(" | ")
							.append(INFO)
							.append(" | ")
							.append(WARNING)
							.append(" | ")
							.append(ERROR)
							.append("]")
							.toString()
					);
				}
			}

		} // LogSet( string command)

		/**
		 * Only the level pair is written back, in canonical spelling: {level=Info, x=1} gives "cmd
		 * LogSet level=info", and other keys are ignored. A missing or unknown level produces a
		 * message that lists the caller's whole map.
		 */
		public LogSet(Map map)
			throws IllegalArgumentException
		{
			// validate parameters
			_level = (String) map.get(LEVEL);
			if (_level == null)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" ");
				sb.append("missing ");
				sb.append(LEVEL);
				throw new IllegalArgumentException(sb.toString());
			}
			else // validate NVP
			{
				if (DEBUG.equalsIgnoreCase(_level) 
					|| INFO.equalsIgnoreCase(_level) 
					|| WARNING.equalsIgnoreCase(_level) 
					|| ERROR.equalsIgnoreCase(_level)
				)
				{
					_level = DEBUG.equalsIgnoreCase(_level)? 
						DEBUG : 
						(INFO.equalsIgnoreCase(_level)? 
							INFO : 
							(WARNING.equalsIgnoreCase(_level)? 
								WARNING : 
								(ERROR.equalsIgnoreCase(_level)? 
									ERROR : 
									_level
								)
							)
						);

					// build command and parameter string
					StringBuffer sb = new StringBuffer();
					sb.append(CMD.ID); // "cmd"
					sb.append(PARAMDELIMITER);
					sb.append(ID); // "LogSet"
					sb.append(PARAMDELIMITER);
					sb.append(LEVEL);
					sb.append(NVPSEPARATOR);
					sb.append(_level);

					_rawCommand = sb.toString();
				}
				else
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" invalid ");
					sb.append(LEVEL);
					sb.append(NVPSEPARATOR);
					sb.append(_level);
					sb.append(" ");
					sb.append("[");
					sb.append(DEBUG);
					sb.append(" | ");
					sb.append(INFO);
					sb.append(" | ");
					sb.append(WARNING);
					sb.append(" | ");
					sb.append(ERROR);
					sb.append("]");
					throw new IllegalArgumentException(sb.toString());
				}
			}

		} // LogSet( map)

		/**
		* @return One of the string values "debug", "info", "warning", or "error".
		*/
		public String getLogLevel()
			{ return _level; }

	} // LogSet

	/**
	* <p>Application action: getVersion, dumpcontrolblocks, listclients or 
	* getknxbusstatus.</p>
	*/
	public static class AppAction
		extends CMD
	{
		public static final String ID = "AppAction";

		public static final String ACTION = "action";

		/**
		* ACTION values.
		*/
		public static final String GETVERSION = "getVersion";
		public static final String DUMPCONTROLBLOCKS = "dumpcontrolblocks";
		public static final String LISTCLIENTS = "listclients";
		public static final String GETKNXBUSSTATUS = "getknxbusstatus";

		/**
		 * After construction, _action holds one of the four action constants in its own spelling.
		 */
		protected String _action;
		protected String _value;

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		protected static String getParameters(String command)
			throws IllegalArgumentException
		{
			return CMD.getParameters(command, ID);
		} // getParameters

		public static AppAction parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new AppAction(command);
		}

		public AppAction(String command)
			throws IllegalArgumentException
		{
			// The pairs pass through CMD's variant, which removes all whitespace. Pairs other than
			// action are ignored.
			Map map = getNVP( getParameters(command) );
				// gets NVP mapped to the variable ACTION

			// also catches missing NVPSEPARATOR field
			_action = (String) map.get(ACTION);
			if (_action == null)
			{
				throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" missing ")
							.append(ACTION)
							.append(NVPSEPARATOR)
							.toString()
					);
			}
			else // validate NVP
			{
				_action = _action.trim();

				if (GETVERSION.equalsIgnoreCase(_action) 
					|| DUMPCONTROLBLOCKS.equalsIgnoreCase(_action) 
					|| LISTCLIENTS.equalsIgnoreCase(_action) 
					|| GETKNXBUSSTATUS.equalsIgnoreCase(_action)
				)
				{
					// "GETVERSION" is stored as "getVersion", while _rawCommand keeps the text as
					// received.
					_action = (GETVERSION.equalsIgnoreCase(_action)) ?
						GETVERSION : 
						((DUMPCONTROLBLOCKS.equalsIgnoreCase(_action)) ? 
							DUMPCONTROLBLOCKS : 
							((LISTCLIENTS.equalsIgnoreCase(_action)) ?
								LISTCLIENTS :  
								(GETKNXBUSSTATUS.equalsIgnoreCase(_action) ?
									GETKNXBUSSTATUS : _action
								)
							)
						);

					_rawCommand = command;
				}
				else
				{
					throw new IllegalArgumentException(
						new StringBuffer()
							.append(command)
							.append(" invalid ")
							.append(ACTION)
							.append(NVPSEPARATOR)
							.append(_action)
							.append(" ")
							.append("[")
							.append(GETVERSION)
							.append(" | ")
							.append(DUMPCONTROLBLOCKS)
							.append(" | ")
							.append(LISTCLIENTS)
							.append(" | ")
							.append(GETKNXBUSSTATUS)
							.append("]")
							.toString()
					);
				}
			}

		} // AppAction( string command)

		/**
		 * Writes only the action pair, in canonical spelling, as in "cmd AppAction
		 * action=listclients"; other keys of the map are not written.
		 */
		public AppAction(Map map)
			throws IllegalArgumentException
		{
			// validate parameters
			_action = (String) map.get(ACTION);
			if (_action == null)
			{
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" ");
				sb.append("missing ");
				sb.append(ACTION);
				throw new IllegalArgumentException(sb.toString());
			}
			else // validate NVP
			{
				if (GETVERSION.equalsIgnoreCase(_action) 
					|| DUMPCONTROLBLOCKS.equalsIgnoreCase(_action) 
					|| LISTCLIENTS.equalsIgnoreCase(_action) 
					|| GETKNXBUSSTATUS.equalsIgnoreCase(_action)
				)
				{
					_action = GETVERSION.equalsIgnoreCase(_action)? 
						GETVERSION : 
						(DUMPCONTROLBLOCKS.equalsIgnoreCase(_action)? 
							DUMPCONTROLBLOCKS : 
							(LISTCLIENTS.equalsIgnoreCase(_action)? 
								LISTCLIENTS : 
								(GETKNXBUSSTATUS.equalsIgnoreCase(_action)? 
									GETKNXBUSSTATUS : 
									_action
								)
							)
						);

					// build command and parameter string
					StringBuffer sb = new StringBuffer();
					sb.append(CMD.ID); // "cmd"
					sb.append(PARAMDELIMITER);
					sb.append(ID); // "AppAction"
					sb.append(PARAMDELIMITER);
					sb.append(ACTION);
					sb.append(NVPSEPARATOR);
					sb.append(_action);

					_rawCommand = sb.toString();
				}
				else
				{
					StringBuffer sb = new StringBuffer();
					for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
					{
						Map.Entry entry = (Map.Entry) iter.next();
						sb.append(entry.getKey());
						sb.append(NVPSEPARATOR);
						sb.append(entry.getValue());
						if (iter.hasNext())
						{
							sb.append(NVPDELIMITER);
						}
					}
					sb.append(" invalid ");
					sb.append(ACTION);
					sb.append(NVPSEPARATOR);
					sb.append(_action);
					sb.append(" ");
					sb.append("[");
					sb.append(GETVERSION);
					sb.append(" | ");
					sb.append(DUMPCONTROLBLOCKS);
					sb.append(" | ");
					sb.append(LISTCLIENTS);
					sb.append(" | ");
					sb.append(GETKNXBUSSTATUS);
					sb.append("]");
					throw new IllegalArgumentException(sb.toString());
				}
			}

		} // AppAction(map)

		/**
		* @return One of the string values "getVersion", "dumpcontrolblocks", "listclients",
		* or "getknxbusstatus".
		*/
		public String getAction()
			{ return _action; }

	} // AppAction

	/**
	* <p>Application information: a property (version, controlblocks, clients or 
	* knxbusstatus) and its value.</p>
	*/
	public static class AppInfo
		extends CMD
	{
		public static final String ID = "AppInfo";

		public static final String PROPERTY = "property";
		/**
		* PROPERTY values.
		*/
		public static final String VERSION = "version";
		public static final String CONTROLBLOCKS = "controlblocks";
		public static final String CLIENTS = "clients";
		public static final String KNXBUSSTATUS = "knxbusstatus";
		/**
		* VALUEs for KNXBUSSTATUS
		*/
		public static final String KNXBUSCONNECTED = "connected";
		public static final String KNXBUSDISCONNECTED = "disconnected";

		public static final String VALUE = "value";

		protected String _property;
		protected String _value;

		public static boolean match(String command)
		{
			return CMD.match(command, ID);
		} // match

		/**
		 * Strips the text the same way as ControlBlockCommand's variant, keeping whitespace inside
		 * values so that a value containing spaces arrives intact. It throws
		 * IllegalArgumentException when nothing follows the name.
		 */
		protected static String getParameters(String command)
			throws IllegalArgumentException
		{
			try
			{
				StringBuffer sb = new StringBuffer(command);

				// strip 'cmd'
				sb.delete(0, CMD.ID.length());

				// strip white space
				while (Character.isWhitespace(sb.charAt(0)))
					{ sb.deleteCharAt(0); }

				// strip command name
				sb.delete(0, ID.length());

				// strip white space
				while (Character.isWhitespace(sb.charAt(0)))
					{ sb.deleteCharAt(0); }

				return sb.toString();
			}
			catch (IndexOutOfBoundsException e)
			{
				throw new IllegalArgumentException(
					new StringBuffer()
						.append(command)
						.append(" ")
						.append(e)
						.toString()
				);
			}
		} // getParameters

		public static AppInfo parse(String command)
			throws IllegalArgumentException
		{
			if ( !match(command) )
				{ throw new IllegalArgumentException(command); }

			return new AppInfo(command);
		}

		/**
		* @param notice Property notice (name-value pair) as passed by the server.
		* @throws IllegalArgumentException if bad notice.
		*/
		public AppInfo(String notice)
			throws IllegalArgumentException
		{
			// Both property and value are required. The value is only trimmed; it is not checked
			// against any list.
			Map map = getNVP(getParameters(notice));

			_property = (String) map.get(PROPERTY);
			_value = (String) map.get(VALUE);

			// validate fields
			if ( (_property == null) || (_value == null) ) 
			{
				throw new IllegalArgumentException(new StringBuffer()
					.append(notice)
					.append(" missing ")
					.append( 
						(_property == null) 
							? " " 
							: "" 
					)
					.append( 
						(_property == null) 
							? PROPERTY 
							: "" 
					)
					.append( 
						(_property == null) 
							? NVPSEPARATOR 
							: "" 
					)
					.append( 
						(_value == null) 
							? " " 
							: "" 
					)
					.append( 
						(_value == null) 
							? VALUE 
							: "" 
					)
					.append( 
						(_value == null) 
							? NVPSEPARATOR 
							: "" 
					)
					.toString()
				);
			}

			_property = _property.trim();
			_value = _value.trim();

			// validate field value
			if (VERSION.equalsIgnoreCase(_property) 
				|| CONTROLBLOCKS.equalsIgnoreCase(_property) 
				|| CLIENTS.equalsIgnoreCase(_property)
				|| KNXBUSSTATUS.equalsIgnoreCase(_property)
			)
			{
				// The property is replaced by its constant, so "Version" becomes "version", which
				// lets the is...Property methods use exact equals.
				_property = (VERSION.equalsIgnoreCase(_property)) ?
					VERSION : 
					((CONTROLBLOCKS.equalsIgnoreCase(_property)) ?
						CONTROLBLOCKS : 
						(CLIENTS.equalsIgnoreCase(_property) ?
							CLIENTS : 
							(KNXBUSSTATUS.equalsIgnoreCase(_property) ?
								KNXBUSSTATUS : _property
							)
						)
					);

				_rawCommand = notice;
			}
			else
			{
				// bad parameter name
				throw new IllegalArgumentException(new StringBuffer()
					.append(notice)
					.append(" invalid ")
					.append(PROPERTY)
					.append(NVPSEPARATOR)
					.append(_property)
					.append(" ")
					.append("[")
					.append(VERSION)
					.append(" | ")
					.append(CONTROLBLOCKS)
					.append(" | ")
					.append(CLIENTS)
					.append(" | ")
					.append(KNXBUSSTATUS)
					.append("]")
					.toString()
				);

			}

		} // AppInfo( notice)

		/**
		 * Both pairs must be present, and their values are then cast to String. The text written
		 * is always "cmd AppInfo property=<property>,value=<value>", with other keys dropped and
		 * the value written as given.
		 */
		public AppInfo(Map map)
			throws IllegalArgumentException
		{
			// validate fields
			Object property = map.get(PROPERTY);
			Object value = map.get(VALUE);
			if ( (property == null) || (value == null) ) 
			{
				// bad parameter(s)
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" ");
				sb.append("missing ");
				sb.append( 
					(property == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(property == null) 
						? PROPERTY
						: "" 
				);
				sb.append( 
					(property == null) 
						? NVPSEPARATOR 
						: "" 
				);
				sb.append( 
					(value == null) 
						? " " 
						: "" 
				);
				sb.append( 
					(value == null) 
						? VALUE
						: "" 
				);
				sb.append( 
					(value == null) 
						? NVPSEPARATOR 
						: "" 
				);
				throw new IllegalArgumentException(sb.toString());
			}

			_property = (String) property;
			_value = (String) value;

			// validate field value
			if (VERSION.equalsIgnoreCase(_property) 
				|| CONTROLBLOCKS.equalsIgnoreCase(_property) 
				|| CLIENTS.equalsIgnoreCase(_property)
				|| KNXBUSSTATUS.equalsIgnoreCase(_property)
			)
			{
				_property = VERSION.equalsIgnoreCase(_property) ?
					VERSION : 
					(CONTROLBLOCKS.equalsIgnoreCase(_property) ?
						CONTROLBLOCKS : 
						(CLIENTS.equalsIgnoreCase(_property) ?
							CLIENTS : 
							(KNXBUSSTATUS.equalsIgnoreCase(_property) ?
								KNXBUSSTATUS : 
								_property
							)
						)
					);

				// build command and parameter string
				StringBuffer sb = new StringBuffer();
				sb.append(CMD.ID); // "cmd"
				sb.append(PARAMDELIMITER);
				sb.append(AppInfo.ID);
				sb.append(PARAMDELIMITER);
				sb.append(PROPERTY);
				sb.append(NVPSEPARATOR);
				sb.append(_property);
				sb.append(NVPDELIMITER);
				sb.append(VALUE);
				sb.append(NVPSEPARATOR);
				sb.append(_value);

				_rawCommand = sb.toString();
			}
			else
			{
				// bad parameter name
				StringBuffer sb = new StringBuffer();
				for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iter.next();
					sb.append(entry.getKey());
					sb.append(NVPSEPARATOR);
					sb.append(entry.getValue());
					if (iter.hasNext())
					{
						sb.append(NVPDELIMITER);
					}
				}
				sb.append(" ");
				sb.append("invalid ");
				sb.append(PROPERTY);
				sb.append(NVPSEPARATOR);
				sb.append(_property);
				sb.append(" ");
				sb.append("[");
				sb.append(VERSION);
				sb.append(" | ");
				sb.append(CONTROLBLOCKS);
				sb.append(" | ");
				sb.append(CLIENTS);
				sb.append(" | ");
				sb.append(KNXBUSSTATUS);
				sb.append("]");
				throw new IllegalArgumentException(sb.toString());
			}

		} // AppInfo( map)

		/**
		* @return One of "version", "controlblocks", "clients" or "knxbusstatus".
		*/
		public String getProperty()
			{ return _property; }

		/**
		 * For a parsed notice this is the trimmed value; for a map it is the map's value as given.
		 * It is never null once construction succeeds.
		 */
		public String getValue()
		{
			return _value;
		}

		/**
		* @return True if version property.
		*/
		public boolean isVersionProperty()
			{ return VERSION.equals(_property); }

		/**
		* @return True if controlblocks property.
		*/
		public boolean isControlBlocksProperty()
			{ return CONTROLBLOCKS.equals(_property); }

		/**
		* @return True if clients property.
		*/
		public boolean isClientsProperty()
			{ return CLIENTS.equals(_property); }

		/**
		* @return True if knxbusstatus property.
		*/
		public boolean isKNXBusStatusProperty()
			{ return KNXBUSSTATUS.equals(_property); }

	} // AppInfo

} // NetLinxCommand
