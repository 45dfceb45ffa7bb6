/*
 * Turns one line of text, such as "set=5:1" or "list 3-9", into a typed command object, and
 * supplies MessageFormat templates for replies and the help text. Most nested command classes pair
 * a static match(String), which looks only at the leading keyword and returns false instead of
 * throwing, with a constructor that re-splits the trimmed text and throws IllegalArgumentException
 * on any bad part. The two are independent, so a line that matches can still be rejected by the
 * constructor. All parsing goes through the StringTokenizer-based split helpers, and commands that
 * name an actuator share NXBCommandWithActor's number check. TypesEnum, FlagsEnum, ListsEnum and
 * WatchesEnum map upper-cased words to canonical constants, and Help walks the HELP arrays to
 * print aligned usage lines.
 */
package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Root of every command: it keeps the trimmed text and offers the tokenising helpers, and each
 * nested subclass adds its own parsing in its constructor. Set, Date, Time and Error are nested
 * classes here, so inside this body those simple names mean the nested classes rather than
 * java.util.Set, java.util.Date or java.lang.Error; that is why Add writes java.util.Set in full.
 */
public abstract class
NXBCommand
{
    /**
     * Holds the argument with leading and trailing whitespace removed; subclass constructors
     * re-split this field, while their error messages quote the untrimmed argument they were
     * given.
     */
    protected String _cmd; // command in its raw state
    /**
     * Property-name strings; TYPEPROPERTY, FLAGSPROPERTY and WATCHPROPERTY have the same text as
     * the ID fields of TypesEnum, FlagsEnum and WatchesEnum, and SUBTYPEPROPERTY the same text as
     * FlagsEnum.SUBTYPE.
     */
    public static final String TYPEPROPERTY = "Type";
    public static final String SUBTYPEPROPERTY = "SubType";
    public static final String FLAGSPROPERTY = "Flags";
    public static final String WATCHPROPERTY = "Watch";

    /***************************************************************************
     * NXBCommand construction
     * @param cmd NXB command string representation
     * @exception NullPointerException if cmd is null
     */
    public NXBCommand(String cmd)
    {
        // Trimming here means every subclass parses text without surrounding blanks; a null
        // argument fails on trim() with NullPointerException before any subclass parsing runs.
        _cmd = cmd.trim();
    }

    /***************************************************************************
     * NXBCommand attributes
     */
    public String getCmd() { return _cmd; }

    /***************************************************************************
     * NXBCommand
     */
    public String
    toString()
    {
        // Keeps what follows the first '$' in the class name, so nested commands print their
        // simple name: "com.evvato.software.common.knx.NXBCommand$Bind" gives "Bind". A name without
        // '$' makes indexOf return -1, and the full name is returned.
        return getClass().getName().substring(getClass().getName().indexOf("$")
                                              + 1);
    }

    /***************************************************************************
     * NXB string splitting
     * @param str source string
     * @param delimiters string delimiters
     * @param retDelimitersAsTokens if true then return the delimiters as tokens
     * @return List of tokens, empty space is stripped from the
     *     the beginning and from the end of each token.
     */
    public static List
    split(String str, String delimiters, boolean retDelimitersAsTokens)
    {
        // With retDelimitersAsTokens true each delimiter character becomes a token of its own, so
        // split("ch=4", "=", true) yields [ch, =, 4]; ICSP and Add count on exactly three tokens
        // to know that a key=value pair was given.
        return split(new StringTokenizer(str, delimiters, retDelimitersAsTokens));
    }

    public static List
    split(String str, String delimiters)
    {
        // StringTokenizer skips empty tokens between adjacent delimiters, so split("5::7", ":")
        // gives [5, 7]. A token made only of blanks between two delimiters does survive, as an
        // empty string after trimming, e.g. split("a: :b", ":") gives [a, , b].
        return split(new StringTokenizer(str, delimiters));
    }

    public static List
    split(String str)
    {
        // Splits on the StringTokenizer default of whitespace (space, tab, newline, carriage
        // return, form feed); the space-separated commands such as list, del, adr, search and icsp
        // use this form.
        return split(new StringTokenizer(str));
    }

    private static List
    split(StringTokenizer tok)
    {
        // countTokens is called before any token is consumed, so the list is presized to the exact
        // result size. An empty or delimiter-only string produces an empty list, and callers then
        // hit IndexOutOfBoundsException on get(0), which match methods turn into false.
        ArrayList result = new ArrayList(tok.countTokens());
        while (tok.hasMoreTokens())
        {
            // Trimming each token lets '=' and ':' splits tolerate blanks around separators: "set
            // = 5 : 9" splits on '=' into [set, 5 : 9], and that second token splits on ':' into
            // [5, 9].
            result.add(tok.nextToken().trim());
        }
        return result;
    }

    /***************************************************************************
     * Bind
     */
    public static class Bind
        extends NXBCommandWithActor
    {
        /**
         * Parses bind=<n>:<m>. n becomes the actor number through the inherited check, which needs
         * 1 or more, and m becomes the update number, which setUpdateNo accepts as any int, zero
         * and negatives included.
         */
        public static final String ID ="BIND";
        public static final String[] HELP =
        {
            "bind=<n>:<m>",
            "Defines a bind trigger from n to m."
        };

        /**
         * Set only when the whole constructor succeeds; since both setters throw on bad input, a
         * constructed Bind always has both numbers.
         */
        protected Integer _updateNo; // bind from actorNo to updateNo

        /***********************************************************************
         * Bind
         */
        public Bind(String cmd)
        {
            super(cmd);
            try
            {
                // For "bind=3:7" the first split gives [bind, 3:7] and the second [3, 7]. Without
                // an '=' there is no element 1, and the IndexOutOfBoundsException is turned into
                // an IllegalArgumentException by the catch below.
                List tmp = split(_cmd, "=");
                tmp = split((String)tmp.get(1), ":");

                // remove comments
                int i = tmp.size() - 1;
                // A trailing "//" comment can only sit in the last ':'-separated token: "bind=3:7
                // // hall" has last token "7 // hall", which is cut back to "7". Removing and
                // re-adding that element keeps it at the same, last index.
                String lastToken = (String)tmp.get(i);
                int commentStartIndex = lastToken.indexOf("//");
                if (commentStartIndex >= 0)
                {
                    tmp.add(((String)tmp.remove(i)).substring(0, commentStartIndex).trim());
                }

                // Tokens after index 1 are ignored, so "bind=1:2:3" binds 1 to 2.
                setActorNo((String)tmp.get(0));
                setUpdateNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                // The message quotes the original argument, so blanks the caller passed in appear
                // in it.
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        /***********************************************************************
         * Update
         */
        protected void
        setUpdateNo(String no)
        {
            try
            {
                // Integer.valueOf takes an optional sign and no blanks; the value is not
                // range-checked, unlike the actor number.
                _updateNo = Integer.valueOf(no);
            }
            catch (NumberFormatException nfe)
            {
                throw new IllegalArgumentException("Invalid No " + no);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                // Only the text before the first '=' is compared, ignoring case, so "BIND=x"
                // matches even though the constructor will reject it. Catching Exception turns a
                // null line (NullPointerException from trim) and an empty line (no element 0) into
                // false.
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public Integer getUpdateNo() { return _updateNo; }

    } // Bind command

    /***************************************************************************
     * Poll
     */
    public static class Poll
        extends NXBCommandWithActor
    {
        /**
         * Both '?' and '=' are delimiters, so "poll?12" and "poll=12" both give [poll, 12]. With a
         * blank instead, "poll 12" stays one token, which match does not accept.
         */
        public static final String ID ="POLL";
        public static final String[] HELP =
        {
            "poll=<n> or poll?<n>",
            "Requests current value of actuator n.",
            "Sends telegrams on the KNX bus."
        };

        /***********************************************************************
         * Poll
         */
        public Poll(String cmd)
        {
            super(cmd);
            try
            {
                // Only element 1 is read, so "poll=3=4" still yields actor 3, and the actor must
                // be 1 or more.
                List tmp = split(_cmd, "?=");
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
            
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "?=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Poll command

    /***************************************************************************
     * Pollstart
     */
    public static class Pollstart
        extends NXBCommandWithActor
    {
        /**
         * Output templates: fmt has no placeholders and always yields "POLLSTART", while rangefmt
         * prints two numbers without grouping, e.g. {3, 7} gives "POLLSTART 3-7", the same shape
         * the constructor parses.
         */
        public static final MessageFormat fmt = new MessageFormat("POLLSTART");
        public static final MessageFormat rangefmt = new MessageFormat("POLLSTART {0,number,##########}-{1,number,##########}");
        public static final String ID ="POLLSTART";
        public static final String[] HELP =
        {
            "pollstart [<n>-<m>]",
            "Triggers the poll start action.",
            "When the optional actuator range is specified, only those actuators are affected."
        };

        /**
         * Both stay null when no range is given, which is what isRange tests; when set, start is
         * never greater than end.
         */
        protected Integer _startActorNo; // pollstart from actorNo to actorNo
        protected Integer _endActorNo;

        /***********************************************************************
         * Pollstart
         */
        public Pollstart(String cmd)
        {
            super(cmd);
            try
            {
                // Splits on whitespace: "pollstart" alone gives one token and returns at once,
                // while "pollstart 3-7" gives [pollstart, 3-7]. Blanks inside the range, as in
                // "pollstart 3 - 7", leave "3" as the second token, and the missing end makes
                // range.get(1) throw.
                List in = split(_cmd);
                if (in.size() == 1)
                {
                    // Returning here leaves both range fields null and the actor number unset.
                    return;
                }
                // Because '-' is a delimiter, a minus sign never reaches Integer.valueOf, so
                // neither bound can be negative; zero is accepted, as no actor check is applied to
                // these numbers.
                List range = split((String)in.get(1), "-");
                try
                {
                    _startActorNo = Integer.valueOf((String)range.get(0));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid No " + range.get(0));
                }
                try
                {
                    _endActorNo = Integer.valueOf((String)range.get(1));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid No " + range.get(1));
                }
                // Equal bounds are allowed, so "pollstart 4-4" selects one actuator, while
                // "pollstart 7-3" is rejected with the range text in the message.
                if (_startActorNo.intValue() > _endActorNo.intValue())
                {
                    throw new IllegalArgumentException("Invalid Range " + in.get(1));
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " + cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public Integer getStartActorNo() { return _startActorNo; }
        public Integer getEndActorNo() { return _endActorNo; }
        /**
         * True exactly when a range was parsed, since the constructor only leaves _startActorNo
         * set after both bounds passed.
         */
        public boolean isRange() { return _startActorNo != null; }

    } // Pollstart command

    /***************************************************************************
     * Get
     */
    public static class Get
        extends NXBCommandWithActor
    {
        /**
         * Reply templates: fmt prints actor and numeric value without grouping, e.g. {5, 255}
         * gives "VAL=5:255"; subFmt takes a leading name as argument 0, and textFmt prints the
         * value as text.
         */
        public static final MessageFormat fmt = new MessageFormat("VAL={0,number,##########}:{1,number,####################}");
        public static final MessageFormat subFmt = new MessageFormat("{0}={1,number,##########}:{2}");
        public static final MessageFormat textFmt = new MessageFormat("VAL={0,number,##########}:{1}");
        public static final String ID ="GET";
        public static final String[] HELP =
        {
            "get=<n> or get?<n>",
            "Requests value of actuator n stored in EIB table."
        };

        /***********************************************************************
         * Get
         */
        public Get(String cmd)
        {
            super(cmd);
            try
            {
                // Same split as Poll: "get?5" and "get=5" both give [get, 5], and the actor must
                // be 1 or more.
                List tmp = split(_cmd, "?=");
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "?=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Get command

    /***************************************************************************
     * GCI
     */
    public static class GCI
        extends NXBCommand
    {
        /**
         * Matches only the bare keyword in any case; trailing text such as "gci now" makes match
         * return false, and the constructor parses nothing beyond trimming.
         */
        public static final String ID ="GCI";
        public static final String[] HELP =
        {
            "gci",
            "Initializes the KNX communication system."
        };

        /***********************************************************************
         * GCI
         */
        public GCI(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // GCI command

    /***************************************************************************
     * Upload
     */
    public static class Upload
        extends NXBCommand
    {
        /**
         * Like GCI, only the bare word "upload" in any case matches, and the object carries no
         * parsed values.
         */
        public static final String ID ="UPLOAD";
        public static final String[] HELP =
        {
            "upload",
            "Triggers the poll start action."
        };

        /***********************************************************************
         * Upload
         */
        public Upload(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Upload command

    /***************************************************************************
     * DebugOn
     */
    public static class DebugOn
        extends NXBCommand
    {
        /**
         * _level ends as 1, 2, 3 or 1988 after construction; every other input collapses to 1.
         */
        public static final String ID ="DEBUGON";
        protected int _level;
        public static final String[] HELP =
        {
            "debugon or debugon=<level>",
            "Activates debug reporting with optional level.",
            "  debugon enables debug and sets level=1",
            "    level 1   enables debug",
            "    level 2   adds actuator traces",
            "    level 3   adds ops traces",
        };

        /***********************************************************************
         * DebugOn
         */
        public DebugOn(String cmd)
        {
            super(cmd);
            try
            {
                // For "debugon" alone there is no element 1; the IndexOutOfBoundsException is
                // caught below and means level 1. "debugon=" ends up there too, since
                // StringTokenizer drops the empty token after '='.
                List tmp = split(_cmd, "=");
                try
                {
                    // Integer.valueOf returns an Integer that is unboxed into the int field; a
                    // non-number such as "debugon=x" throws instead of defaulting.
                    _level = Integer.valueOf((String)tmp.get(1));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid Level " + cmd);
                }
                // The chained conditions map 0 to 1, keep 1, 2, 3 and 1988 as given, and turn any
                // other number, negatives included, into 1; "debugon=7" therefore yields level 1.
                _level = (_level == 0) ?
                    1 :
                    ((_level == 1) ?
                     1 :
                     ((_level == 2) ?
                      2 :
                      ((_level == 3) ?
                       3 :
                       ((_level == 1988) ?
                        1988 :
                        1))));
            }
            catch (IndexOutOfBoundsException iob)
            {
                // Catching IndexOutOfBoundsException here, unlike most constructors in this class,
                // makes a missing level a default rather than an error.
                _level = 1;
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public int getLevel() { return _level; }
    } // DebugOn command

    /***************************************************************************
     * DebugOff
     */
    public static class DebugOff
        extends NXBCommand
    {
        /**
         * Only the bare word "debugoff" in any case matches; nothing is parsed.
         */
        public static final String ID ="DEBUGOFF";
        public static final String[] HELP =
        {
            "debugoff",
            "Deactivates debug reporting."
        };

        /***********************************************************************
         * DebugOff
         */
        public DebugOff(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // DebugOff command

    /***************************************************************************
     * LogOn
     */
    public static class LogOn
        extends NXBCommand
    {
        /**
         * Only the bare word "logon" in any case matches; nothing is parsed.
         */
        public static final String ID ="LOGON";
        public static final String[] HELP =
        {
            "logon",
            "Activates remote logging."
        };

        /***********************************************************************
         * LogOn
         */
        public LogOn(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // LogOn command

    /***************************************************************************
     * LogOff
     */
    public static class LogOff
        extends NXBCommand
    {
        /**
         * Only the bare word "logoff" in any case matches; nothing is parsed.
         */
        public static final String ID ="LOGOFF";
        public static final String[] HELP =
        {
            "logoff",
            "Deactivates remote logging."
        };

        /***********************************************************************
         * LogOff
         */
        public LogOff(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // LogOff command

    /***************************************************************************
     * Set
     */
    public static class Set
        extends AbstractSet
    {
        /**
         * These two templates are not final; fmt prints actor and numeric value without grouping,
         * e.g. {5, 1} gives "SET=5:1", and textFmt prints the value as text.
         */
        public static MessageFormat fmt = new MessageFormat("SET={0,number,##########}:{1,number,####################}");
        public static MessageFormat textFmt = new MessageFormat("SET={0,number,##########}:{1}");
        public static final String[] HELP =
        {
            "set=<n>:<value>",
            "Assigns value to actuator n.",
            "Sends telegrams on the KNX bus."
        };

        /***********************************************************************
         * Set
         */
        public Set(String cmd)
        {
            super(cmd);
            try
            {
                // For "set=5:on" the splits give [set, 5:on] and then [5, on]. The value is kept
                // as raw text and only the actor number is checked; a value containing ':' is cut
                // there, so "set=5:a:b" stores "a".
                List tmp = split(_cmd, "=");
                tmp = split((String)tmp.get(1), ":");
                setActorNo((String)tmp.get(0));
                setValue((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " + cmd);
            }
        }
        
        public static boolean
        match(String in)
        {
            try
            {
                // ID here is the inherited AbstractSet.ID, "SET".
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Set command

    /**
     * Base for value-carrying set commands: it adds an unparsed string value to the actor number,
     * and setValue stores it without any check. ID is declared here so Set's match inherits it.
     */
    public abstract static class AbstractSet
        extends NXBCommandWithActor
    {
        public static final String ID ="SET";

        protected String _value;

        public String getValue()
        {
            return _value;
        }

        /***********************************************************************
         * AbstractSet
         */
        public AbstractSet(String cmd)
        {
            super(cmd);
        }

        public void setValue(String value)
        {
            _value = value;
        }

    } // AbstractSet command

    /***************************************************************************
     * EIS5
     */
    public static class GetEIS5
        extends EIS5
    {
        /**
         * The query form splits only on '?': "eis5?4" gives [eis5, 4]. "eis5=4" stays a single
         * token for this match, so it never matches here and belongs to SetEIS5, whose '=' split
         * in turn leaves "eis5?4" whole.
         */
        public static final MessageFormat fmt = new MessageFormat("EIS5={0,number,##########}:{1}");
        public static final String[] HELP =
        {
            "eis5?<n>",
            "Requests EIS5 value of actuator n stored in EIB table."
        };

        /***********************************************************************
         * EIS5
         */
        public GetEIS5(String cmd)
        {
            super(cmd);
            try
            {
                // Only element 1 is read, and setActorNo requires it to be 1 or more.
                List tmp = split(_cmd, "?");
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "?");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // EIS5 command

    /***************************************************************************
     * EIS5
     */
    public static class SetEIS5
        extends EIS5
    {
        /**
         * The parsing template is the same object as KNXDataPoint.F16.floatingPointLiteralFmt, and
         * FlagsEnum.EIS5PATTERN publishes its pattern text.
         */
        public static final MessageFormat fmt = KNXDataPoint.F16.floatingPointLiteralFmt;
        public static final String[] HELP =
        {
            "eis5=<n>:<value>",
            "Assigns EIS5 value to actuator n.",
            "Sends telegrams on the KNX bus."
        };

        /***********************************************************************
         * EIS5
         */
        public SetEIS5(String cmd)
        {
            super(cmd);
            try
            {
                // For "eis5=4:1.234,5" the splits give [4, 1.234,5]; decimalSeparatorConversion
                // turns the value into "1234.5" before fmt.parse, and the parsed array is stored
                // through setFields. A ParseException becomes an IllegalArgumentException naming
                // the whole command.
                List tmp = split(_cmd, "=");
                tmp = split((String)tmp.get(1), ":");
                setActorNo((String)tmp.get(0));
                setFields(fmt.parse(decimalSeparatorConversion((String)tmp.get(1)).trim()));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
            catch (ParseException pe)
            {
                throw new IllegalArgumentException("Invalid EIS5 format: " +
                                                   cmd);
            }
        }
        
        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /**
         * Normalises a number written with ',' or '.' so that the last separator becomes a '.'
         * decimal point and the others are dropped. After the counting and bulk removal below, at
         * most one ',' and one '.' remain, which is why deleting a single separator in front of
         * the last one is enough.
         */
        private String
        decimalSeparatorConversion(String v)
        {
            // remove spaces
            StringBuffer number = new StringBuffer(v);
            // The index only advances when nothing is deleted, because deleteCharAt shifts the
            // following characters left: "1 234,5" becomes "1234,5". isSpaceChar covers Unicode
            // space separators such as the no-break space, but not tab.
            for (int i = 0; i < number.length(); )
            {
                if (Character.isSpaceChar(number.charAt(i)))
                {
                    number.deleteCharAt(i);
                }
                else
                {
                    i++;
                }
            }
            // determine decimal separator
            // count separators ',' and '.'
            // actually not allowed formats:
            //     ',.' and '.,' and ',,' and '..'
            //     this is the case
            //     if one of ',' or '.' is found,
            //     and is followed by a second one of ',' or '.'
            // ambiguous formats:
            //     it cannot be determined which of both sign is the decimal separator
            //     the examples assume the decimal sign is ','
            //     nr sign
            //     0  ','    0,0      This is decimal separator
            //     1  ','  1,000.0    This is thousands separator
            //     more than 1  ','  2,000            This is thousands separator
            //     0  '.'    0.0      This is decimal separator
            //     1  '.'  1.999,0    This is thousands separator
            //     more than 1  '.'  1.000, This is thousands separator
            //     1+1  ','+'.'  1.000,0
            //                   1,000.0
            //     Resolution: The last occurrence of ',' or '.' determines
            //                 which sign is the decimal sign.
            int noOfCommas = 0;
            // Two adjacent separators, as in "1,,5" or "1.,5", end the method at once, and the
            // text, with only spaces removed, goes to the parser unchanged.
            int noOfDots = 0;
            for (int i = 0; i < number.length(); i++)
            {
                if (number.charAt(i) == ',')
                {
                    // invalid format check
                    noOfCommas++;
                    if (
                        ((i+1) < number.length())
                        &&
                        (
                         (number.charAt(i+1) == ',')
                         ||
                         (number.charAt(i+1) == '.')
                        )
                    )
                    {
                        return number.toString();
                    }
                }
                else if (number.charAt(i) == '.')
                {
                    // invalid format check
                    noOfDots++;
                    if (
                        ((i+1) < number.length())
                        &&
                        (
                            (number.charAt(i+1) == ',')
                            ||
                            (number.charAt(i+1) == '.')
                        )
                    )
                    {
                        return number.toString();
                    }
                }
            }
            // Returned unchanged: text without any separator, e.g. "42", and text where both ','
            // and '.' occur more than once, e.g. "1.000.000,000,0".
            if (
                ((noOfCommas == 0) && (noOfDots == 0))
                ||
                ((noOfCommas > 1) && (noOfDots > 1))
            )
            {
                // no remarkable case
                return number.toString();
            }
            else if (noOfCommas > 1)
            {
                // remove commas, which are all
                // interpreted as thousands separators
                for (int i = 0; i < number.length(); )
                {
                    // More than one ',' means every comma groups thousands: "2,000,000" becomes
                    // "2000000", and with no separator left the steps below change nothing.
                    if (number.charAt(i) == ',')
                    {
                        number.deleteCharAt(i);
                    }
                    else
                    {
                        i++;
                    }
                }
            }
            // This is a separate if, but it only runs while at most one ',' remains, because the
            // case of both counts above one has already returned: "1.234.567,8" loses its dots and
            // becomes "1234567,8".
            if (noOfDots > 1)
            {
                // remove dots, which are all
                // interpreted as thousands separators
                for (int i = 0; i < number.length(); )
                {
                    if (number.charAt(i) == '.')
                    {
                        number.deleteCharAt(i);
                    }
                    else
                    {
                        i++;
                    }
                }
            }

            // determine last occurrence of ',' or '.'
            int decimalSeparator = 0;
            // Scans from the end for the last separator; a ',' there is rewritten to '.', so
            // "1234567,8" becomes "1234567.8". A single separator is always read as decimal, so
            // "1.000" stays "1.000" and "2,5" becomes "2.5". With no separator, decimalSeparator
            // stays 0 and the next loop does nothing.
            for (int i = number.length(); i > 0;)
            {
                i--;
                char c = number.charAt(i);
                if (c == ',')
                {
                    decimalSeparator = i;
                    number.setCharAt(i, '.');
                    break;
                }
                else if (c == '.')
                {
                    decimalSeparator = i;
                    break;
                }
            }

            // second iteration to remove thousands separator
            for (int i = 0; i < decimalSeparator; i++)
            {
                // At most one separator can precede the decimal one here, so deleting the first
                // one found and stopping is enough: "1,000.5" becomes "1000.5", and "1.000,5",
                // already rewritten to "1.000.5", also becomes "1000.5".
                char c = number.charAt(i);
                if ((c == ',') || (c == '.'))
                {
                    number.deleteCharAt(i);
                    break;
                }
            }

            return number.toString();
        }

    } // EIS5 command

    /**
     * Shared base for the EIS5 get and set forms: it holds ID "EIS5", used by both match methods,
     * and the parsed field array, which GetEIS5's constructor leaves null and SetEIS5's
     * constructor fills.
     */
    public abstract static class EIS5
        extends NXBCommandWithActor
    {
        public static final String ID ="EIS5";

        protected Object[] _fields;

        /***********************************************************************
         * EIS5
         */
        public EIS5(String cmd)
        {
            super(cmd);
        }

        public void
        setFields(Object[] fields)
        {
            _fields = fields;
        }

        public Object[]
        getFields() { return _fields; }

    } // EIS5 command

    /***************************************************************************
     * Time
     */
    public static class GetTime
        extends Time
    {
        /**
         * Reply template: actor number without grouping, then the value as text, e.g.
         * "TIME=3:12:00:00".
         */
        public static final MessageFormat fmt = new MessageFormat("TIME={0,number,##########}:{1}");
        public static final String[] HELP =
        {
            "time?<n>",
            "Requests time value of actuator n stored in EIB table."
        };

        /***********************************************************************
         * Time
         */
        public GetTime(String cmd)
        {
            super(cmd);
            try
            {
                // "time?3" gives [time, 3]; like GetEIS5, this match splits only on '?', so
                // "time=..." never matches here.
                List tmp = split(_cmd, "?");
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "?");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // GetTime command

    /***************************************************************************
     * Time
     */
    public static class SetTime
        extends Time
    {
        /**
         * fmt is shared with KNXDataPoint.DPT_TimeOfDay and supplies FlagsEnum.TIMEPATTERN; the
         * constructor parses with datumFmt instead.
         */
        public static final MessageFormat fmt = KNXDataPoint.DPT_TimeOfDay.hhmmssFmt;
        public static final String[] HELP =
        {
            "time=<n>:hh:mm:ss",
            "Assigns time value to actuator n.",
            "Sends telegrams on the KNX bus."
        };
        /**
         * datumFmt reads actor, hour, minute and second in one pass: "3:08:15:00" gives four
         * Numbers 3, 8, 15 and 0. actorFmt formats argument 0 alone back to text, "3", so the
         * usual setActorNo check can run on it.
         */
        protected static final MessageFormat datumFmt = new MessageFormat("{0,number,integer}:{1,number,00}:{2,number,00}:{3,number,00}");
        protected static final MessageFormat actorFmt = new MessageFormat("{0,number,#}");

        /***********************************************************************
         * Time
         */
        public SetTime(String cmd)
        {
            super(cmd);
            try
            {
                // Only '=' is split, because the ':' characters belong to datumFmt: for
                // "time=3:08:15:00" element 1 is "3:08:15:00". After parsing, index 0 holds the
                // actor number, which is passed on as text and then set to null, so getFields()
                // has hours, minutes and seconds at indexes 1 to 3.
                List tmp = split(_cmd, "=");
                _fields = datumFmt.parse(((String)tmp.get(1)).trim());
                // set current actor
                setActorNo(actorFmt.format(_fields));
                // remove actor number from
                // hh, mm, ss
                _fields[0] = null;
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
            catch (ParseException pe)
            {
                throw new IllegalArgumentException("Invalid time format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Time command

    /**
     * Shared base for the time get and set forms: ID "TIME" for both match methods and the field
     * array, which only SetTime's constructor fills.
     */
    public abstract static class Time
        extends NXBCommandWithActor
    {
        public static final String ID ="TIME";

        protected Object[] _fields;

        /***********************************************************************
         * Time
         */
        public Time(String cmd)
        {
            super(cmd);
        }

        public void
        setFields(Object[] fields)
        {
            _fields = fields;
        }

        public Object[]
        getFields() { return _fields; }

    } // Time command

    /***************************************************************************
     * Date
     */
    public static class GetDate
        extends Date
    {
        /**
         * Reply template: actor number without grouping, then the value as text.
         */
        public static final MessageFormat fmt = new MessageFormat("DATE={0,number,##########}:{1}");
        public static final String[] HELP =
        {
            "date?<n>",
            "Requests date value of actuator n stored in EIB table."
        };

        /***********************************************************************
         * Date
         */
        public GetDate(String cmd)
        {
            super(cmd);
            try
            {
                // "date?5" gives [date, 5]; the '?' split means "date=..." is left to SetDate.
                List tmp = split(_cmd, "?");
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "?");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // GetDate command

    /***************************************************************************
     * Date
     */
    public static class SetDate
        extends Date
    {
        /**
         * fmt is shared with KNXDataPoint.DPT_Date and supplies FlagsEnum.DATEPATTERN; here it
         * also parses the value.
         */
        public static final MessageFormat fmt = KNXDataPoint.DPT_Date.mmddyyFmt;
        public static final String[] HELP =
        {
            "date=<n>:mm/dd/yy",
            "Assigns date to actuator n.",
            "Sends telegrams on the KNX bus."
        };

        /***********************************************************************
         * Date
         */
        public SetDate(String cmd)
        {
            super(cmd);
            try
            {
                // For "date=5:12/24/99" the splits give [date, 5:12/24/99] and then [5, 12/24/99];
                // the actor must be 1 or more, and the trimmed date text goes to fmt.parse, whose
                // ParseException becomes an IllegalArgumentException.
                List tmp = split(_cmd, "=");
                tmp = split((String)tmp.get(1), ":");
                setActorNo((String)tmp.get(0));
                setFields(fmt.parse(((String)tmp.get(1)).trim()));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
            catch (ParseException pe)
            {
                throw new IllegalArgumentException("Invalid date format: " +
                                                   cmd);
            }
        }
        
        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Date command

    /**
     * Shared base for the date get and set forms: ID "DATE" for both match methods and the field
     * array, which only SetDate's constructor fills.
     */
    public abstract static class Date
        extends NXBCommandWithActor
    {
        public static final String ID ="DATE";

        protected Object[] _fields;

        /***********************************************************************
         * Date
         */
        public Date(String cmd)
        {
            super(cmd);
        }

        public void
        setFields(Object[] fields)
        {
            _fields = fields;
        }

        public Object[]
        getFields() { return _fields; }

    } // Date command

    /***************************************************************************
     * SendDelay
     */
    public static class SendDelay
        extends NXBCommand
    {
        /**
         * Stores the number as given; no range check is made, so 0 and negative values are
         * accepted.
         */
        public static final String ID ="SENDDELAY";
        protected int _value;
        public static final String[] HELP =
        {
            "senddelay=<value>",
            "Assigns value as the delay between commands to EIB.",
            "Value is the time in 1/10 sec.",
            "The value 0 deactivates the delay."
        };

        /***********************************************************************
         * SendDelay
         */
        public SendDelay(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd, "=");
                try
                {
                    // A missing value ("senddelay" or "senddelay=") throws
                    // IndexOutOfBoundsException, reported as an invalid format, while
                    // "senddelay=x" is reported as an invalid value.
                    _value = Integer.valueOf((String)tmp.get(1));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid Value " + cmd);
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public int getValue() { return _value; }
        /**
         * Converts tenths of a second to milliseconds: "senddelay=5" gives 500. Values above
         * 21474836 overflow int arithmetic and wrap around.
         */
        public int getDelayInMilliseconds() { return _value * 100; }
    } // SendDelay command

    /***************************************************************************
     * StartDelay
     */
    public static class StartDelay
        extends NXBCommand
    {
        /**
         * Same parsing as SendDelay, with no range check; it has no HELP array, so Help neither
         * measures nor lists it.
         */
        public static final String ID ="STARTDELAY";
        protected int _value;

        /***********************************************************************
         * StartDelay
         */
        public StartDelay(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd, "=");
                try
                {
                    _value = Integer.valueOf((String)tmp.get(1));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid Value " + cmd);
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public int getValue() { return _value; }
    } // StartDelay command

    /***************************************************************************
     * State
     */
    public static class State
        extends NXBCommand
    {
        /**
         * match splits on '?', so "state", "state?" and even "state?x" match, as only the first
         * token is compared.
         */
        public static final String ID ="STATE";
        public static final String[] HELP =
        {
            "state?",
            "Displays general status information."
        };

        /***********************************************************************
         * State
         */
        public State(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "?");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // State command

    /***************************************************************************
     * Version
     */
    public static class Version
        extends NXBCommand
    {
        /**
         * Only the bare word "version" in any case matches; nothing is parsed.
         */
        public static final String ID ="VERSION";
        public static final String[] HELP =
        {
            "version",
            "Displays NXB-KNX version information."
        };

        /***********************************************************************
         * Version
         */
        public Version(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Version command

    /***************************************************************************
     * Search
     */
    public static class Search
        extends NXBCommand
    {
        /**
         * Parses "search <address>" on whitespace; "search=1/2" stays a single token and does not
         * match.
         */
        public static final String ID ="SEARCH";
        public static final String[] HELP =
        {
            "search <00/00> or <00/00/000>",
            "Searches for address in EIB table."
        };

        protected Integer _address;

        /***********************************************************************
         * Search
         */
        public Search(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd);
                // Only the second whitespace token is converted, by KNXGrpAddress.valueOf, and the
                // result is wrapped with new Integer; further tokens are ignored, and a missing
                // address is reported as an invalid format.
                _address = new Integer(KNXGrpAddress.valueOf((String)tmp.get(1)));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public Integer getAddress() { return _address; }
    } // Search command

    /***************************************************************************
     * ICSP
     */
    public static class ICSP
        extends NXBCommand
    {
        public static final String ID ="ICSP";
        /**
         * Reply template filled with channel and level counts, e.g. {4, 8} gives "ICSP ch=4,lv=8".
         */
        public static final MessageFormat chlvfmt = new MessageFormat("ICSP ch={0},lv={1}");
        public static final String[] HELP =
        {
            "icsp [ch=<chs>][,lv=<lvs>]",
            "Configures the number of channels and levels available.",
            "Requests <chs> channels to be allocated.",
            "Requests <lvs> levels to be allocated."
        };

        /**
         * Zero means not given: the constructor rejects 0 and below for an explicit value, so
         * isChannels and isLevels can test for a positive number.
         */
        protected int _channels;
        protected int _levels;

        /***********************************************************************
         * ICSP
         */
        public ICSP(String cmd)
        {
            super(cmd);
            try
            {
                // For "icsp ch=4,lv=8" the whitespace split gives [icsp, ch=4,lv=8] and the comma
                // split [ch=4, lv=8]. Blanks around '=' break the whitespace split, and with no
                // argument get(1) throws, reported as an invalid format.
                List in = split(_cmd);
                in = split((String)in.get(1), ",");
                java.util.Iterator i = in.iterator();
                while (i.hasNext())
                {
                    String e = (String)i.next();
                    // Keeping '=' as a token lets the size test tell "ch=4" ([ch, =, 4]) from "ch"
                    // ([ch]) or "ch=4=5" (five tokens); only three tokens are accepted.
                    List tmp = split(e, "=", true);
                    if (tmp.size() != 3)
                    {
                        throw new IllegalArgumentException("Invalid property " +
                                                           e);
                    }
                    if (((String)tmp.get(0)).compareToIgnoreCase("ch") == 0)
                    {
                        try
                        {
                            // Accepted channel counts are 1 to FlagsEnum.CHANNELMAX, 32767; a
                            // repeated key overwrites the earlier value, so "ch=4,ch=6" gives 6.
                            _channels = Integer.parseInt((String)tmp.get(2));
                        }
                        catch (NumberFormatException nfe)
                        {
                            throw new IllegalArgumentException("Invalid channel count: " +
                                                               tmp.get(2));
                        }
                        if (_channels <= 0)
                        {
                            throw new IllegalArgumentException("Invalid channel count: " +
                                                               tmp.get(2));
                        }
                        if (_channels > FlagsEnum.CHANNELMAX)
                        {
                            throw new IllegalArgumentException("Invalid channel count: " +
                                                               tmp.get(2));
                        }
                    }
                    else if (((String)tmp.get(0)).compareToIgnoreCase("lv") == 0)
                    {
                        try
                        {
                            // Level counts follow the same rule, 1 to FlagsEnum.LEVELMAX, 32767,
                            // with the key matched ignoring case.
                            _levels = Integer.parseInt((String)tmp.get(2));
                        }
                        catch (NumberFormatException nfe)
                        {
                            throw new IllegalArgumentException("Invalid level count: " +
                                                               tmp.get(2));
                        }
                        if (_levels <= 0)
                        {
                            throw new IllegalArgumentException("Invalid level count: " +
                                                               tmp.get(2));
                        }
                        if (_levels > FlagsEnum.LEVELMAX)
                        {
                            throw new IllegalArgumentException("Invalid level count: " +
                                                               tmp.get(2));
                        }
                    }
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public boolean isChannels() { return _channels > 0; }
        public boolean isLevels() { return _levels > 0; }
        /**
         * Throws UnsupportedOperationException when no channel count was given, so callers test
         * isChannels first; getLevels works the same way with isLevels.
         */
        public int getChannels()
        {
            if (! isChannels())
            {
                throw new UnsupportedOperationException();
            }
            return _channels;
        }
        public int getLevels()
        {
            if (! isLevels())
            {
                throw new UnsupportedOperationException();
            }
            return _levels;
        }
    } // ICSP command

    /***************************************************************************
     * List
     */
    public static abstract class ListCmd
        extends NXBCommand
    {
        /**
         * Common base for list commands that carry no actor; ID "LIST" is the keyword their match
         * methods compare.
         */
        public static final String ID = "LIST";

        /***********************************************************************
         * Configure
         */
        public ListCmd(String cmd)
        {
            super(cmd);
        }
    } // List command

    /***************************************************************************
     * ListAll
     */
    public static class ListAll
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list",
            "Displays entire EIB table."
        };

        public static boolean
        match(String in)
        {
            try
            {
                // Only the bare word "list" matches; any argument sends the line to the other list
                // commands.
                return ListCmd.ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListAll
         */
        public ListAll(String cmd)
        {
            super(cmd);
        }
    } // ListAll command

    /***************************************************************************
     * ListType
     */
    public static class ListType
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list <type>",
            "Displays actuators of type type."
        };

        /**
         * Canonical type name from TypesEnum._types, never an alias.
         */
        protected String _type;

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // The second token must be a type name or alias in any case: "list sw" matches and
                // yields Switch, while "list flags" fails here because FLAGS is not a type key.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0))   &&
                       (TypesEnum._types.get(((String)tmp.get(1)).toUpperCase()) != null);
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListType
         */
        public ListType(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd);
                // The lookup repeats match's test and throws if the type is unknown, so _type is
                // never null after construction.
                _type = (String)TypesEnum._types.get(((String)tmp.get(1)).toUpperCase());
                if (_type == null)
                {
                    throw new IllegalArgumentException("Invalid type: " + tmp.get(1));
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " + cmd);
            }
        }

        public String getType() { return _type; }
        /**
         * Because _type holds a canonical constant, equals against TypesEnum.SWITCH and the like
         * is enough; aliases such as "1B" never reach these tests.
         */
        public boolean isSwitch() { return _type.equals(TypesEnum.SWITCH); }
        public boolean isControl() { return _type.equals(TypesEnum.CONTROL); }
        public boolean isDim4() { return _type.equals(TypesEnum.DIM4); }
        public boolean is1Byte() { return _type.equals(TypesEnum.BYTE1); }
        public boolean is2Byte() { return _type.equals(TypesEnum.BYTE2); }
        public boolean is3Byte() { return _type.equals(TypesEnum.BYTE3); }
        public boolean is4Byte() { return _type.equals(TypesEnum.BYTE4); }
        public boolean isText() { return _type.equals(TypesEnum.TEXT); }
        public boolean isHexText() { return _type.equals(TypesEnum.HEXTEXT); }
    } // ListType command

    /***************************************************************************
     * ListActor
     */
    public static abstract class ListCmdWithActor
        extends NXBCommandWithActor
    {
        /**
         * Same ID as ListCmd but derived from NXBCommandWithActor, so "list <n>" gets the positive
         * actor check and getActorNo.
         */
        public static final String ID = "LIST";

        /***********************************************************************
         * Configure
         */
        public ListCmdWithActor(String cmd)
        {
            super(cmd);
        }
    } // ListCmdWithActor command

    /***************************************************************************
     * ListActor
     */
    public static class ListActor
        extends ListCmdWithActor
    {
        public static final String[] HELP =
        {
            "list <n>",
            "Displays actuator n."
        };

        public static boolean
        match(String in)
        {
            try
            {
                // Integer.valueOf only serves as a test: "list 5" matches, while "list 1-5", "list
                // sw" and "list flags" fail here. A negative number such as "list -3" still
                // matches and is then rejected by setActorNo in the constructor.
                List tmp = split(in.trim());
                if (! ListCmdWithActor.ID.equalsIgnoreCase((String)tmp.get(0)))
                {
                    return false;
                }
                try
                {
                    Integer.valueOf((String)tmp.get(1));
                }
                catch (NumberFormatException nfe)
                {
                    return false;
                }
                return true;
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListActor
         */
        public ListActor(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd);
                // "list 0" passes match but fails here, since actor numbers must be 1 or more.
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " + cmd);
            }
        }
    } // ListActor command

    /***************************************************************************
     * ListActors
     */
    public static class ListActors
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list <n>-<m>",
            "Displays actuators in the range of n to m."
        };

        /**
         * After construction both are set and start is never greater than end.
         */
        protected Integer _startActorNo; // list from actorNo ..
        protected Integer _endActorNo; // .. to actorNo

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                if (! ListActors.ID.equalsIgnoreCase((String)tmp.get(0)))
                {
                    return false;
                }
                // Exactly two parts around '-' are required: "list 3-9" matches, "list 3-" and
                // "list 3-9-12" do not. Non-numbers like "list a-b" match and are rejected by the
                // constructor.
                if (split((String)tmp.get(1), "-").size() != 2)
                {
                    return false;
                }
                return true;
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListActors
         */
        public ListActors(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd);
                tmp = split((String)tmp.get(1), "-");
                try
                {
                    _startActorNo = Integer.valueOf((String)tmp.get(0));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid No " + tmp.get(0));
                }
                try
                {
                    _endActorNo = Integer.valueOf((String)tmp.get(1));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid No " + tmp.get(1));
                }
                // Equal bounds such as "list 4-4" are allowed, and the bounds are not checked for
                // being positive, so "list 0-5" is accepted; the error re-splits _cmd to quote the
                // range text.
                if (_startActorNo.intValue() > _endActorNo.intValue())
                {
                    throw new IllegalArgumentException("Invalid Range " +
                                                       split(_cmd).get(1));
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public Integer getStartActorNo() { return _startActorNo; }
        public Integer getEndActorNo() { return _endActorNo; }

    } // ListActors command

    /***************************************************************************
     * ListFlags
     */
    public static class ListFlags
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list flags",
            "Displays actuators with assigned flags."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // The == test holds because _lists stores the ListsEnum constants themselves as
                // values; "list FLAGS" and "list flags" both match.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0))   &&
                       (ListsEnum._lists.get(((String)tmp.get(1)).toUpperCase()) == ListsEnum.FLAGS);
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListFlags
         */
        public ListFlags(String cmd)
        {
            super(cmd);
        }

        public Collection getFlags()
        {
            // Read-only view of FlagsEnum._flags.values(), which holds a canonical flag once per
            // spelling, so "Channel", "Level" and "Start Poll" each appear twice among the nine
            // values.
            return Collections.unmodifiableCollection(FlagsEnum._flags.values());
        }
    } // ListFlags command

    /***************************************************************************
     * ListBind
     */
    public static class ListBind
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list bind",
            "Displays all bind triggers."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Matches "list bind" in any case; the == test works as in ListFlags.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0))   &&
                       (ListsEnum._lists.get(((String)tmp.get(1)).toUpperCase()) == ListsEnum.BIND);
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListBind
         */
        public ListBind(String cmd)
        {
            super(cmd);
        }

    } // ListBind command

    /***************************************************************************
     * ListPoll
     */
    public static class ListPoll
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list poll",
            "Displays all poll triggers."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Matches "list poll" in any case; the == test works as in ListFlags.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0))   &&
                       (ListsEnum._lists.get(((String)tmp.get(1)).toUpperCase()) == ListsEnum.POLL);
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListPoll
         */
        public ListPoll(String cmd)
        {
            super(cmd);
        }

    } // ListPoll command

    /***************************************************************************
     * ListGaps
     */
    public static class ListGaps
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list gaps",
            "Displays free (unused) AMX numbers."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Matches "list gaps" in any case; the == test works as in ListFlags.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0))   &&
                       (ListsEnum._lists.get(((String)tmp.get(1)).toUpperCase()) == ListsEnum.GAPS);
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListGaps
         */
        public ListGaps(String cmd)
        {
            super(cmd);
        }

    } // ListGaps command

    /***************************************************************************
     * ListSave
     */
    public static class ListSave
        extends NXBCommand
    {
        public static final String ID ="LISTSAVE";
        /**
         * ID "LISTSAVE" is one word, so "listsave" matches here while "list save" goes to
         * ListSaveModuleCmd; fmt fills the text after "LISTSAVE-" from argument 0.
         */
        public static MessageFormat fmt = new MessageFormat("LISTSAVE-{0}");
        public static final String[] HELP =
        {
            "listsave",
            "Writes EIB table to the master."
        };

        public static boolean
        match(String in)
        {
            try
            {
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListSave
         */
        public ListSave(String cmd)
        {
            super(cmd);
        }

    } // ListSave command

    /***************************************************************************
     * ListSum
     */
    public static class ListSum
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list sum",
            "Displays a summary of all actuators in EIB table."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Matches "list sum" in any case; the == test works as in ListFlags.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0))   &&
                       (ListsEnum._lists.get(((String)tmp.get(1)).toUpperCase()) == ListsEnum.SUM);
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListSum
         */
        public ListSum(String cmd)
        {
            super(cmd);
        }

    } // ListSum command

    /***************************************************************************
     * ListWatch
     */
    public static class ListWatch
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list watch",
            "Displays currently observed actuators."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Matches "list watch" in any case; the == test works as in ListFlags.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0))   &&
                       (ListsEnum._lists.get(((String)tmp.get(1)).toUpperCase()) == ListsEnum.WATCH);
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListWatch
         */
        public ListWatch(String cmd)
        {
            super(cmd);
        }

    } // ListWatch command

    /***************************************************************************
     * ListLoadModuleCmd
     */
    public static class ListLoadModuleCmd
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list load [file]",
            "Reads EIB table from file."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Only the second token is checked, so a file name after "load" is allowed; this
                // class does not extract it, and the full text stays available through getCmd().
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0)) &&
                       ((String)tmp.get(1)).equalsIgnoreCase("load");
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListLoadModuleCmd
         */
        public ListLoadModuleCmd(String cmd)
        {
            super(cmd);
        }

    } // ListLoadModuleCmd command

    /***************************************************************************
     * ListSaveModuleCmd
     */
    public static class ListSaveModuleCmd
        extends ListCmd
    {
        public static final String[] HELP =
        {
            "list save [file]",
            "Writes EIB table to file."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Matches "list save" with or without a file name; as with load, only the second
                // token is tested.
                return ListCmd.ID.equalsIgnoreCase((String)tmp.get(0)) &&
                       ((String)tmp.get(1)).equalsIgnoreCase("save");
            }
            catch (Exception  e)
            {
                return false;
            }
        }

        /***********************************************************************
         * ListSaveModuleCmd
         */
        public ListSaveModuleCmd(String cmd)
        {
            super(cmd);
        }

    } // ListSaveModuleCmd command

    /***************************************************************************
     * Add
     */
    public static class Add
        extends NXBCommandWithActor
    {
        /**
         * Parses add=<n>:<type>:<addr>[:<flags>]: n passes the positive actor check, the type is
         * resolved through TypesEnum to its canonical name, the address is converted by
         * KNXGrpAddress.valueOf, and flags are validated one by one into _flags, with optional
         * channel and level values.
         */
        public static final String ID ="ADD";
        public static final String[] HELP =
        {
            "add=<n>:<type>:<addr>[:<flags>]",
            "Adds actuator n to EIB table.",
            "    <n> actuator number",
            " <type> actuator type",
            "        (Switch,Control,Dim4,1Byte,2Byte,3Byte,4Byte,Text,HexText)",
            " <addr> EIB group address in 2- or 3-level format",
            "<flags> Flags are separated by ','",
            "        EIS5 Value is reported additionally as ASCII Float value",
            "        Time Value is reported additionally as ASCII Time (hh:mm:ss)",
            "        Date Value is reported additionally as ASCII Date (MM/DD/YY)",
            "          PS Actuator is automatically polled with start of NXB-KNX"
        };

        protected String _type;
        protected Integer _address;

        /**
         * _channel and _level stay 0 unless a Channel or Level flag carries a value; 0 is also a
         * legal explicit value, so isChannel and isLevel, not these numbers, tell whether the flag
         * was given.
         */
        protected int _channel;
        protected int _level;

        /**
         * Canonical flag names in input order without duplicates; getFlags returns this list
         * itself.
         */
        protected List _flags = new ArrayList(2);

        /**
         * At most one flag from this set may appear in one add command; the loop below checks each
         * new member against the flags already collected.
         */
        protected static final java.util.Set flagsMutuallyExclusiveSet =
            new HashSet(Arrays.asList(new String[] {FlagsEnum.EIS5,
                                                    FlagsEnum.TIME, FlagsEnum.DATE}));

        /***********************************************************************
         * Add
         */
        public Add(String cmd)
        {
            super(cmd);
            try
            {
                // With delimiters kept, a plain command gives [add, =, body]. A flag value adds
                // more '=' tokens: "add=5:Sw:1/2/3:Ch=4,Lv=2" yields seven tokens, and the loop
                // joins tokens 2 onward back into "5:Sw:1/2/3:Ch=4,Lv=2". Blanks next to each '='
                // are lost because every token was trimmed.
                List tmp = split(_cmd, "=", true);
                if (tmp.size() > 3)
                {
                    StringBuffer gaupload = new StringBuffer();
                    ListIterator i = tmp.listIterator(2);
                    while (i.hasNext())
                    {
                        gaupload.append(i.next());
                    }
                    tmp.clear();
                    // Rebuilding the list as three elements lets the code below always read the
                    // body at index 2; the keyword at index 0 is not read again.
                    tmp.add("ADD");
                    tmp.add("=");
                    tmp.add(gaupload.toString());
                }
                // The ':' split of the body gives [5, Sw, 1/2/3, Ch=4,Lv=2]; a 3-level address
                // like 1/2/3 contains no ':', so it stays one token.
                tmp = split((String)tmp.get(2), ":");

                // remove comments
                int i = tmp.size() - 1;
                // As in Bind, only the last token can carry a "//" comment: "add=5:Sw:1/2 // lamp"
                // ends with address "1/2".
                String lastToken = (String)tmp.get(i);
                int commentStartIndex = lastToken.indexOf("//");
                if (commentStartIndex >= 0)
                {
                    tmp.add(((String)tmp.remove(i)).substring(0, commentStartIndex).trim());
                }

                setActorNo((String)tmp.get(0));
                // Upper-casing the key makes the lookup case-insensitive: "sw", "Switch" and
                // "SWITCH" all give Switch, and "$text" gives HexText.
                _type = (String)TypesEnum._types.get(((String)tmp.get(1)).toUpperCase());
                if (_type == null)
                {
                    throw new IllegalArgumentException("Invalid type: " + tmp.get(1));
                }
                // Index 2 must exist; without an address the IndexOutOfBoundsException becomes
                // "Invalid command format".
                _address = new Integer(KNXGrpAddress.valueOf((String)tmp.get(2)));
                // Flags are optional: with three parts the command is complete and _flags stays
                // empty.
                if (tmp.size() < 4)
                {
                    return;
                }
                tmp = split((String)tmp.get(3), ",");
                java.util.Iterator flaglist = tmp.iterator();
                while (flaglist.hasNext())
                {
                    String e = (String)flaglist.next();
                    // Each flag is split with '=' kept: "PS" gives [PS] and "Ch=4" gives [Ch, =,
                    // 4]. The lookup maps aliases to one canonical name, so "Ch" and "Channel"
                    // together count as a duplicate.
                    List flag = split(e, "=", true);
                    String f = (String)FlagsEnum._flags.get(((String)flag.get(0)).toUpperCase());
                    if (f == null)
                    {
                        throw new IllegalArgumentException("Invalid flag: " +
                                                           e);
                    }
                    if (_flags.contains(f))
                    {
                        throw new IllegalArgumentException("Duplicate flag: " +
                                                           e);
                    }
                    // The earlier flags are scanned only when the new flag is EIS5, Time or Date;
                    // "EIS5,Date" fails on Date with a message listing the set.
                    if (flagsMutuallyExclusiveSet.contains(f))
                    {
                        java.util.Iterator i1 = _flags.iterator();
                        while (i1.hasNext())
                        {
                            if (flagsMutuallyExclusiveSet.contains(i1.next()))
                            {
                                throw new IllegalArgumentException("Mutually exclusive flag: " +
                                                                   flagsMutuallyExclusiveSet);
                            }
                        }
                    }
                    // The flag is recorded before its value is checked; any later failure still
                    // aborts the whole constructor, so no Add object is returned.
                    _flags.add(f);
                    // A flag without value ends here, so "Ch" alone marks the channel flag but
                    // leaves _channel at 0. Anything other than one or three tokens, e.g. "Ch="
                    // giving [Ch, =] or "Ch=4=5", is rejected.
                    if (flag.size() == 1)
                    {
                        continue;
                    }
                    else if (flag.size() != 3)
                    {
                        throw new IllegalArgumentException("Invalid flag: " +
                                                           e);
                    }
                    try
                    {
                        // Channel value must be 0 or lie in CHANNELMIN to CHANNELMAX, 1 to 32767;
                        // "Ch=70000" and "Ch=-1" throw, and a non-number becomes "Invalid channel"
                        // through the catch below.
                        if (f.equals(FlagsEnum.CHANNEL))
                        {
                            _channel = Integer.parseInt((String)flag.get(2));
                            // channel 0 is allowed
                            if (_channel == 0)
                            {
                            }
                            else if ( (_channel < FlagsEnum.CHANNELMIN) ||
                                      (_channel > FlagsEnum.CHANNELMAX) )
                            {
                                throw new IllegalArgumentException("Invalid channel: " + cmd);
                            }
                            continue;
                        }
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new IllegalArgumentException("Invalid channel: " + cmd);
                    }
                    try
                    {
                        // Level value follows the same rule with LEVELMIN and LEVELMAX; a
                        // non-number becomes "Invalid level".
                        if (f.equals(FlagsEnum.LEVEL))
                        {
                            _level = Integer.parseInt((String)flag.get(2));
                            // level 0 is allowed
                            if (_level == 0)
                            {
                            }
                            else if ( (_level < FlagsEnum.LEVELMIN) ||
                                      (_level > FlagsEnum.LEVELMAX) )
                            {
                                throw new IllegalArgumentException("Invalid level: " + cmd);
                            }
                            continue;
                        }
                    }
                    catch (NumberFormatException nfe)
                    {
                        throw new IllegalArgumentException("Invalid level: " + cmd);
                    }
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public String getType() { return _type; }
        public Integer getAddress() { return _address; }
        public List getFlags() { return _flags; }
        public int getChannel() { return _channel; }
        public int getLevel() { return _level; }

        private boolean isFlag(String flag)
        {
            // Linear scan with equals over canonical names, so isPS looks for "Start Poll"
            // whichever alias was typed.
            java.util.Iterator i = _flags.iterator();
            while (i.hasNext())
            {
                if (flag.equals((String)i.next()))
                {
                    return true;
                }
            }
            return false;
        }

        public boolean isEIS5() { return isFlag(FlagsEnum.EIS5); }
        public boolean isTime() { return isFlag(FlagsEnum.TIME); }
        public boolean isDate() { return isFlag(FlagsEnum.DATE); }
        public boolean isPS() { return isFlag(FlagsEnum.STARTPOLL); }
        public boolean isChannel() { return isFlag(FlagsEnum.CHANNEL); }
        public boolean isLevel() { return isFlag(FlagsEnum.LEVEL); }
        public boolean isSwitch() { return _type.equals(TypesEnum.SWITCH); }
        public boolean isControl() { return _type.equals(TypesEnum.CONTROL); }
        public boolean isDim4() { return _type.equals(TypesEnum.DIM4); }
        public boolean is1Byte() { return _type.equals(TypesEnum.BYTE1); }
        public boolean is2Byte() { return _type.equals(TypesEnum.BYTE2); }
        public boolean is3Byte() { return _type.equals(TypesEnum.BYTE3); }
        public boolean is4Byte() { return _type.equals(TypesEnum.BYTE4); }
        public boolean isText() { return _type.equals(TypesEnum.TEXT); }
        public boolean isHexText() { return _type.equals(TypesEnum.HEXTEXT); }

        public static boolean
        match(String in)
        {
            try
            {
                // Only the text before the first '=' is compared, so any "add=..." line matches
                // and the constructor does the validation.
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Add command

    /***************************************************************************
     * Del
     */
    public static class Del
        extends NXBCommandWithActor
    {
        public static final String ID ="DEL";
        public static final String[] HELP =
        {
            "del <n>",
            "Deletes actuator n from EIB table."
        };

        /***********************************************************************
         * Del
         */
        public Del(String cmd)
        {
            super(cmd);
            try
            {
                // "del 5" splits on whitespace into [del, 5]; "del=5" stays one token and fails
                // match, and the actor must be 1 or more.
                List tmp = split(_cmd);
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception  e)
            {
                return false;
            }
        }

    } // Del command

    /***************************************************************************
     * Help
     */
    public static class Help
        extends NXBCommand
    {
        /**
         * Lists every registered command's HELP text through an iterator that formats aligned
         * lines; IDALIAS lets "/?" request it as well.
         */
        public static final String ID = "HELP";
        public static final String IDALIAS = "/?";
        public static final String[] HELP =
        {
            "help or /?",
            "Displays this help message."
        };
        /**
         * All three are set once by the static block below when Help is first initialised, which
         * also initialises each command class whose HELP it reads.
         */
        protected static int usageWidth = 0;
        protected static String separator = " - ";
        protected static int pad = 0;
        /**
         * usageWidth becomes the length of the longest usage line, and pad adds the width of " - ". With
         * the current texts the longest is "add=<n>:<type>:<addr>[:<flags>]" at 31 characters, so
         * usageWidth = 31 and pad = 34. A command listed by the iterator must also be listed here.
         * Otherwise its usage line can be longer than usageWidth and push its description out of the
         * column.
         */
        static
        {
            usageWidth = Math.max(usageWidth, Add.HELP[0].length());
            usageWidth = Math.max(usageWidth, Adr.HELP[0].length());
            usageWidth = Math.max(usageWidth, Bind.HELP[0].length());
            usageWidth = Math.max(usageWidth, DebugOff.HELP[0].length());
            usageWidth = Math.max(usageWidth, DebugOn.HELP[0].length());
            usageWidth = Math.max(usageWidth, Del.HELP[0].length());
            usageWidth = Math.max(usageWidth, Get.HELP[0].length());
            usageWidth = Math.max(usageWidth, GetDate.HELP[0].length());
            usageWidth = Math.max(usageWidth, GetEIS5.HELP[0].length());
            usageWidth = Math.max(usageWidth, GetTime.HELP[0].length());
            usageWidth = Math.max(usageWidth, Help.HELP[0].length());
            usageWidth = Math.max(usageWidth, ICSP.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListActor.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListActors.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListAll.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListBind.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListFlags.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListGaps.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListPoll.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListSave.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListSum.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListType.HELP[0].length());
            usageWidth = Math.max(usageWidth, ListWatch.HELP[0].length());
            usageWidth = Math.max(usageWidth, LogOff.HELP[0].length());
            usageWidth = Math.max(usageWidth, LogOn.HELP[0].length());
            usageWidth = Math.max(usageWidth, Poll.HELP[0].length());
            usageWidth = Math.max(usageWidth, PollDelay.HELP[0].length());
            usageWidth = Math.max(usageWidth, Pollstart.HELP[0].length());
            usageWidth = Math.max(usageWidth, Search.HELP[0].length());
            usageWidth = Math.max(usageWidth, SendDelay.HELP[0].length());
            usageWidth = Math.max(usageWidth, Set.HELP[0].length());
            usageWidth = Math.max(usageWidth, SetDate.HELP[0].length());
            usageWidth = Math.max(usageWidth, SetEIS5.HELP[0].length());
            usageWidth = Math.max(usageWidth, SetTime.HELP[0].length());
            usageWidth = Math.max(usageWidth, State.HELP[0].length());
            usageWidth = Math.max(usageWidth, Status.HELP[0].length());
            usageWidth = Math.max(usageWidth, Version.HELP[0].length());
            usageWidth = Math.max(usageWidth, Watch.HELP[0].length());
            usageWidth = Math.max(usageWidth, WatchOff.HELP[0].length());
            usageWidth = Math.max(usageWidth, When.HELP[0].length());
            pad = usageWidth + separator.length();
        }

        public static boolean
        match(String in)
        {
            try
            {
                // Only the bare word "help" in any case or exactly "/?" matches.
                return ID.equalsIgnoreCase(in.trim()) ||
                       IDALIAS.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /***********************************************************************
         * Help
         */
        public Help(String cmd)
        {
            super(cmd);
        }

        public java.util.Iterator
        getHelp()
        {
            // Each call returns a fresh iterator that starts again at the first command.
            return new Iterator();
        }

        public class
        Iterator
            implements java.util.Iterator
        {
            /**
             * helpIterator walks helpList array by array, current is the array being printed and
             * helpIndex its next entry; hasNext, next and getLine share these fields. Each HELP
             * array needs at least two entries, since an array's first line reads both usage and
             * description. Inside Help, Iterator means this class.
             */
            public List helpList = new ArrayList();
            public java.util.Iterator helpIterator = null;
            public String[] current = null;
            public int helpIndex = 0;

            public
            Iterator()
            {
                // This order sets the printed order; it differs from the order in the static
                // block, which only needs the same set of arrays.
                helpList.add(Add.HELP);
                helpList.add(Adr.HELP);
                helpList.add(Bind.HELP);
                helpList.add(SetDate.HELP);
                helpList.add(GetDate.HELP);
                helpList.add(DebugOff.HELP);
                helpList.add(DebugOn.HELP);
                helpList.add(Del.HELP);
                helpList.add(SetEIS5.HELP);
                helpList.add(GetEIS5.HELP);
                helpList.add(Get.HELP);
                helpList.add(Help.HELP);
                helpList.add(ICSP.HELP);
                helpList.add(ListAll.HELP);
                helpList.add(ListBind.HELP);
                helpList.add(ListFlags.HELP);
                helpList.add(ListGaps.HELP);
                helpList.add(ListPoll.HELP);
                helpList.add(ListSum.HELP);
                helpList.add(ListWatch.HELP);
                helpList.add(ListActor.HELP);
                helpList.add(ListActors.HELP);
                helpList.add(ListType.HELP);
                helpList.add(ListSave.HELP);
                helpList.add(LogOff.HELP);
                helpList.add(LogOn.HELP);
                helpList.add(Poll.HELP);
                helpList.add(PollDelay.HELP);
                helpList.add(Pollstart.HELP);
                helpList.add(Search.HELP);
                helpList.add(SendDelay.HELP);
                helpList.add(Set.HELP);
                helpList.add(State.HELP);
                helpList.add(Status.HELP);
                helpList.add(SetTime.HELP);
                helpList.add(GetTime.HELP);
                helpList.add(Version.HELP);
                helpList.add(Watch.HELP);
                helpList.add(WatchOff.HELP);
                helpList.add(When.HELP);
                helpIterator = helpList.iterator();
                // The first array is loaded at once, so helpList must not be empty; helpIndex
                // starts at 0.
                current = (String[])helpIterator.next();
            }

            public boolean
            hasNext()
            {
                // A null current marks the end. While the current array has entries the answer is
                // true without moving; otherwise the next array is loaded and helpIndex reset, so
                // hasNext itself advances the state.
                if (current == null)
                {
                    return false;
                }
                if (helpIndex < current.length)
                {
                    return true;
                }
                try
                {
                    // helpIterator.next() throws NoSuchElementException after the last array; here
                    // that is the normal end signal.
                    current = (String[])helpIterator.next();
                    helpIndex = 0;
                }
                catch (NoSuchElementException nsee)
                {
                    current = null;
                    return false;
                }
                return true;
            }

            public Object
            next()
            {
                // next works without a prior hasNext: when getLine runs past the end of current it
                // throws IndexOutOfBoundsException, and the next array is loaded and its first
                // line returned.
                if (current == null)
                {
                    throw new NoSuchElementException();
                }
                try
                {
                    return getLine();
                }
                catch (IndexOutOfBoundsException iob)
                {
                    try
                    {
                        current = (String[])helpIterator.next();
                        helpIndex = 0;
                        return getLine();
                    }
                    catch (NoSuchElementException nsee)
                    {
                        // current becomes null so later hasNext calls answer false, and the
                        // NoSuchElementException is passed on.
                        current = null;
                        throw nsee;
                    }
                }
            }

            private String
            getLine()
            {
                StringBuffer line = new StringBuffer();
                // First line: the usage is right-aligned to width usageWidth, followed by " - " and the
                // description. With usageWidth = 31, "help or /?" (10 characters) gets 21 leading blanks.
                // Every later line is indented by Help.pad, so it starts under the description.
                if (helpIndex == 0)
                {
                    for (int pad = current[helpIndex].length(); pad < usageWidth; pad++)
                    {
                        line.append(' ');
                    }
                    // helpIndex goes from 0 to 2 on this line pair, so the next call for this
                    // array prints entry 2 as a continuation line; for Add.HELP's thirteen entries
                    // that means one first line and eleven indented ones.
                    line.append(current[helpIndex++]);
                    line.append(separator);
                    line.append(current[helpIndex++]);
                }
                else
                {
                    // The loop variable named pad hides the static field inside this loop, so the
                    // field is written as Help.pad; with pad 34, continuation lines start 34
                    // blanks in.
                    for (int pad = 0; pad < Help.pad; pad++)
                    {
                        line.append(' ');
                    }
                    line.append(current[helpIndex++]);
                }
                return line.toString();
            }

            public void
            remove()
            {
                // The list is fixed, so removal is not supported.
                throw new UnsupportedOperationException();
            }
        }

    } // Help command

    /***************************************************************************
     * Status
     */
    public static class Status
        extends NXBCommand
    {
        public static final String ID ="STATUS";
        public static final String[] HELP =
        {
            "status",
            "Displays general status information."
        };

        /***********************************************************************
         * Status
         */
        public Status(String cmd)
        {
            super(cmd);
        }

        public static boolean
        match(String in)
        {
            try
            {
                // Only the bare word "status" in any case matches; nothing is parsed.
                return ID.equalsIgnoreCase(in.trim());
            }
            catch (Exception e)
            {
                return false;
            }
        }
    } // Status command

    /***************************************************************************
     * Watches
     */
    public static abstract class WatchesEnum
    {
        /**
         * Maps upper-case words to constants for the watch command; only OFF is registered, so a
         * lookup never returns WATCHED. Watch and WatchOff compare against AbstractWatch.ID, not
         * this ID.
         */
        public static final String ID = "Watch";
        public static final String OFF = "Off";
        public static final String WATCHED = "Watched";

        public static Map _watches = new HashMap();
        static
        {
            _watches.put(OFF.toUpperCase(), OFF);
        }
    }

    /***************************************************************************
     * AbstractWatch
     */
    public static class AbstractWatch
        extends NXBCommandWithActor
    {
        /**
         * Not abstract, but its constructor parses nothing; ID "WATCH" is the keyword Watch and
         * WatchOff inherit.
         */
        public static final String ID ="WATCH";

        /***********************************************************************
         * AbstractWatch
         */
        public AbstractWatch(String cmd)
        {
            super(cmd);
        }

    } // AbstractWatch command

    /***************************************************************************
     * Watch
     */
    public static class Watch
        extends AbstractWatch
    {
        public static final String[] HELP =
        {
            "watch <n>",
            "Activate observation function for actuator n."
        };

        public static boolean
        match(String in)
        {
            try
            {
                // The second token must parse as an int: "watch 7" and "watch 0" match, while
                // "watch off" does not and is left to WatchOff. A negative number matches here but
                // the constructor rejects it.
                List tmp = split(in.trim());
                if (! ID.equalsIgnoreCase((String)tmp.get(0)))
                {
                    return false;
                }
                try
                {
                    Integer.valueOf((String)tmp.get(1));
                }
                catch (Exception e)
                {
                    return false;
                }
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /***********************************************************************
         * Watch
         */
        public Watch(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd);
                // The constructor's call dispatches to the setActorNo override below, so 0 is
                // accepted.
                setActorNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        /**
         * Overrides the inherited check to allow 0, so "watch 0" yields actor 0 rather than an
         * error; negatives and non-numbers still throw.
         */
        protected void
        setActorNo(String no)
        {
            // actor no range 0..n
            try
            {
                _actorNo = Integer.valueOf(no);
            }
            catch (NumberFormatException nfe)
            {
                throw new IllegalArgumentException("Invalid No " + no);
            }
            if (_actorNo.intValue() < 0)
            {
                throw new IllegalArgumentException("Invalid No " + no);
            }
        }

    } // Watch command

    /***************************************************************************
     * WatchOff
     */
    public static class WatchOff
        extends AbstractWatch
    {
        public static final String[] HELP =
        {
            "watch 0 or watch off",
            "Deactivates all observation function."
        };

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                // Only OFF is in _watches, and == works because the map stores the constant
                // itself; "watch off" matches in any case.
                return ID.equalsIgnoreCase((String)tmp.get(0)) &&
                       (WatchesEnum._watches.get(((String)tmp.get(1)).toUpperCase()) == WatchesEnum.OFF);
            }
            catch (Exception e)
            {
                return false;
            }
        }

        /***********************************************************************
         * WatchOff
         */
        public WatchOff(String cmd)
        {
            // Parses nothing, so getActorNo stays null for this command.
            super(cmd);
        }

    } // WatchOff command

    /***************************************************************************
     * PollDelay
     */
    public static class PollDelay
        extends NXBCommand
    {
        public static final String ID ="POLLDELAY";
        public static final String[] HELP =
        {
            "polldelay=<value>",
            "Assigns pause between (automatic) value requests.",
            "  Value 0 stands for very fast and should not be used,",
            "          because otherwise the gateway would create a high bus load.",
            "  Value 1 default.",
            "  Value 2 should be selected for installations with slow bus couplers (BCU1)."
        };
        protected int _value;


        /***********************************************************************
         * PollDelay
         */
        public PollDelay(String cmd)
        {
            super(cmd);
            try
            {
                List tmp = split(_cmd, "=");
                try
                {
                    _value = Integer.valueOf((String)tmp.get(1));
                    // Values outside 0 to 2 throw from inside the try; that
                    // IllegalArgumentException is not a NumberFormatException, so the catch below
                    // does not intercept it and it leaves the constructor unchanged.
                    if  ((_value < 0) || (_value > 2))
                    {
                        throw new IllegalArgumentException("Invalid Value " + cmd);
                    }
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid Value " + cmd);
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public int getValue() { return _value; }
    } // PollDelay command

    /***************************************************************************
     * Adr
     */
    public static class Adr
        extends NXBCommand
    {
        public static final String ID ="ADR";
        public static final String[] HELP =
        {
            "adr [2,3]",
            "Specifies 2- or 3-level address format."
        };

        protected int _value;

        /***********************************************************************
         * Adr
         */
        public Adr(String cmd)
        {
            super(cmd);
            try
            {
                // "adr 2" or "adr 3" splits on whitespace; "adr" alone has no element 1 and is
                // reported as an invalid format.
                List tmp = split(_cmd);
                try
                {
                    _value = Integer.valueOf((String)tmp.get(1));
                }
                catch (NumberFormatException nfe)
                {
                    throw new IllegalArgumentException("Invalid Value " +
                                                       tmp.get(1));
                }
                // Only 2 and 3 pass, so is2Level and is3Level are mutually exclusive and one of
                // them is always true.
                if  ((_value < 2) || (_value > 3))
                {
                    throw new IllegalArgumentException("Invalid address level: " +
                                                       tmp.get(1));
                }
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim());
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }

        public int getLevel() { return _value; }
        public boolean is2Level() { return _value == 2; }
        public boolean is3Level() { return _value == 3; }
    } // Adr command

    /***************************************************************************
     * When
     */
    public static class When
        extends NXBCommandWithActor
    {
        /**
         * Parses when=<n>:<m> like Bind: n passes the positive actor check, m becomes the pollee
         * number as any int.
         */
        public static final String ID ="WHEN";
        public static final String[] HELP =
        {
            "when=<n>:<m>",
            "Defines a poll trigger from n to m."
        };

        protected Integer _polleeNo;

        /***********************************************************************
         * When
         */
        public When(String cmd)
        {
            super(cmd);
            try
            {
                // For "when=4:9 // x" the splits give [when, 4:9 // x] and then [4, 9 // x], and
                // the comment removal below cuts the last token to "9".
                List tmp = split(_cmd, "=");
                tmp = split((String)tmp.get(1), ":");

                // remove comments
                int i = tmp.size() - 1;
                String lastToken = (String)tmp.get(i);
                int commentStartIndex = lastToken.indexOf("//");
                if (commentStartIndex >= 0)
                {
                    tmp.add(((String)tmp.remove(i)).substring(0, commentStartIndex).trim());
                }

                setActorNo((String)tmp.get(0));
                setPolleeNo((String)tmp.get(1));
            }
            catch (IndexOutOfBoundsException iob)
            {
                throw new IllegalArgumentException("Invalid command format: " +
                                                   cmd);
            }
        }

        /***********************************************************************
         * Pollee
         */
        protected void
        setPolleeNo(String no)
        {
            try
            {
                // Accepts any int, including 0 and negatives; only non-numbers are rejected.
                _polleeNo = Integer.valueOf(no);
            }
            catch (NumberFormatException nfe)
            {
                throw new IllegalArgumentException("Invalid No " + no);
            }
        }

        public static boolean
        match(String in)
        {
            try
            {
                List tmp = split(in.trim(), "=");
                return ID.equalsIgnoreCase((String)tmp.get(0));
            }
            catch (Exception e)
            {
                return false;
            }
        }


        public Integer getPolleeNo() { return _polleeNo; }
    } // When command

    /***************************************************************************
     * Error
     */
    public static class Error
        extends NXBCommand
    {
        public static final String ID ="ERRORM";
        /**
         * Every template starts with "ERRORM=(" and puts argument 0 inside the parentheses;
         * further placeholders take the remaining arguments in order.
         */
        public static MessageFormat fmt = new MessageFormat("ERRORM=({0}) {1}");
        public static MessageFormat notFoundFmt = new MessageFormat("ERRORM=({0}) {1} not found");
        public static MessageFormat invalidSubtypeFmt = new MessageFormat("ERRORM=({0}) Invalid subtype {1}");
        public static MessageFormat noSubtypeFmt = new MessageFormat("ERRORM=({0}) No subtype {1}");
        public static MessageFormat invalidFmt = new MessageFormat("ERRORM=({0}) Invalid {1}");
        public static MessageFormat noknxbusFmt = new MessageFormat("ERRORM=({0}) KNX bus not connected");
        public static MessageFormat valuecoercedFmt = new MessageFormat("ERRORM=({0}) {1} coerced to {2}");
        public static MessageFormat noChConversionFmt = new MessageFormat("ERRORM=({0}) Conversion to channel value not possible");
        public static MessageFormat noLvConversionFmt = new MessageFormat("ERRORM=({0}) Conversion to level value not possible");
        public static MessageFormat knxdroppedFmt = new MessageFormat("ERRORM=({0}) dropped: KNX write buffer overflow");

        /***********************************************************************
         * Error
         */
        public Error(String cmd)
        {
            super(cmd);
        }

        public String
        toString(MessageFormat formatter)
        {
            // Only the command text is supplied, as argument 0; a template with {1} or {2} gets no
            // value for them here, and MessageFormat then prints such a placeholder as its literal
            // text.
            return formatter.format(new Object[]{_cmd});
        }

    } // Error command

    /***************************************************************************
     * Message
     */
    public static class Message
        extends NXBCommand
    {
        public static final String ID ="MSG";
        /**
         * Template that prefixes argument 0 with "MSG-".
         */
        public static MessageFormat fmt = new MessageFormat("MSG-{0}");

        /***********************************************************************
         * Message
         */
        public Message(String cmd)
        {
            super(cmd);
        }
    } // Message command

    /***************************************************************************
     * NXBCommandWithActor
     */
    public static abstract class NXBCommandWithActor
        extends NXBCommand
    {
        /**
         * Null until setActorNo succeeds.
         */
        protected Integer _actorNo; // border: 1..n

        /***********************************************************************
         * NXBCommand
         */
        public NXBCommandWithActor(String cmd)
        {
            super(cmd);
        }

        /***********************************************************************
         * NXBCommandWithActor
         */
        public Integer getActorNo() { return _actorNo; }

        protected void
        setActorNo(String no)
        {
            // actor no range 1..n
            try
            {
                // Integer.valueOf rejects surrounding blanks, but tokens arrive trimmed from
                // split; "0" and negatives fail the check below.
                _actorNo = Integer.valueOf(no);
            }
            catch (NumberFormatException nfe)
            {
                throw new IllegalArgumentException("Invalid No " + no);
            }
            if (_actorNo.intValue() <= 0)
            {
                throw new IllegalArgumentException("Invalid No " + no);
            }
        }
    } // NXBCommandWithActor command

    /***************************************************************************
     * Types
     */
    public static abstract class TypesEnum
    {
        public static final String ID = "Type";
        public static final String SWITCH = "Switch";
        public static final String SWITCHALIAS = "Sw";
        public static final String SWALIAS = "1Bit";
        public static final String CONTROL = "Control";
        public static final String CONTROLALIAS = "Co";
        public static final String COALIAS = "2Bit";
        public static final String DIM4 = "Dim4";
        public static final String DIM4ALIAS = "D4";
        public static final String D4ALIAS = "4Bit";
        public static final String BYTE1 = "1Byte";
        public static final String BYTE1ALIAS = "1B";
        public static final String BYTE2 = "2Byte";
        public static final String BYTE2ALIAS = "2B";
        public static final String BYTE3 = "3Byte";
        public static final String BYTE3ALIAS = "3B";
        public static final String BYTE4 = "4Byte";
        public static final String BYTE4ALIAS = "4B";
        public static final String TEXT = "Text";
        public static final String HEXTEXT = "HexText";
        public static final String HEXTEXTALIAS = "$Text";

        /**
         * Upper-case name or alias to canonical name; ADD and LIST parsing look types up here.
         * SWALIAS, COALIAS and D4ALIAS are not keys and serve only as size labels in _sizes.
         */
        public static Map _types = new HashMap();
        public static Map _sizes;
        public static Map _display;
        public static Map _maxValues;

        static
        {
            _types.put(SWITCH.toUpperCase(), SWITCH);
            _types.put(SWITCHALIAS.toUpperCase(), SWITCH);
            _types.put(CONTROL.toUpperCase(), CONTROL);
            _types.put(CONTROLALIAS.toUpperCase(), CONTROL);
            _types.put(DIM4.toUpperCase(), DIM4);
            _types.put(DIM4ALIAS.toUpperCase(), DIM4);
            _types.put(BYTE1.toUpperCase(), BYTE1);
            _types.put(BYTE1ALIAS.toUpperCase(), BYTE1);
            _types.put(BYTE2.toUpperCase(), BYTE2);
            _types.put(BYTE2ALIAS.toUpperCase(), BYTE2);
            _types.put(BYTE3.toUpperCase(), BYTE3);
            _types.put(BYTE3ALIAS.toUpperCase(), BYTE3);
            _types.put(BYTE4.toUpperCase(), BYTE4);
            _types.put(BYTE4ALIAS.toUpperCase(), BYTE4);
            _types.put(TEXT.toUpperCase(), TEXT);
            _types.put(HEXTEXT.toUpperCase(), HEXTEXT);
            _types.put(HEXTEXTALIAS.toUpperCase(), HEXTEXT);

            // LinkedHashMap keeps insertion order, so iteration runs from Switch to HexText, each
            // with its size label, e.g. Switch to "1Bit" and HexText to "$Text".
            _sizes = new LinkedHashMap();
            _sizes.put(SWITCH, SWALIAS);
            _sizes.put(CONTROL, COALIAS);
            _sizes.put(DIM4, D4ALIAS);
            _sizes.put(BYTE1, BYTE1);
            _sizes.put(BYTE2, BYTE2);
            _sizes.put(BYTE3, BYTE3);
            _sizes.put(BYTE4, BYTE4);
            _sizes.put(TEXT, TEXT);
            _sizes.put(HEXTEXT, HEXTEXTALIAS);

            _display = new HashMap();
            // Pads each canonical name with blanks to the longest one, 7 characters (Control,
            // HexText), so "Dim4" becomes "Dim4" plus three blanks. values() visits a canonical
            // name once per spelling, and repeated puts store the same string.
            int maxlen = 0;
            for (java.util.Iterator i = _types.values().iterator(); i.hasNext(); )
            {
                maxlen = Math.max(((String)i.next()).length(), maxlen);
            }
            for (java.util.Iterator i = _types.values().iterator(); i.hasNext(); )
            {
                String type = (String)i.next();
                StringBuffer padded = new StringBuffer(type);
                for (int pad = type.length(); pad < maxlen; pad++)
                {
                    padded.append(" ");
                }
                _display.put(type, padded.toString());
            }

            _maxValues = new HashMap();
            // Per-type maximum stored as lowercase text, e.g. "1" for Switch and "ffffffff" for
            // 4Byte.
            _maxValues.put(SWITCH, "1");
            _maxValues.put(CONTROL, "3");
            _maxValues.put(DIM4, "f");
            _maxValues.put(BYTE1, "ff");
            _maxValues.put(BYTE2, "ffff");
            _maxValues.put(BYTE3, "ffffff");
            _maxValues.put(BYTE4, "ffffffff");
            _maxValues.put(TEXT, "ff");
            _maxValues.put(HEXTEXT, "ff");
        }
    }

    /***************************************************************************
     * Flags
     */
    public static abstract class FlagsEnum
    {
        public static final String ID = "Flags";
        public static final String EIS5 = "EIS5";
        /**
         * These patterns are read from the set-command templates during class initialisation, so
         * loading FlagsEnum also initialises SetEIS5, SetTime and SetDate.
         */
        public static final String EIS5PATTERN = SetEIS5.fmt.toPattern();
        public static final String TIME = "Time";
        public static final String TIMEPATTERN = SetTime.fmt.toPattern();
        public static final String DATE = "Date";
        public static final String DATEPATTERN = SetDate.fmt.toPattern();
        public static final String STARTPOLLALIAS = "PS";
        public static final String SUBTYPE = "SubType";
        public static final String STARTPOLL = "Start Poll";

        public static final String CHANNEL = "Channel";
        public static final String CHANNELALIAS = "Ch";
        /**
         * Add accepts 0 or 1 to 32767 for a channel or level value; ICSP accepts only 1 to 32767.
         */
        public static final int CHANNELMIN = 1; // 0 is allowed
        public static final int CHANNELMAX = Short.MAX_VALUE;

        public static final int LEVELMIN = 1; // 0 is allowed
        public static final int LEVELMAX = Short.MAX_VALUE;
        public static final String LEVEL = "Level";
        public static final String LEVELALIAS = "Lv";

        /**
         * Keys are upper-case spellings including aliases; "START POLL" contains a blank, which
         * survives because Add splits flags only on ',' and '='.
         */
        public static Map _flags = new HashMap();
        static
        {
            _flags.put(EIS5.toUpperCase(), EIS5);
            _flags.put(TIME.toUpperCase(), TIME);
            _flags.put(DATE.toUpperCase(), DATE);
            _flags.put(STARTPOLL.toUpperCase(), STARTPOLL);
            _flags.put(STARTPOLLALIAS.toUpperCase(), STARTPOLL);
            _flags.put(CHANNEL.toUpperCase(), CHANNEL);
            _flags.put(CHANNELALIAS.toUpperCase(), CHANNEL);
            _flags.put(LEVEL.toUpperCase(), LEVEL);
            _flags.put(LEVELALIAS.toUpperCase(), LEVEL);
        }
    }

    /***************************************************************************
     * Lists
     */
    public static abstract class ListsEnum
    {
        public static final String ID = "List";
        public static final String FLAGS = "Flags";
        public static final String POLL = "Poll";
        public static final String BIND = "Bind";
        public static final String SUM = "Sum";
        public static final String WATCH = "Watch";
        public static final String GAPS = "Gaps";

        /**
         * Values are the constants themselves, which lets the list matchers compare lookup results
         * with ==.
         */
        public static Map _lists = new HashMap();
        static
        {
            _lists.put(FLAGS.toUpperCase(), FLAGS);
            _lists.put(POLL.toUpperCase(), POLL);
            _lists.put(BIND.toUpperCase(), BIND);
            _lists.put(SUM.toUpperCase(), SUM);
            _lists.put(WATCH.toUpperCase(), WATCH);
            _lists.put(GAPS.toUpperCase(), GAPS);

        }
    }

} // NXBCommand
