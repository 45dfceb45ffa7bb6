package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 *
 * <b>Generic Class for a Datapoint type</b>
 *
 * All DPT classes are subclass of this class
 *
 * <b>factories</b>
 *
 * The DP classes are based on a BitSet by subclassing it. each class has a
 * static getFactory() method returning a factory that creates instances of
 * that class. the factories are registered by DPT ID string in dptFactories,
 * so that a factory can be requested by ID with dptIdToDPTFactory().
 *
 * <b>Conversions</b>
 *
 * All KNXDataPoints have a toOctets() Method that converts a DPTs value to an
 * array of bytes, least significant octet first. a toBinaryString() will
 * convert a DPTs value to a bit string with LSB on the right and MSB on the
 * left. toHexString() will turn the bits into a hex string. you also get
 * toString(), that returns the hex octets each prefixed by $.
 *
 *
 */
public abstract class KNXDataPoint extends BitSet {

    /**
     * a factory interface. now we have one way to get at a factory by a string.
     */
    public static interface Factory {

        public KNXDataPoint make();

        public KNXDataPoint make(BitSet value);

        public KNXDataPoint make(byte value);

        public KNXDataPoint make(char value);

        public KNXDataPoint make(short value);

        public KNXDataPoint make(int value);

        public KNXDataPoint make(long value);

        public KNXDataPoint make(byte[] value);

        public KNXDataPoint make(String value);

        public KNXDataPoint make(Object[] value);

    } // interface KNXDataPoint.Factory

    // a MessageFormat object we use for underflow messages
    protected static final MessageFormat underflow = new MessageFormat("{0} < {1}");

    // a MessageFormat object we use for overflow messages
    protected static final MessageFormat overflow = new MessageFormat("{0} > {1}");
    protected static final byte LSBITMASK = 1;
    protected int _bits; // number of bits in this DPT
    protected int _octets; // number of octets in this DPT
    /**
     * Keys are a main number, or main.sub with a three-digit sub, because dptIdToDPTFactory()
     * looks them up by exact text. Several families share one factory, such as 10 and 11 with U24.
     */
    public static Map dptFactories = new HashMap();


    static {
        // load up all available DPT factories into a Map so that they can be
        // requested by ID string
        dptFactories.put("1", B1.getFactory());
        dptFactories.put("2", B2.getFactory());
        dptFactories.put("3", B1U3.getFactory());
        dptFactories.put("4", DPT_Char_ASCII.getFactory());
        dptFactories.put("4.001", DPT_Char_ASCII.getFactory());
        dptFactories.put("4.002", DPT_Char_8859_1.getFactory());
        dptFactories.put("5", U8.getFactory());
        dptFactories.put("6", V8.getFactory());
        dptFactories.put("6.020", DPT_Status_Mode3.getFactory());
        dptFactories.put("7", U16.getFactory());
        dptFactories.put("8", V16.getFactory());
        dptFactories.put("9", F16.getFactory());
        dptFactories.put("10", U24.getFactory());
        dptFactories.put("10.001", DPT_TimeOfDay.getFactory());
        dptFactories.put("11", U24.getFactory());
        dptFactories.put("11.001", DPT_Date.getFactory());
        dptFactories.put("12", U32.getFactory());
        dptFactories.put("13", V32.getFactory());
        dptFactories.put("14", F32.getFactory());
        dptFactories.put("15", U32.getFactory());
        dptFactories.put("15.000", DPT_Access_Data.getFactory());
        dptFactories.put("16", DPT_String_ASCII.getFactory());
        dptFactories.put("16.000", DPT_String_ASCII.getFactory());
        dptFactories.put("16.001", DPT_String_8859_1.getFactory());
        dptFactories.put("17", U8.getFactory());
        dptFactories.put("17.001", DPT_SceneNumber.getFactory());
        dptFactories.put("18", U8.getFactory());
        dptFactories.put("18.001", DPT_SceneControl.getFactory());
        dptFactories.put("19", DPT_DateTime.getFactory());
        dptFactories.put("19.001", DPT_DateTime.getFactory());
        dptFactories.put("20", N8.getFactory());
        dptFactories.put("21", B8.getFactory());
        dptFactories.put("22", B16.getFactory());
        dptFactories.put("23", N2.getFactory());
    }


    /**
     * get the factory for KNXDataPoints (subclasses are for DPTs)
     *
     * @return KNXDataPoint Factory
     */
    public static KNXDataPoint.Factory getFactory() {
        // the generic datapoint is abstract, so its factory creates nothing
        return new Factory() {

            // Static methods are hidden, not overridden, so KNXDataPoint.getFactory() always
            // yields this factory, and every make() on it throws. A subclass's factory is reached
            // through its own class name.
            public KNXDataPoint make() {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(BitSet value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(byte value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(char value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(short value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(int value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(long value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(byte[] value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(String value) {
                throw new UnsupportedOperationException();
            }

            public KNXDataPoint make(Object[] value) {
                throw new UnsupportedOperationException();
            }
        };
    }


    /**
     * no default number of bits constructor. must always supply number of bits
     * in constructor call
     */
    private KNXDataPoint() {
    }


    /**
     * constructor sets _bits and _octets values
     *
     * @param bits
     */
    protected KNXDataPoint(final int bits) {
        super(bits);
        _bits = bits;
        // DPTs of 1 to 6 bits report 0 octets. From 7 bits up the count rounds up, so 7 bits give
        // 1 and 12 bits give 2. The xValue() overflow checks read this count, but toOctets()
        // computes its own.
        if (bits < 7) {
            _octets = 0;
        } else {
            _octets = bits / 8 + (bits % 8 > 0 ? 1 : 0);
        }
    }


    /**
     * create a DPT with its bits set to BitSet and its _bits initialized based
     * on the bits passed
     *
     * @param bits
     * @param set
     */
    protected KNXDataPoint(final int bits, final BitSet set) {
        this(bits);
        // Bits of set at or above bits are copied as well, but toOctets() and toBinaryString()
        // never read past _bits.
        super.or(set);
    }


    /**
     * internal initialization of the KNXOBject
     */
    protected void init(long value) {
        // Takes the low _bits bits of value, bit 0 first. Higher bits of value are dropped.
        for (int i = 0; i < _bits; i++) {
            super.set(i, (value & LSBITMASK) == 1);
            value >>= 1;
        }
    }


    /**
     * internal initialization of the KNXOBject
     */
    protected void init(final byte[] value) {
        int k = 0;
        // Element 0 fills bits 0 to 7, LSB first. Input is cut off once _bits bits are set. A
        // shorter array leaves the remaining bits clear, and an empty one sets nothing.
        for (int i = 0; i < value.length; i++) {
            for (int j = LSBITMASK; j < 0x100; j <<= 1) {
                set(k++, (value[i] & j) != 0);
                if (k >= _bits) {
                    return;
                }
            }
        }
    }


    /**
     * internal initialization of the KNXOBject
     */
    protected void init(final String value) {
        String arg = value.trim();

        // check for % binary string
        if (arg.charAt(0) == '%') {
            // Scans from the last character back to index 1, so the % itself is never read and the
            // rightmost digit is bit 0. Any character other than '1' counts as 0, and digits past
            // _bits are ignored: "%0110" sets bits 1 and 2, value 6.
            int c = arg.length() - 1;
            for (int i = 0; c > 0 && i < _bits; i++, c--) {
                if (arg.charAt(c) == '1') {
                    set(i);
                }
            }
        } // end if for string leading with % (percent symbol)
        // check for # hex string
        else if (arg.charAt(0) == '#') {
            init(parseHexString(arg.substring(1)));
        } // check for 0x hex string
        else if (arg.startsWith("0x")) {
            init(parseHexString(arg.substring(2)));
        }
        // check for 0X hex string
        else if (arg.startsWith("0X")) {
            init(parseHexString(arg.substring(2)));
        }
        // check for $ hex string
        else if (arg.charAt(0) == '$') {
            final StringBuffer sb = new StringBuffer();
            // Tokens are split on whitespace and each drops its first character, and odd-length
            // tokens get a leading 0. Tokens are joined in order and the last one becomes the
            // lowest octet: "$12 $3" gives "1203", octets {0x03, 0x12}. This reads back the output
            // of toString().
            for (final StringTokenizer st = new StringTokenizer(arg); st.hasMoreTokens();) {
                final String tok = st.nextToken().substring(1);
                if (tok.length() % 2 > 0) {
                    sb.append('0');
                }
                sb.append(tok);
            }
            init(parseHexString(sb.toString()));
        } // check for octal string
        else if (arg.charAt(0) == '0') {
            // Reached only after the 0x and 0X tests, so those tests must stay above; otherwise
            // "0x1F" would be parsed as octal and throw NumberFormatException. "0140" becomes 96,
            // hex "60", octets {0x60}.
            init(parseHexString(Long.toHexString(Long.parseLong(arg, 8))));
        } // it is a decimal string
        else {
            // A negative number becomes 16 hex digits of two's complement, so "-1" sets every bit
            // up to 64. Non-digits or values beyond the long range throw NumberFormatException.
            init(parseHexString(Long.toHexString(Long.parseLong(arg, 10))));
        }

    }


    // create a byte array of the hex digits passed in h, least significant
    // octet first
    protected byte[] parseHexString(final String h) {
        // One byte per two digits, rounding up, filled from the right end of the string, so hex[0]
        // holds the last two digits. "abc" gives {0xbc, 0x0a}, and an empty string gives an empty
        // array.
        final byte[] hex = new byte[h.length() / 2 + h.length() % 2];
        for (int i = 0, stop = h.length(); i < hex.length; i++) {

            try {
                hex[i] = Integer.valueOf(h.substring(stop - 2, stop), 16).byteValue();
            } catch (final IndexOutOfBoundsException oob) {
                // With an odd length the final pass has stop == 1, so substring(-1, 1) throws and
                // the lone leading digit is taken here.
                hex[i] = Integer.valueOf(h.substring(stop - 1, stop), 16).byteValue();
            }

            stop -= 2;
        }
        return (hex);
    }


    /**
     * constructor for byte
     *
     * @param bits
     * @param value
     */
    protected KNXDataPoint(final int bits, final byte value) {
        this(bits);
        // Masking with 0xff keeps sign extension out: (byte)-1 becomes 255, so bits 8 and up stay
        // clear.
        init(0xff & value);
    }


    /**
     * constructor for short
     *
     * @param bits
     * @param value
     */
    protected KNXDataPoint(final int bits, final short value) {
        this(bits);
        // Masking with 0xffff keeps sign extension out: (short)-1 becomes 65535, so bits 16 and up
        // stay clear.
        init(0xffff & value);
    }


    /**
     * constructor for int
     *
     * @param bits
     * @param value
     */
    protected KNXDataPoint(final int bits, final int value) {
        this(bits);
        init(0xffffffff & value);
    }


    /**
     * constructor for long
     *
     * @param bits
     * @param value
     */
    protected KNXDataPoint(final int bits, final long value) {
        this(bits);
        init(value);
    }


    /**
     * constructor for char
     *
     * @param bits
     * @param value
     */
    protected KNXDataPoint(final int bits, char value) {
        this(bits);
        for (int i = 0; i < bits; i++) {
            // char is unsigned and >>>= shifts in zeros, so any bits past 16 come out clear.
            super.set(i, (value & 1) == 1);
            value >>>= 1;
        }
    }


    /**
     * constructor for byte[]
     *
     * @param bits
     * @param value byte[] array octet value, 0th element sets the least
     * significant octet
     */
    protected KNXDataPoint(final int bits, final byte[] value) {
        this(bits);
        // it is ok for a NULL here, were not typesafe here, a DPT must exist
        // and be created
        if (value == null) {
            return;
        }

        // we can only provide as many bits as are supported in the DPT
        init(value);
    }


    /**
     * constructor for String
     *
     * @param bits
     * @param value String numerical value hex #c0, 0xc0 or $c0, binary
     * %01100000, octal 0140 or decimal 96 can be detected
     */
    protected KNXDataPoint(final int bits, final String value) {
        this(bits);
        // it is ok for a NULL here, were not typesafe here, a DPT must exist
        // and be created
        if (value == null) {
            return;
        }

        // A blank string must stop here because init(String) reads charAt(0), which throws on an
        // empty trimmed string.
        if (value.trim().length() == 0) {
            return;
        }

        // we can only provide as many bits as are supported in the DPT
        init(value);
    }


    /**
     * convert DPT to byte array, least significant octet first
     *
     * @return byte[]
     */
    public byte[] toOctets() {
        // make an octet array, a partial last octet counts as a whole one
        final int octets = _bits / 8 + (_bits % 8 > 0 ? 1 : 0);
        // Sized from _bits rather than _octets, so a 1-bit DPT still yields one byte.
        final byte[] ret = new byte[octets];
        // set the bits based on this DPTs bit representation
        for (int i = 0, k = 0; i < octets; i++) {
            for (int j = 0; j < 8; j++) {
                ret[i] |= (get(k++) ? 1 : 0) << j;
                // Stopping at _bits keeps bits set beyond the DPT's width out of the result.
                if (k >= _bits) {
                    return ret;
                }
            }
        }
        return (ret);
    }


    // return the bit length value
    public int bits() {
        return _bits;
    }


    /**
     * the number of bytes required by this DPT
     *
     * @return octets requires by this DPT
     */
    public int octets() {
        return _octets;
    }


    // return the bit string in binary from MSB to LSB in left to
    // right index order
    public String toBinaryString() {
        final StringBuffer ret = new StringBuffer();
        for (int i = _bits; i > 0;) {
            ret.append(get(--i) ? '1' : '0');
        }
        return (ret.toString());
    }


    /**
     * convert DPT to a hex string, two hex digits per octet
     *
     * @return String
     */
    public String toHexString() {
        final StringBuffer ret = new StringBuffer();
        final StringBuffer b = new StringBuffer(toBinaryString());
        int r = b.length() % 8;
        for (int i = r; i > 0; i--) {
            b.insert(0, '0');
        }
        for (int j, i = 0; i < b.length(); i += 8) {
            try {
                j = Integer.valueOf(b.substring(i, i + 8), 2).intValue();
                // Values under 0x10 are padded so every group gives exactly two digits, e.g. 5
                // gives "05". toString() relies on this even length.
                if (j < 0x10) {
                    ret.append('0');
                }
                ret.append(Integer.toHexString(j));
            } // try
            catch (final StringIndexOutOfBoundsException sioobe) // end of the string, final octet of field
            {
                j = Integer.valueOf(b.substring(i), 2).intValue();
                if (j < 0x10) {
                    ret.append('0');
                }
                ret.append(Integer.toHexString(j));
            }
        } // for i
        return (ret.toString());
    }


    // print the KNXDataPoint in Dollar notation of hex string
    public String toString() {

        final String hex = toHexString();
        final int n = hex.length();
        if (n == 2) {
            return (new StringBuffer().append("$").append(hex).toString());
        }

        // This is the exact length for n hex digits: n/2 groups of three characters plus n/2 - 1
        // spaces. For n = 4, "$12 $34" is 7 characters.
        final StringBuffer sb = new StringBuffer(n * 2 - 1);

        // The most significant octet comes first, matching toHexString(), and no space follows the
        // last pair.
        for (int i = 0; i < n;) {
            sb.append('$');
            sb.append(hex.charAt(i++));
            sb.append(hex.charAt(i++));
            if (i < n) {
                sb.append(' ');
            }
        }

        return (sb.toString());
    }


    /**
     * output the DPTs text value formatted based on the MessageFormat argument.
     * formatting is dependent on the subclass.
     *
     * @param format MessageFormat
     *
     * @return String
     */
    public abstract String toString(MessageFormat format);


    /**
     * get a long representation of the DPTs value
     *
     * @return long
     */
    public long longValue() {
        // A DPT under 7 bits has _octets of 0, so it passes every one of these overflow checks.
        if (_octets > 8) {
            throw new ArithmeticException("Overflow");
        }
        return JValue();
    }


    /**
     * get an int representation of the DPTs value
     *
     * @return int
     */
    public int intValue() {
        if (_octets > 4) {
            throw new ArithmeticException("Overflow");
        }
        return IValue();
    }


    /**
     * get a short representation of the DPTs value
     *
     * @return short
     */
    public short shortValue() {
        if (_octets > 2) {
            throw new ArithmeticException("Overflow");
        }
        return SValue();
    }


    /**
     * get a byte representation of the DPTs value
     *
     * @return byte
     */
    public byte byteValue() {
        if (_octets > 1) {
            throw new ArithmeticException("Overflow");
        }
        return BValue();
    }


    /**
     * get a char representation of the DPTs value
     *
     * @return char
     */
    public char charValue() {
        // char shares the two-octet limit with short.
        if (_octets > 2) {
            throw new ArithmeticException("Overflow");
        }
        return CValue();
    }


    /**
     * get a float representation of the DPTs value
     *
     * @return float
     */
    public float floatValue() {
        return FValue();
    }


    /**
     * internal value retriever for 8 byte DPTs
     *
     * @return long
     */
    protected abstract long JValue();


    /**
     * internal value retriever for 4 byte DPTs
     *
     * @return int
     */
    protected abstract int IValue();


    /**
     * internal value retriever for 2 byte DPTs
     *
     * @return short
     */
    protected abstract short SValue();


    /**
     * internal value retriever for byte DPTs
     *
     * @return byte
     */
    protected abstract byte BValue();


    /**
     * internal value retriever for char (2 byte) DPTs
     *
     * @return char
     */
    protected abstract char CValue();


    /**
     * internal value retriever for float DPTs
     *
     * @return float
     */
    protected abstract float FValue();


    /**
     * get a sub-field of bits. sub-fields are positive integers
     *
     * @param start
     * @param length
     *
     * @return int
     */
    protected int getField(int start, final int length) {
        final BitSet f = get(start, start + length);
        int j;
        // The field's highest bit is read first and shifted left, so the bit at start ends up as
        // bit 0: bits 4 to 7 of 0xA5 give 0xA. start is reused as the countdown.
        for (j = 0, start = length; start > 0;) {
            j <<= 1;
            j |= (f.get(--start) ? 1 : 0);
        }
        return (j);
    }


    /**
     * set the subfield of bits. subfields are positive integers
     *
     * @param bitIndex
     * @param bits
     * @param value
     */
    protected void setField(final int bitIndex, final int bits, long value) {
        // Writes the low bits of value from bitIndex upward and drops the rest: setField(4, 4,
        // 0x1A) stores 0xA in bits 4 to 7, which getField(4, 4) reads back.
        for (int i = 0; i < bits; i++) {
            set(bitIndex + i, (value & 1) == 1);
            value >>= 1;
        }
    }


    /**
     * convert a DPT ID to the matching DPT by returning its factory.
     *
     * @param dptId String
     *
     * @return KNXDataPoint.Factory
     */
    public static KNXDataPoint.Factory dptIdToDPTFactory(final String dptId) {
        // null param
        if (dptId == null) {
            // Null and empty IDs return null rather than throwing.
            return null;
        }
        // blank string param
        if (dptId.length() == 0) {
            return null;
        }
        // convert decimal DPT to main family
        final String baseID = (dptId.indexOf('.') < 0) ? dptId : dptId.substring(0, dptId.indexOf('.'));
        // fully qualified DPT first, then its main family
        return dptFactories.get(dptId) != null ? (Factory) dptFactories.get(dptId) : dptFactories.get(baseID) != null ? (Factory) dptFactories.get(baseID) : null;
    }

}
