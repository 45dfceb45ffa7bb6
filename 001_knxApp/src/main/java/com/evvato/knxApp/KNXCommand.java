/*
 * Parses and builds the text lines of a KNX-style command protocol, where each line starts with a
 * short lowercase prefix, usually followed by a parenthesised address list and optional data after
 * the closing parenthesis. create tests a raw line against each nested type's match in a fixed
 * order and builds the first type that matches. The send and receive base classes either take a
 * raw line or assemble one from parts, then record character offsets with analyzeTx or analyzeRx
 * in indices. Their getters later cut substrings out of _rawCommand with those offsets, so the two
 * fields must stay in step. getValues turns the data part into numbers or strings.
 */
package com.evvato.knxApp;

import com.evvato.software.common.knx.KNXDataPoint;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Root of every command type; toString returns the raw line, so a command built from parts yields
 * the text that would be parsed back into it.
 */
public abstract class KNXCommand {
    /**
     * Syntax characters shared by the builders and parsers below; changing one changes both the
     * text produced and the offsets the analyzers find.
     */
    protected static final char OPENPARENS = '(';
    protected static final char CLOSEPARENS = ')';
    protected static final char PARAMDELIMITER = ' ';
    protected static final char LT = '<';
    protected static final char GT = '>';
    protected static final char DOLLAR = '$';
    protected static final char PERCENT = '%';
    protected static final char NUMBER = '#';
    protected static final char DOUBLEQUOTE = '"';

    /**
     * Full command line, trimmed in most constructors; every getter in the address-based
     * subclasses slices it with indices.
     */
    protected String _rawCommand;
    /**
     * Begin/end offset pairs into _rawCommand produced by analyzeTx or analyzeRx; a pair of -1
     * marks an absent optional part.
     */
    protected int[] indices;

    /**
     * Returns eight offsets for a received line shaped like "tdi (src dest $len) data": pairs 0-1
     * source, 2-3 destination, 4-5 length, 6-7 data. Tracing "tdi (1.1.1 0/0/1 $01) 42" gives 5,10
     * then 11,16 then 17,20 then 22,24, so the substrings are "1.1.1", "0/0/1", "$01" and "42". If
     * no '(' is present, indexOf returns -1 and the source starts at 0.
     */
    public static int[] analyzeRx(final String str) {
        final int[] result = new int[8];
        // source address
        result[0] = str.indexOf(OPENPARENS) + 1;
        result[1] = str.indexOf(PARAMDELIMITER, result[0]);
        // destination address
        result[2] = result[1] + 1;
        // The destination ends at whichever comes first, the next space (a length follows) or the
        // ')' (no length), so both "(a b)" and "(a b $02)" are handled.
        result[3] = str.indexOf(PARAMDELIMITER, result[2]) == -1 ? str
            .indexOf(CLOSEPARENS, result[2]) : Math.min(str.indexOf(
            PARAMDELIMITER, result[2]), str.indexOf(CLOSEPARENS, result[2]));
        // length
        result[4] = result[3] >= 0 && str.charAt(result[3]) == CLOSEPARENS ? -1
            : result[3] + 1;
        result[5] = result[4] == -1 ? -1 : str.indexOf(CLOSEPARENS, result[4]);
        // data
        result[6] = str.lastIndexOf(CLOSEPARENS) + 2 >= str.length() ? -1 : str
            .lastIndexOf(CLOSEPARENS) + 2;
        result[7] = result[6] == -1 ? -1 : str.length();
        return result;
    }

    /**
     * Same scan as analyzeRx but for send lines, which carry no source address, so it returns six
     * offsets: destination, length and data pairs. For "tds (1/2/3 $02) 5" it yields 5,10 then
     * 11,14 then 16,17.
     */
    public static int[] analyzeTx(final String str) {
        final int[] result = new int[6];
        // destination address
        result[0] = str.indexOf(OPENPARENS) + 1;
        result[1] = str.indexOf(PARAMDELIMITER, result[0]) == -1 ? str
            .indexOf(CLOSEPARENS, result[0]) : Math.min(str.indexOf(
            PARAMDELIMITER, result[0]), str.indexOf(CLOSEPARENS, result[0]));
        // length
        result[2] = result[1] >= 0 && str.charAt(result[1]) == CLOSEPARENS ? -1
            : result[1] + 1;
        result[3] = result[2] == -1 ? -1 : str.indexOf(CLOSEPARENS, result[2]);
        // data
        result[4] = str.lastIndexOf(CLOSEPARENS) + 2 >= str.length() ? -1 : str
            .lastIndexOf(CLOSEPARENS) + 2;
        result[5] = result[4] == -1 ? -1 : str.length();
        return result;
    }

    /**
     * Dispatches a raw line to the first type whose match accepts it, testing prefixes with
     * startsWith in the order shown; an unmatched line raises IllegalArgumentException carrying
     * the line as its message. IDG, DVG and DVGResult are not among the tested types, so those
     * lines must go through their own parse methods.
     */
    public static KNXCommand create(String command)
        throws IllegalArgumentException {
        // match calls startsWith on the argument, so a null command fails here with
        // NullPointerException before any type is tried.
        if (TDS.match(command)) {
            return new TDS(command);
        }
        if (TES.match(command)) {
            return new TES(command);
        }
        // TRS and DTS go through parse because their line-taking constructors are private or
        // absent; parse sets the fields directly.
        if (TRS.match(command)) {
            return (TRS.parse(command));
        }
        if (TRI.match(command)) {
            return new TRI(command);
        }
        if (TDI.match(command)) {
            return new TDI(command);
        }
        if (TEI.match(command)) {
            return new TEI(command);
        }
        if (TRC.match(command)) {
            return new TRC(command);
        }
        if (TDC.match(command)) {
            return new TDC(command);
        }
        if (TEC.match(command)) {
            return new TEC(command);
        }
        if (TRN.match(command)) {
            return new TRN(command);
        }
        if (TDN.match(command)) {
            return new TDN(command);
        }
        if (TEN.match(command)) {
            return new TEN(command);
        }
        if (DTS.match(command)) {
            return DTS.parse(command);
        }
        if (GUI.match(command)) {
            return new GUI(command);
        }
        // GCI is built with its no-argument constructor, so anything after "gci" in the line is
        // discarded and toString returns just the prefix.
        if (GCI.match(command)) {
            return new GCI();
        }
        // The error prefix starts with '!', so it cannot collide with any of the three-letter
        // prefixes tested before it.
        if (ERROR.match(command)) {
            return new ERROR(command);
        }
        throw new IllegalArgumentException(command);
    }

    /**
     * Returns the stored line, so the result reflects whatever trimming the constructor applied,
     * not necessarily the exact input.
     */
    public String toString() {
        return _rawCommand;
    }

    /**
     * Returns the trimmed text between the first '(' and the last ')', e.g. " (1/2/3 $02) " gives
     * "1/2/3 $02". If either parenthesis is missing it throws IndexOutOfBoundsException; if ')'
     * comes before '(', substring throws the same exception type.
     */
    protected static String parseParameters(String command)
        throws IndexOutOfBoundsException {
        int openParenIndex = command.indexOf(OPENPARENS);
        if (openParenIndex < 0) {
            throw new IndexOutOfBoundsException("Missing " + OPENPARENS);
        }
        // Using the last ')' lets nested parentheses inside the parameter list stay part of the
        // result.
        int closeParenIndex = command.lastIndexOf(CLOSEPARENS);
        if (closeParenIndex < 0) {
            throw new IndexOutOfBoundsException("Missing " + CLOSEPARENS);
        }
        return command.substring(openParenIndex + 1, closeParenIndex).trim();
    }

    /**
     * Returns the trimmed text after the last ')', which is "" when nothing follows it; a line
     * with no ')' throws IndexOutOfBoundsException.
     */
    protected static String parseData(String command)
        throws IndexOutOfBoundsException {
        int closeParenIndex = command.lastIndexOf(CLOSEPARENS);
        if (closeParenIndex < 0) {
            throw new IndexOutOfBoundsException("Missing " + CLOSEPARENS);
        }
        return command.substring(closeParenIndex + 1).trim();
    }

    /**
     * Splits data on whitespace and converts each token by its first character: '$' is hex and '%'
     * is binary (both with the marker stripped), '#' and '"' tokens are kept as strings including
     * the marker, and anything else is parsed as decimal. For "$1F %101 12 #ab" the list is [31,
     * 5, 12, "#ab"]. A bad digit raises NumberFormatException, an IllegalArgumentException
     * subclass; empty data gives an empty list.
     */
    public static List getValues(String data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException();
        }

        // Raw list mixing Integer and String elements, so callers must check each element's type.
        ArrayList list = new ArrayList();
        int i = 0;
        while (i < data.length()) {
            // move past any leading spaces

            try {
                // Running off the end while skipping spaces means only trailing whitespace was
                // left; the catch ends the outer loop instead of producing an empty token.
                while (Character.isWhitespace(data.charAt(i))) {
                    ++i;
                }
            } catch (IndexOutOfBoundsException ioobe) {
                break;
            }

            int start = i;

            // record the token and move past it so we either sit on a space
            // char or just past the data

            try {
                // Reaching the end of the string here just means the last token runs to the end;
                // the empty catch leaves i at data.length() so the substring below is still valid.
                // A token always ends at whitespace, whatever its marker, so a quoted value cannot
                // contain a space.
                while (!Character.isWhitespace(data.charAt(i))) {
                    ++i;
                }
            } catch (IndexOutOfBoundsException ioobe) {
            }

            // handle the token

            switch (data.charAt(start)) {
            // A lone "$" leaves an empty substring, which Integer.valueOf rejects with
            // NumberFormatException.
            case DOLLAR:
                list.add(Integer.valueOf(data.substring(start + 1, i), 16));
                break;

            case PERCENT:
                list.add(Integer.valueOf(data.substring(start + 1, i), 2));
                break;

            case NUMBER:
                list.add(data.substring(start, i));
                break;

            case DOUBLEQUOTE:
                list.add(data.substring(start, i));
                break;

            default:
                // Signed decimals such as "-3" are accepted because Integer.valueOf parses a
                // leading sign.
                list.add(Integer.valueOf(data.substring(start, i), 10));
                break;
            }
        }
        return list;
    }

    /**
     * Send command without data, text form "cmd (dest)"; offsets come from analyzeTx, so the
     * length and data pairs are -1.
     */
    public static abstract class SendCommandType extends KNXCommand {
        /**
         * Leaves _rawCommand and indices null; the caller must fill both before any getter runs,
         * as TRS.parse does.
         */
        public SendCommandType() throws IllegalArgumentException {
        }

        /**
         * Rejects a null command, a null address or an address that is blank after trimming, then
         * builds e.g. "trs (1/2/3)" from "trs" and " 1/2/3 ".
         */
        public SendCommandType(String command, String addr)
            throws IllegalArgumentException {
            if (command == null)
                throw new IllegalArgumentException("cmd=null");
            if (addr == null)
                throw new IllegalArgumentException("destAddress=null");
            String addrStr = addr.trim();
            if (addrStr.length() == 0)
                throw new IllegalArgumentException("destAddress=");
            StringBuffer buf = new StringBuffer();
            buf.append(command);
            buf.append(PARAMDELIMITER);
            buf.append(OPENPARENS);
            buf.append(addrStr);
            buf.append(CLOSEPARENS);
            _rawCommand = buf.toString();
            indices = analyzeTx(_rawCommand);
        }

        public String getDestAddress() {
            return _rawCommand.substring(indices[0], indices[1]);
        }
    }

    /**
     * Send command carrying data, text form "cmd (dest $len) data" where the length part is
     * optional.
     */
    public static abstract class SendWithDataCommandType extends KNXCommand {
        /**
         * Parses an existing line; any IndexOutOfBoundsException from trimming or analysis is
         * rethrown as IllegalArgumentException with the line and cause in the message.
         */
        public SendWithDataCommandType(String str)
            throws IllegalArgumentException {
            try {
                _rawCommand = str.trim();
                indices = analyzeTx(_rawCommand);
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(str + " " + e);
            }
        }

        /**
         * Builds the line from a data point: its octet count becomes a hex length field and its
         * toString becomes the data. With 2 octets the result is "cmd (addr $02) value"; with 20
         * octets it is "$14".
         */
        public SendWithDataCommandType(String cmd, String addr, KNXDataPoint dp)
            throws IllegalArgumentException {
            if (cmd == null)
                throw new IllegalArgumentException("cmd=null");
            if (addr == null)
                throw new IllegalArgumentException("destAddress=null");
            if (dp == null)
                throw new IllegalArgumentException("data=null");
            String addrStr = addr.trim();
            if (addrStr.length() == 0)
                throw new IllegalArgumentException("destAddress=");
            StringBuffer buf = new StringBuffer();
            buf.append(cmd);
            buf.append(PARAMDELIMITER);
            buf.append(OPENPARENS);
            buf.append(addrStr);
            int octets = dp.octets();
            // A zero or negative octet count omits the length field entirely, which getLength
            // later reports as "$00".
            if (octets > 0) {
                StringBuffer b = new StringBuffer();
                b.append(DOLLAR);
                // The padding gives single-hex-digit counts two digits; counts of 256 or more
                // produce three or more digits, since nothing caps the width.
                if (octets < 16)
                    b.append('0');
                b.append(Integer.toHexString(octets));
                buf.append(PARAMDELIMITER);
                buf.append(b.toString());
            }
            buf.append(CLOSEPARENS);
            buf.append(PARAMDELIMITER);
            buf.append(dp.toString());
            _rawCommand = buf.toString();
            indices = analyzeTx(_rawCommand);
        }

        /**
         * Same layout as the data-point constructor, but the length comes from a bit count and the
         * data is written verbatim.
         */
        public SendWithDataCommandType(String cmd, String addr, int bits,
            String data) throws IllegalArgumentException {
            if (cmd == null)
                throw new IllegalArgumentException("cmd=null");
            if (addr == null)
                throw new IllegalArgumentException("destAddress=null");
            if (data == null)
                throw new IllegalArgumentException("value=null");
            String addrStr = addr.trim();
            if (addrStr.length() == 0)
                throw new IllegalArgumentException("destAddress=");
            StringBuffer buf = new StringBuffer();
            buf.append(cmd);
            buf.append(PARAMDELIMITER);
            buf.append(OPENPARENS);
            buf.append(addrStr);
            // Integer division, so 1 to 7 bits give 0 octets and no length field, while 12 bits
            // give 1 octet and "$01".
            int octets = bits / 8;
            if (octets > 0) {
                StringBuffer b = new StringBuffer();
                b.append(DOLLAR);
                if (octets < 16)
                    b.append('0');
                b.append(Integer.toHexString(octets));
                buf.append(PARAMDELIMITER);
                buf.append(b.toString());
            }
            buf.append(CLOSEPARENS);
            buf.append(PARAMDELIMITER);
            buf.append(data);
            _rawCommand = buf.toString();
            indices = analyzeTx(_rawCommand);
        }

        public String getDestAddress() {
            return _rawCommand.substring(indices[0], indices[1]);
        }

        /**
         * Returns the length text including its '$', or "$00" when the line carried no length
         * field, so callers always get a parsable hex token.
         */
        public String getLength() {

            return indices[2] == -1 ? "$00" : _rawCommand.substring(indices[2],
                indices[3]);
        }

        /**
         * Returns everything from the data offset to the end of the line, or "" when nothing
         * follows the ')'.
         */
        public String getData() {
            return indices[4] == -1 ? "" : _rawCommand.substring(indices[4],
                indices[5]);
        }
    }

    /**
     * Received command without data, text form "cmd (src dest)"; both addresses are sliced with
     * analyzeRx offsets.
     */
    public static abstract class ReceiveCommandType extends KNXCommand {

        public ReceiveCommandType(final String str)
            throws IllegalArgumentException {
            try {
                _rawCommand = str.trim();
                indices = analyzeRx(_rawCommand);
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(str + " " + e);
            }
        }

        /**
         * Validates both addresses the same way (null, then blank after trimming) before building
         * "cmd (src dest)"; the source check runs first, so a line with both addresses bad reports
         * the source.
         */
        public ReceiveCommandType(final String cmd, final String srcAddr,
            final String destAddr) throws IllegalArgumentException {
            if (cmd == null)
                throw new IllegalArgumentException("cmd=null");
            if (srcAddr == null)
                throw new IllegalArgumentException("srcAddress=null");
            if (destAddr == null)
                throw new IllegalArgumentException("destAddress=null");
            String srcStr = srcAddr.trim();
            String destStr = destAddr.trim();
            if (srcStr.length() == 0)
                throw new IllegalArgumentException("srcAddress=");
            if (destStr.length() == 0)
                throw new IllegalArgumentException("destAddress=");

            StringBuffer buf = new StringBuffer();
            buf.append(cmd);
            buf.append(PARAMDELIMITER);
            buf.append(OPENPARENS);
            buf.append(srcStr);
            buf.append(PARAMDELIMITER);
            buf.append(destStr);
            buf.append(CLOSEPARENS);
            _rawCommand = buf.toString();
            indices = analyzeRx(_rawCommand);
        }

        public String getSrcAddress() {
            return _rawCommand.substring(indices[0], indices[1]);
        }

        public String getDestAddress() {
            return _rawCommand.substring(indices[2], indices[3]);
        }
    }

    /**
     * Received command with data, text form "cmd (src dest $len) data"; the getters follow the
     * eight-slot layout of analyzeRx.
     */
    public static abstract class ReceiveWithDataCommandType extends KNXCommand {

        public ReceiveWithDataCommandType(final String str)
            throws IllegalArgumentException {
            try {
                _rawCommand = str.trim();
                indices = analyzeRx(_rawCommand);
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(str + " " + e);
            }
        }

        /**
         * Builds the line from addresses and a data point using the same length rule as the send
         * builder: a positive octet count adds a padded "$NN" field after the destination.
         */
        public ReceiveWithDataCommandType(final String cmd,
            final String srcAddr, final String destAddr,
            final KNXDataPoint dp) {
            if (cmd == null)
                throw new IllegalArgumentException("cmd=null");
            if (srcAddr == null)
                throw new IllegalArgumentException("srcAddress=null");
            if (destAddr == null)
                throw new IllegalArgumentException("destAddress=null");
            if (dp == null)
                throw new IllegalArgumentException("data=null");
            String srcStr = srcAddr.trim();
            String destStr = destAddr.trim();
            if (srcStr.length() == 0)
                throw new IllegalArgumentException("srcAddress=");
            if (destStr.length() == 0)
                throw new IllegalArgumentException("destAddress=");

            StringBuffer buf = new StringBuffer();
            buf.append(cmd);
            buf.append(PARAMDELIMITER);
            buf.append(OPENPARENS);
            buf.append(srcStr);
            buf.append(PARAMDELIMITER);
            buf.append(destStr);
            int octets = dp.octets();
            if (octets > 0) {
                StringBuffer b = new StringBuffer();
                b.append(DOLLAR);
                if (octets < 16)
                    b.append('0');
                b.append(Integer.toHexString(octets));
                buf.append(PARAMDELIMITER);
                buf.append(b.toString());
            }
            buf.append(CLOSEPARENS);
            buf.append(PARAMDELIMITER);
            buf.append(dp.toString());
            _rawCommand = buf.toString();
            indices = analyzeRx(_rawCommand);
        }

        public String getSrcAddress() {
            return _rawCommand.substring(indices[0], indices[1]);
        }

        public String getDestAddress() {
            return _rawCommand.substring(indices[2], indices[3]);
        }

        /**
         * Length text with its '$', or "$00" when the parentheses held only the two addresses.
         */
        public String getLength() {
            return indices[4] == -1 ? "$00" : _rawCommand.substring(indices[4],
                indices[5]);
        }

        public String getData() {
            return indices[6] == -1 ? "" : _rawCommand.substring(indices[6],
                indices[7]);
        }

        /**
         * Decodes the data part with the shared tokenizer, so the same marker rules and
         * NumberFormatException cases apply.
         */
        public List getValues() {
            return KNXCommand.getValues(getData());
        }
    }

    /**
     * Data send command with prefix "tds"; besides the constructors it offers make, which formats
     * a line without creating an object.
     */
    public static class TDS extends SendWithDataCommandType {
        public static final String prefix = "tds";

        /**
         * Three patterns cover no length, a one-hex-digit length padded with "$0", and a wider
         * length with "$" only; the padding matches what the SendWithDataCommandType constructors
         * produce.
         */
        public static MessageFormat noLengthfmt = new MessageFormat(prefix
            + " (" + "{0}" + ") " + "{1}");
        public static MessageFormat _1digitLengthfmt = new MessageFormat(prefix
            + " (" + "{0}" + " $0" + "{1}" + ") " + "{2}");
        public static MessageFormat _2digitLengthfmt = new MessageFormat(prefix
            + " (" + "{0}" + " $" + "{1}" + ") " + "{2}");

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TDS parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TDS(command);
        }

        /**
         * Formats a "tds" line from a data point, choosing the pattern by octet count: 0 gives
         * "tds (1/2/3) v", 5 gives "tds (1/2/3 $05) v", and 26 gives "tds (1/2/3 $1a) v".
         */
        public static String make(String destAddr, KNXDataPoint dp) {
            int octets = dp.octets();
            if (octets == 0) {
                return noLengthfmt.format(new Object[] {
                    destAddr, dp.toString() });
            } else if (octets < 16) {
                return _1digitLengthfmt.format(new Object[] {
                    destAddr, Integer.toHexString(octets), dp.toString() });
            } else {
                return _2digitLengthfmt.format(new Object[] {
                    destAddr, Integer.toHexString(octets), dp.toString() });
            }
        }

        /**
         * Takes a raw line; protected, so outside code reaches it through create or parse, both of
         * which check the prefix first.
         */
        protected TDS(String command) throws IllegalArgumentException {
            super(command);
        }

        public TDS(final String addr, final KNXDataPoint dp)
            throws IllegalArgumentException {
            super(prefix, addr, dp);
        }

        /**
         * Bit-count variant; the length field is bits divided by 8, as in the base constructor.
         */
        public TDS(final String addr, final int bits, final String data)
            throws IllegalArgumentException {
            super(prefix, addr, bits, data);
        }
    }

    /**
     * Data send command with prefix "tes"; same text layout as TDS, but with no make helper or
     * bit-count constructor.
     */
    public static class TES extends SendWithDataCommandType {
        public static final String prefix = "tes";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        protected TES(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TES(final String addr, final KNXDataPoint dp) {
            super(prefix, addr, dp);
        }

        public static TES parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TES(command);
        }
    }

    /**
     * Send command with prefix "trs" that carries only a destination address.
     */
    public static class TRS extends SendCommandType {
        public static final String prefix = "trs";

        public static MessageFormat fmt = new MessageFormat(prefix + " ("
            + "{0}" + ")");

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        /**
         * Parses a "trs" line without going through the address-validating constructor: the
         * private no-argument constructor leaves the fields empty, and they are filled here from
         * the trimmed line.
         */
        public static TRS parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            try {
                TRS trs = new TRS();
                trs._rawCommand = command.trim();
                trs.indices = KNXCommand.analyzeTx(trs._rawCommand);
                return trs;
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(command + " " + e);
            }
        }

        /**
         * Formats "trs (addr)" without validating or trimming the address, unlike the public
         * constructor.
         */
        public static String make(String destinationAddress) {
            return fmt.format(new Object[] { destinationAddress });
        }

        private TRS() throws IllegalArgumentException {
            super();
        }

        public TRS(final String addr) throws IllegalArgumentException {
            super(prefix, addr);
        }
    }

    /**
     * Command with prefix "dts" whose payload is free text after the first space rather than an
     * address list.
     */
    public static class DTS extends KNXCommand {
        public static final String prefix = "dts";
        protected String _data;

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        /**
         * The stored line keeps the input exactly, untrimmed, while the payload is everything
         * after the first space.
         */
        public static DTS parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            try {
                DTS dts = new DTS();
                // If the line has no space, indexOf gives -1 and the payload becomes the whole
                // command, prefix included.
                dts._data = command.substring(command.indexOf(PARAMDELIMITER) + 1);
                dts._rawCommand = command;
                return dts;
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(command + " " + e);
            }
        }

        private DTS() {
        }

        /**
         * Rejects null or blank data and stores the trimmed text, so the built line is "dts "
         * followed by that text.
         */
        public DTS(String data) throws IllegalArgumentException {
            if (data == null)
                throw new IllegalArgumentException("data=null");
            _data = data.trim();
            if (_data.length() == 0)
                throw new IllegalArgumentException("data=");
            StringBuffer buf = new StringBuffer();
            buf.append(prefix);
            buf.append(PARAMDELIMITER);
            buf.append(_data);
            _rawCommand = buf.toString();
        }

        public String getData() {
            return _data;
        }
    }

    /**
     * Command with prefix "gui"; like DTS it keeps the text after the first space as its payload,
     * but it can only be created from a line.
     */
    public static class GUI extends KNXCommand {
        public static final String prefix = "gui";
        protected String _data;

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static GUI parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new GUI(command);
        }

        protected GUI(final String command) throws IllegalArgumentException {
            try {
                // With no space present the offset is 0 and the payload is the entire line.
                _data = command.substring(command.indexOf(PARAMDELIMITER) + 1);
                _rawCommand = command;
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(command + " " + e);
            }
        }

        public String getData() {
            return _data;
        }
    }

    /**
     * Command with prefix "gci" that carries no parameters; every instance has the same text.
     */
    public static class GCI extends KNXCommand {
        public static final String prefix = "gci";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static GCI parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            // Only the prefix is checked; the rest of the line is ignored.
            return new GCI();
        }

        public GCI() {
            _rawCommand = prefix;
        }
    }

    /**
     * Error reply of the form "!error CODE ... <command>", split into an error code and the echoed
     * command text.
     */
    public static class ERROR extends KNXCommand {
        public static final String prefix = "!error";
        /**
         * Error code text compared against getErrorCode, which returns the code token including
         * its '$'.
         */
        public static final String TRANSMIT_FAIL = "$0010";

        protected String _errCode;
        protected String _command;

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static ERROR parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new ERROR(command);
        }

        /**
         * For "!error $0010 <tds (1/2/3) 1>" the code is "$0010" and the command is "tds (1/2/3)
         * 1". A line with only one space or without the angle brackets makes substring throw,
         * which is rethrown as IllegalArgumentException.
         */
        protected ERROR(final String command)
            throws IllegalArgumentException {
            try {
                // The code is the token between the first and the second space, so it must be
                // followed by at least one more space.
                _errCode = command.substring(command.indexOf(PARAMDELIMITER) + 1,
                    command.indexOf(PARAMDELIMITER, command
                        .indexOf(PARAMDELIMITER) + 1));
                // Takes the text between the first '<' and the last '>', so angle brackets inside
                // the echoed command are kept.
                _command = command.substring(command.indexOf(LT) + 1, command
                    .lastIndexOf(GT));
                _rawCommand = command;
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(command + " " + e);
            }
        }

        public String getErrorCode() {
            return _errCode;
        }

        public String getCommand() {
            return _command;
        }
    }

    /**
     * Command with prefix "idg" holding two required parameters and an optional third inside
     * parentheses.
     */
    public static class IDG extends KNXCommand {
        public static final String prefix = "idg";

        protected String _ioIndex;
        protected String _propertyId;
        protected String _elementIndex;

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static IDG parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new IDG(command);
        }

        private IDG() {
        }

        /**
         * Parses "idg (a b c)": the text between the first '(' and the first ')' is split on
         * whitespace. Fewer than two tokens raise IllegalArgumentException; a third is stored if
         * present, and further tokens are ignored.
         */
        protected IDG(final String command)
            throws IllegalArgumentException {
            try {
                String params =
                    command.substring(command.indexOf(OPENPARENS) + 1,
                        command.indexOf(CLOSEPARENS)).trim();
                StringTokenizer st = new StringTokenizer(params);
                _ioIndex = st.nextToken();
                _propertyId = st.nextToken();
                if (st.hasMoreTokens()) {
                    _elementIndex = st.nextToken();
                }
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalArgumentException(command + " " + e);
            } catch (NoSuchElementException e) {
                throw new IllegalArgumentException(command + " " + e);
            }
            _rawCommand = command;
        }

        /**
         * Builds the line from parts: the first two must be non-null and non-blank, and a null
         * third value means the optional parameter is left out. The fields are stored trimmed.
         */
        public IDG(final String ioIndex, final String propertyId,
            final String elementIndex) throws IllegalArgumentException {
            if (ioIndex == null)
                throw new IllegalArgumentException("ioIndex=null");
            if (propertyId == null)
                throw new IllegalArgumentException("propertyId=null");
            _ioIndex = ioIndex.trim();
            _propertyId = propertyId.trim();
            if (_ioIndex.length() == 0)
                throw new IllegalArgumentException("ioIndex=");
            if (_propertyId.length() == 0)
                throw new IllegalArgumentException("propertyId=");
            // A non-null but blank third value is rejected rather than treated as omitted.
            if (elementIndex != null) {
                _elementIndex = elementIndex.trim();
                if (_elementIndex.length() == 0)
                    throw new IllegalArgumentException("_elementIndex=");
            }
            StringBuffer buf = new StringBuffer();
            buf.append(prefix);
            buf.append(PARAMDELIMITER);
            buf.append(OPENPARENS);
            buf.append(ioIndex);
            buf.append(PARAMDELIMITER);
            buf.append(propertyId);
            if (elementIndex != null) {
                buf.append(PARAMDELIMITER);
                buf.append(elementIndex);
            }
            buf.append(CLOSEPARENS);
            _rawCommand = buf.toString();
        }

        public String getIOIndex() {
            return _ioIndex;
        }

        public String getPropertyId() {
            return _propertyId;
        }

        public String getElementIndex() {
            return _elementIndex;
        }
    }

    /**
     * Parameterless command with prefix "dvg"; parse ignores anything after the prefix.
     */
    public static class DVG extends KNXCommand {
        public static final String prefix = "dvg";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static DVG parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new DVG();
        }

        public DVG() {
            _rawCommand = prefix;
        }
    }

    /**
     * Reply made of three '$'-prefixed hex tokens. The first two each pack two bytes, split into
     * high and low parts; the third is a hex count.
     */
    public static class DVGResult extends KNXCommand {
        protected String _deviceVersion;
        protected String _protocolVersion;
        protected String _activeObjects;

        protected byte _generalType;
        protected byte _version;
        protected byte _mainVersion;
        protected byte _subVersion;

        /**
         * Accepts a line that starts with '$' and has exactly three whitespace-separated tokens;
         * an empty string throws StringIndexOutOfBoundsException from charAt.
         */
        public static boolean match(String command) {
            return DOLLAR == command.charAt(0)
                && (new StringTokenizer(command)).countTokens() == 3;
        }

        public static DVGResult parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new DVGResult(command);
        }

        /**
         * Non-hex digits raise NumberFormatException, which is not caught here but is already an
         * IllegalArgumentException.
         */
        protected DVGResult(final String command)
            throws IllegalArgumentException {
            try {
                StringTokenizer st = new StringTokenizer(command);
                _deviceVersion = st.nextToken();
                _protocolVersion = st.nextToken();
                _activeObjects = st.nextToken();
                // Shifting right by 8 and casting to byte keeps bits 8 to 15, so "$0705" gives
                // 0x07 here and 0x05 below. Values of 0x80 and above in either byte come out
                // negative, e.g. "$80FF" gives -128 and -1.
                _generalType =
                    (byte) (Integer.valueOf(_deviceVersion.substring(1), 16)
                        .intValue() >> 8);
                _version =
                    (byte) (Integer.valueOf(_deviceVersion.substring(1), 16)
                        .intValue());
                _mainVersion =
                    (byte) (Integer.valueOf(_protocolVersion.substring(1), 16)
                        .intValue() >> 8);
                _subVersion =
                    (byte) (Integer.valueOf(_protocolVersion.substring(1), 16)
                        .intValue());
            } catch (NoSuchElementException e) {
                throw new IllegalArgumentException(command + " " + e);
            }
            _rawCommand = command;
        }

        public String getDeviceVersion() {
            return _deviceVersion;
        }

        public String getProtocolVersion() {
            return _protocolVersion;
        }

        public String getActiveObjects() {
            return _activeObjects;
        }

        public byte getGeneralType() {
            return _generalType;
        }

        public byte getVersion() {
            return _version;
        }

        public byte getMainVersion() {
            return _mainVersion;
        }

        public byte getSubVersion() {
            return _subVersion;
        }

        /**
         * Parses the third token after its '$' on each call, so "$0A" returns 10.
         */
        public int getActiveObjectCount() {
            return Integer.valueOf(_activeObjects.substring(1), 16).intValue();
        }
    }

    /**
     * Received command without data, prefix "tri"; TRC and TRN below have the same structure and
     * differ only in prefix.
     */
    public static class TRI extends ReceiveCommandType {
        public static final String prefix = "tri";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TRI parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TRI(command);
        }

        protected TRI(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TRI(final String srcAddr, final String destAddr)
            throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr);
        }
    }

    /**
     * Received command with data, prefix "tdi"; TEI, TDC, TEC, TDN and TEN below have the same
     * structure and differ only in prefix.
     */
    public static class TDI extends ReceiveWithDataCommandType {
        public static final String prefix = "tdi";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TDI parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TDI(command);
        }

        protected TDI(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TDI(final String srcAddr, final String destAddr,
            final KNXDataPoint dp) throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr, dp);
        }
    }

    public static class TEI extends ReceiveWithDataCommandType {
        public static final String prefix = "tei";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TEI parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TEI(command);
        }

        protected TEI(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TEI(final String srcAddr, final String destAddr,
            final KNXDataPoint dp) throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr, dp);
        }
    }

    /**
     * Received command without data, prefix "trc"; its line layout and getters come from
     * ReceiveCommandType.
     */
    public static class TRC extends ReceiveCommandType {
        public static final String prefix = "trc";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TRC parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TRC(command);
        }

        protected TRC(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TRC(final String srcAddr, final String destAddr)
            throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr);
        }
    }

    /**
     * Received command with data, prefix "tdc"; the length and data rules come from
     * ReceiveWithDataCommandType.
     */
    public static class TDC extends ReceiveWithDataCommandType {
        public static final String prefix = "tdc";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TDC parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TDC(command);
        }

        protected TDC(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TDC(final String srcAddr, final String destAddr,
            final KNXDataPoint dp) throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr, dp);
        }
    }

    public static class TEC extends ReceiveWithDataCommandType {
        public static final String prefix = "tec";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TEC parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TEC(command);
        }

        protected TEC(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TEC(final String srcAddr, final String destAddr,
            final KNXDataPoint dp) throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr, dp);
        }
    }

    /**
     * Received command without data, prefix "trn"; like TRI and TRC, create tries it only after
     * the earlier prefixes fail.
     */
    public static class TRN extends ReceiveCommandType {
        public static final String prefix = "trn";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TRN parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TRN(command);
        }

        protected TRN(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TRN(final String srcAddr, final String destAddr)
            throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr);
        }
    }

    public static class TDN extends ReceiveWithDataCommandType {
        public static final String prefix = "tdn";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TDN parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TDN(command);
        }

        protected TDN(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TDN(final String srcAddr, final String destAddr,
            final KNXDataPoint dp) throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr, dp);
        }
    }

    /**
     * Received command with data, prefix "ten"; this is the last address-based type that create
     * tests before DTS, GUI, GCI and ERROR.
     */
    public static class TEN extends ReceiveWithDataCommandType {
        public static final String prefix = "ten";

        public static boolean match(String command) {
            return command.startsWith(prefix);
        }

        public static TEN parse(final String command)
            throws IllegalArgumentException {
            if (!match(command))
                throw new IllegalArgumentException(command);
            return new TEN(command);
        }

        protected TEN(final String command) throws IllegalArgumentException {
            super(command);
        }

        public TEN(final String srcAddr, final String destAddr,
            final KNXDataPoint dp) throws IllegalArgumentException {
            super(prefix, srcAddr, destAddr, dp);
        }
    }

}
