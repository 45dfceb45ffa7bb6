/*
 * Encodes and decodes KNX datapoint values as fixed-width bit sets, with bit 0 as the least
 * significant bit of the encoded value. Most nested types fix their width through the protected
 * KNXDataPoint constructors, which fill the bits from a number, a byte array (least significant
 * octet first), another BitSet or a prefixed string. Many types then check the argument or the
 * decoded fields and throw ArithmeticException with the underflow or overflow message. The
 * getFactory methods return a Factory whose make overloads route to those constructors, and the
 * static map lets dptIdToDPTFactory pick a factory by ID, trying the full ID before its main
 * family. Values are read back through toOctets, the binary and hex strings, the size-guarded
 * numeric accessors that delegate to the JValue..FValue retrievers, getField for sub-fields, and
 * toString(MessageFormat), which hands each type's fields to the caller's pattern.
 */
package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.Arrays;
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
 * The most significant bit of the value is bit _bits-1 and the least significant is bit 0.
 *
 * A data point is a BitSet whose width is chosen by its subclass. Range checks in the subclasses
 * run only in constructors, and later BitSet calls change bits directly.
 *
 * Base for KNX datapoint values held as bits. Each nested type declares its ID and hands out a
 * Factory through getFactory().
 *
 * The bits of the set are the encoded value. U32 and U24 fix the length by passing BITLENGTH to
 * every superclass constructor.
 */
public abstract class KNXDataPoint extends BitSet {

    /**
     * Builds one datapoint type from each supported kind of input. Implementations in this class
     * either forward to the constructor with the same parameter type or throw
     * UnsupportedOperationException for inputs the type cannot take, so a caller holding a Factory
     * from dptIdToDPTFactory must be ready for that exception from any overload, including make()
     * for types without a zero value.
     */
    public static interface Factory {
        /*
         * Default empty
         */
        public KNXDataPoint make();
        /*
         * Copy
         */
        public KNXDataPoint make(BitSet s);

        /**
         * Primitive overloads hand the value to the type's constructor; in the shared base
         * constructors a byte, short or int is masked to 8, 16 or 32 bits before its bits are
         * stored, while a long is stored unmasked.
         */
        public KNXDataPoint make(byte b);

        public KNXDataPoint make(char c);

        public KNXDataPoint make(short s);

        public KNXDataPoint make(int i);

        public KNXDataPoint make(long l);
        /*
         * Copy of byte array
         */
        public KNXDataPoint make(byte[] b);

        /**
         * Text forms depend on the type: most go through the base init(String), while A14, F32 and
         * F16 apply their own parsers.
         */
        public KNXDataPoint make(String s);
        /*
         * Field values
         */
        public KNXDataPoint make(Object[] ar);
    }

	/**
	 * Format for an arithmetic exception thrown if an <code>KNXDataPoint</code>
	 * instance is set to a value lower than the supported minimum value.
	 */
    protected static final MessageFormat underflow
        = new MessageFormat("{0} < {1}");
	/**
	 * Format for an arithmetic exception thrown if an <code>KNXDataPoint</code>
	 * instance is set to a value higher than the supported maximum value.
	 */
    protected static final MessageFormat overflow
        = new MessageFormat("{0} > {1}");
    /**
     * Mask for the lowest bit: init(long) tests value & LSBITMASK on each step, and init(byte[])
     * starts its per-byte mask here, walking 1, 2, 4 up to 0x80.
     */
    protected static final byte LSBITMASK = 1;

	/**
	 * Width of the value in bits, set once by the int-width constructor; the loops in init,
	 * toOctets, toBinaryString and the retrievers all stop at this width.
	 */
	protected int _bits;
    /**
     * Zero for widths below 7 bits, otherwise the width rounded up to whole octets; the size
     * guards in longValue..charValue compare against it.
     */
    protected int _octets; // number of octets in this DPT
    /**
     * Maps DPT ID strings such as "5" or "4.001" to Factory objects; filled by the static block
     * below and read by dptIdToDPTFactory, which casts each value back to Factory because the map
     * is untyped.
     */
    public static Map dptFactories = new HashMap();


    static {
        // load up all available DPT factories into a Map so that they can be
        // requested by ID string
        dptFactories.put("1", B1.getFactory());
        // Subtypes such as 1.001 or 2.001 have no entry of their own, so lookups for them fall
        // back to the B1 or B2 family factory and build plain B1 or B2 instances.
        dptFactories.put("2", B2.getFactory());
        dptFactories.put("3", B1U3.getFactory());
        dptFactories.put("4", DPT_Char_ASCII.getFactory());
        dptFactories.put("4.001", DPT_Char_ASCII.getFactory());
        dptFactories.put("4.002", DPT_Char_8859_1.getFactory());
        // Only family 5 is registered, so IDs such as 5.001 or 5.003 resolve to the plain U8
        // factory, not to the nested DPT_Scaling or DPT_Angle classes.
        dptFactories.put("5", U8.getFactory());
        dptFactories.put("6", V8.getFactory());
        // 6.020 is the only registered 6.x subtype; 6.001 and 6.010 resolve to V8 through the
        // family fallback.
        dptFactories.put("6.020", DPT_Status_Mode3.getFactory());
        dptFactories.put("7", U16.getFactory());
        dptFactories.put("8", V16.getFactory());
        // Every 9.x ID resolves here, so all two-octet floats share the F16 encoding.
        dptFactories.put("9", F16.getFactory());
        // Families 10 and 11 share the plain 24-bit U24 factory; only the .001 entries add a field
        // layout and validation.
        dptFactories.put("10", U24.getFactory());
        dptFactories.put("10.001", DPT_TimeOfDay.getFactory());
        dptFactories.put("11", U24.getFactory());
        dptFactories.put("11.001", DPT_Date.getFactory());
        // Families 12 and 15 both map to the 32-bit U32 factory; 15.000 adds the digit checks of
        // DPT_Access_Data.
        dptFactories.put("12", U32.getFactory());
        dptFactories.put("13", V32.getFactory());
        dptFactories.put("14", F32.getFactory());
        dptFactories.put("15", U32.getFactory());
        dptFactories.put("15.000", DPT_Access_Data.getFactory());
        // Both 16 and 16.000 give the ASCII string, so a bare family lookup never yields the
        // Latin-1 variant; that needs the exact 16.001 key.
        dptFactories.put("16", DPT_String_ASCII.getFactory());
        dptFactories.put("16.000", DPT_String_ASCII.getFactory());
        dptFactories.put("16.001", DPT_String_8859_1.getFactory());
        // Families 17 and 18 fall back to plain U8, while their .001 entries add the scene-number
        // layout.
        dptFactories.put("17", U8.getFactory());
        dptFactories.put("17.001", DPT_SceneNumber.getFactory());
        dptFactories.put("18", U8.getFactory());
        dptFactories.put("18.001", DPT_SceneControl.getFactory());
        // 19 and 19.001 give the same DateTime factory, so there is no plain numeric fallback for
        // family 19.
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

            // Every overload of this factory throws, and the static block never registers it, so
            // dptFactories holds only subclass factories.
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
        // BitSet(bits) only sizes the initial storage; the set starts with no bits set, so every
        // datapoint is zero until an init step or a setter writes bits.
        super(bits);
        _bits = bits;
        // Widths of 1 to 6 bits, used by B1, B2, N2 and B1U3, report zero octets; the size guards
        // in longValue..charValue therefore pass for them.
        if (bits < 7) {
            _octets = 0;
        } else {
            // Rounds up to whole octets: 7 or 8 bits give 1, 12 bits give 2, 24 bits give 3 and 64
            // bits give 8.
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
        // Width first, so _bits and _octets are set and the set is zeroed before the copy.
        this(bits);
        // OR into the zeroed set copies the argument's set bits as they are; the width recorded in
        // _bits is what the later loops use.
        super.or(set);
    }


    /**
     * internal initialization of the KNXOBject
     */
    protected void init(long value) {
        // Writes exactly _bits positions from value, lowest first, and clears the positions whose
        // bit is zero, so it overwrites whatever was there. The signed shift copies the sign
        // downward, so -1 with a 16-bit width sets all 16 bits.
        for (int i = 0; i < _bits; i++) {
            super.set(i, (value & LSBITMASK) == 1);
            value >>= 1;
        }
    }


    /**
     * internal initialization of the KNXOBject
     */
    protected void init(final byte[] value) {
        // Consumes bytes in array order, each from bit 0 up, so value[0] fills bits 0..7 and
        // value[1] bits 8..15: {0x34, 0x12} on 16 bits reads back as 0x1234. An empty array writes
        // nothing, and a short array leaves the higher positions as they were.
        int k = 0;
        for (int i = 0; i < value.length; i++) {
            for (int j = LSBITMASK; j < 0x100; j <<= 1) {
                set(k++, (value[i] & j) != 0);
                // Stops once the width is filled, so extra bytes are ignored: B1U3 (4 bits) uses
                // only the low nibble of value[0].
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
        // Expects non-blank text; the String constructor filters null and blank input before
        // calling, since charAt(0) needs a character.
        String arg = value.trim();

        // check for % binary string
        if (arg.charAt(0) == '%') {
            // Binary form: characters are read from the right end back to index 1, so the
            // rightmost digit becomes bit 0 and '%0110' sets bits 1 and 2, giving 6. Characters
            // other than '1' leave their bit clear, and digits left of the width are ignored.
            int c = arg.length() - 1;
            for (int i = 0; c > 0 && i < _bits; i++, c--) {
                if (arg.charAt(c) == '1') {
                    set(i);
                }
            }
        } // end if for string leading with % (percent symbol)
        // check for # hex string
        else if (arg.charAt(0) == '#') {
            // Hex after '#': '#1F3' goes to parseHexString as '1F3' and yields octets {0xF3,
            // 0x01}, i.e. 0x1F3 on a wide enough type.
            init(parseHexString(arg.substring(1)));
        } // check for 0x hex string
        else if (arg.startsWith("0x")) {
            // The 0x and 0X forms must be tested before the octal branch below, which also matches
            // a leading '0'.
            init(parseHexString(arg.substring(2)));
        }
        // check for 0X hex string
        else if (arg.startsWith("0X")) {
            init(parseHexString(arg.substring(2)));
        }
        // check for $ hex string
        else if (arg.charAt(0) == '$') {
            // Dollar form: tokens are split on whitespace, each loses its first character, and
            // odd-length tokens get a leading '0'. '$01 $0F' joins to '010F', so the last token
            // becomes the least significant octet.
            final StringBuffer sb = new StringBuffer();
            for (final StringTokenizer st = new StringTokenizer(arg); st.hasMoreTokens();) {
                final String tok = st.nextToken().substring(1);
                if (tok.length() % 2 > 0) {
                    sb.append('0');
                }
                sb.append(tok);
            }
            // The joined digits go through the same least-significant-first conversion as the '#'
            // form.
            init(parseHexString(sb.toString()));
        } // check for octal string
        else if (arg.charAt(0) == '0') {
            // A leading 0 with no hex prefix is octal: '0140' parses to 96, whose hex form '60'
            // becomes one octet. Digits 8 or 9 make Long.parseLong throw NumberFormatException.
            init(parseHexString(Long.toHexString(Long.parseLong(arg, 8))));
        } // it is a decimal string
        else {
            // Negative decimals work through the hex round trip: '-1' gives 'ffffffffffffffff',
            // eight 0xFF octets, of which init(byte[]) keeps only _bits bits, so V8 stores 0xFF
            // and reads back -1.
            init(parseHexString(Long.toHexString(Long.parseLong(arg, 10))));
        }

    }


    // create a byte array of the hex digits passed in h, least significant
    // octet first
    protected byte[] parseHexString(final String h) {
        // One byte per pair of digits, rounded up for an odd count, filled from the right end of
        // the string so hex[0] is the least significant octet: '1F3' gives {0xF3, 0x01}.
        final byte[] hex = new byte[h.length() / 2 + h.length() % 2];
        for (int i = 0, stop = h.length(); i < hex.length; i++) {

            try {
                // Integer.valueOf then byteValue keeps the low 8 bits, so 'F3' is stored as the
                // byte -13 with the same bit pattern.
                hex[i] = Integer.valueOf(h.substring(stop - 2, stop), 16).byteValue();
            } catch (final IndexOutOfBoundsException oob) {
                // Only the odd leading digit reaches this branch: stop is then 1, substring(-1, 1)
                // throws, and the single digit is taken on its own.
                hex[i] = Integer.valueOf(h.substring(stop - 1, stop), 16).byteValue();
            }

            // Moves two digits left for the next, more significant octet.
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
        // 0xff & value turns the byte into 0..255 before init, so (byte)-1 stores 0xFF rather than
        // a sign-extended run; widths above 8 get zero upper bits.
        this(bits);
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
        // 0xffff & value keeps 16 bits without sign extension: (short)-2 stores 0xFFFE.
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
        // The long mask 0xffffffffL keeps the int's 32 bits as an unsigned amount, so widths above
        // 32 get zeros above bit 31 even for negative input.
        init(0xffffffffL & value);
    }


    /**
     * constructor for long
     *
     * @param bits
     * @param value
     */
    protected KNXDataPoint(final int bits, final long value) {
        this(bits);
        // A long is passed unmasked, so init's signed shift fills every position up to _bits with
        // the sign for negative values.
        init(value);
    }


    /**
     * constructor for char
     *
     * @param bits
     * @param value
     */
    protected KNXDataPoint(final int bits, char value) {
        // Same low-first loop as init(long), written inline for char.
        this(bits);
        for (int i = 0; i < bits; i++) {
            super.set(i, (value & 1) == 1);
            // char is unsigned and >>>= shifts in zeros, so widths above 16 get zero upper bits.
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
        // The zeroed set from this(bits) is the result for a null array, which returns below with
        // no bits set.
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
        // A null string likewise leaves the type's all-zero value.
        this(bits);
        // it is ok for a NULL here, were not typesafe here, a DPT must exist
        // and be created
        if (value == null) {
            return;
        }

        // Blank text also keeps the zero value and never reaches init(String), which would index
        // its first character.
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
        // The length comes from _bits here rather than from _octets, so the narrow types still get
        // one octet: B1U3 holding 9 yields {0x09}.
        final byte[] ret = new byte[octets];
        // set the bits based on this DPTs bit representation
        for (int i = 0, k = 0; i < octets; i++) {
            for (int j = 0; j < 8; j++) {
                // Bit k goes to bit j of octet i, so octet 0 holds bits 0..7; the | accumulates
                // into the zero-filled array.
                ret[i] |= (get(k++) ? 1 : 0) << j;
                // Returning at the width leaves the high bits of a partial last octet zero.
                if (k >= _bits) {
                    return ret;
                }
            }
        }
        return (ret);
    }


    // return the bit length value
    public int bits() {
        // A14 overrides this with its fixed 112 bits, since its _bits stays zero.
        return _bits;
    }


    /**
     * the number of bytes required by this DPT
     *
     * @return octets requires by this DPT
     */
    public int octets() {
        // Zero for widths under 7 bits; A14 overrides it with 14.
        return _octets;
    }


    // return the bit string in binary from MSB to LSB in left to
    // right index order
    public String toBinaryString() {
        // Exactly _bits characters, most significant first: N2 holding 2 gives '10', B1U3 holding
        // 9 gives '1001'.
        final StringBuffer ret = new StringBuffer();
        for (int i = _bits; i > 0;) {
            // Pre-decrement walks indices _bits-1 down to 0.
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
        // Opposite octet order from toOctets: built from toBinaryString, so the most significant
        // octet comes first. A U16 holding 0x1234 gives '1234' while toOctets gives {0x34, 0x12}.
        final StringBuffer ret = new StringBuffer();
        final StringBuffer b = new StringBuffer(toBinaryString());
        // Leftover bits beyond whole octets; the front is padded so the first group is a full
        // octet.
        int r = b.length() % 8;
        // (8 - r) % 8 adds no zeros when the length is already a multiple of 8: B1U3's '1001'
        // becomes '00001001', giving '09'.
        for (int i = (8 - r) % 8; i > 0; i--) {
            b.insert(0, '0');
        }
        for (int j, i = 0; i < b.length(); i += 8) {
            try {
                // Each 8-character group is one octet's binary digits, parsed in base 2.
                j = Integer.valueOf(b.substring(i, i + 8), 2).intValue();
                // Integer.toHexString drops leading zeros, so values below 0x10 get a '0' to keep
                // exactly two lower-case digits per octet.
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

        // Dollar notation over toHexString's digit pairs, most significant first: U16 0x1234 gives
        // '$12 $34', and the String parsers accept this form back.
        final String hex = toHexString();
        final int n = hex.length();
        // A single octet needs no separator.
        if (n == 2) {
            return (new StringBuffer().append("$").append(hex).toString());
        }

        // Initial capacity only; the buffer grows as needed.
        final StringBuffer sb = new StringBuffer(n * 2 - 1);

        for (int i = 0; i < n;) {
            // Each pair is prefixed with '$' and followed by a space unless it is the last, which
            // relies on an even digit count.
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
        // Refuses values wider than a Java long before delegating to the type's JValue;
        // DPT_DateTime with 8 octets passes.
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
        // More than 4 octets throws, so DPT_DateTime.intValue() fails while a U24 passes; narrow
        // types with _octets 0 always pass.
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
        // Two-octet limit; a U24 throws here.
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
        // One-octet limit; a U16 throws here.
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
        // char shares the two-octet limit of short.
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
        // No width guard; each type's FValue decides the conversion, and A14's throws.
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
        // get(start, start + length) copies the range into a new set with the field's first bit at
        // index 0. The loop then folds bits in from the top down: month bits 8..11 holding 1, 1,
        // 0, 0 from bit 11 down give 12.
        final BitSet f = get(start, start + length);
        int j;
        // start is reused as the countdown; the widest field read this way is 8 bits, well inside
        // an int.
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
        // Writes exactly bits positions from value, lowest first, clearing zeros as well as
        // setting ones. Higher bits of value are dropped without error, so setField(0, 3, 9)
        // stores 1; range checks, where a type has them, run before the call.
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
            // Null and empty IDs return null, the same as an unknown ID, so callers must test the
            // result.
            return null;
        }
        // blank string param
        if (dptId.length() == 0) {
            // A non-empty ID is first looked up as given and then by the part before its first
            // '.': '5.001' is no key, so '5' returns U8's factory, while '4.002' matches directly
            // and an unknown family gives null.
            return null;
        }
        // convert decimal DPT to main family
        final String baseID = (dptId.indexOf('.') < 0) ? dptId : dptId.substring(0, dptId.indexOf('.'));
        // fully qualified DPT first, then its main family
        return dptFactories.get(dptId) != null ? (Factory) dptFactories.get(dptId) : dptFactories.get(baseID) != null ? (Factory) dptFactories.get(baseID) : null;
    }


    /**
     * Two-bit unsigned value 0..3, registered as family 23. The numeric constructors store the low
     * two bits first and only then test the original argument, so N2(5) throws overflow; no
     * half-built object is returned.
     */
    public static class N2
        extends UnsignedKNXDataPoint
    {

        /**
         * Registered under this exact key in dptFactories.
         */
        public static final String ID = "23";

        /**
         * Two bits, so _octets is 0 and toOctets still produces one octet.
         */
        public static final int BITLENGTH = 2;

        public static final int MIN = 0;

        public static final int MAX = 3;

        public N2()
        {
            super(BITLENGTH);
        }

        public N2(BitSet value)
        {
            super(BITLENGTH, value);
        }

        /**
         * A negative byte is masked to 0xFF before storage, but the test reads the original
         * argument, so (byte)-1 throws underflow.
         */
        public N2(byte value)
        {
            super(BITLENGTH, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Byte.toString(value), Integer.toString(MIN)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Byte.toString(value), Integer.toString(MAX)
                }));
            }
        }

        /**
         * A char is never negative, so only the overflow test can fire.
         */
        public N2(char value)
        {
            super(BITLENGTH, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(MIN)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(MAX)
                }));
            }
        }

        public N2(short value)
        {
            super(BITLENGTH, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Short.toString(value), Integer.toString(MIN)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Short.toString(value), Integer.toString(MAX)
                }));
            }
        }

        public N2(int value)
        {
            super(BITLENGTH, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(MIN)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(MAX)
                }));
            }
        }

        /**
         * Longs such as 4 store their low bits (00) and then throw overflow.
         */
        public N2(long value)
        {
            super(BITLENGTH, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Long.toString(value), Integer.toString(MIN)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Long.toString(value), Integer.toString(MAX)
                }));
            }
        }

        /**
         * byte[] and String inputs are stored without a check; two bits can hold at most 3, the
         * maximum.
         */
        public N2(byte[] value)
        {
            super(BITLENGTH, value);
        }

        public N2(String value)
        {
            super(BITLENGTH, value);
        }

        /**
         * intValue is at most 3 for two bits, so the 255 mask leaves it unchanged.
         */
        public int gets()
        {
            return (255 & intValue());
        }

        public static KNXDataPoint.Factory getFactory()
        {
            // Every overload except make(Object[]) forwards to the matching constructor, so range
            // errors surface as ArithmeticException from make.
            return new KNXDataPoint.Factory() {

                public KNXDataPoint make()
                {
                    return new N2();
                }

                public KNXDataPoint make(BitSet value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(byte value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(char value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(short value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(int value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(long value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(byte[] value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(String value)
                {
                    return new N2(value);
                }

                public KNXDataPoint make(Object[] value)
                {
                    throw new UnsupportedOperationException();
                }

            };
        }

    }

    /**
     * Eight-octet date and time, registered as 19 and 19.001, with seven numeric fields and nine
     * single-bit flags. The year sits in the top octet, bits 56..63, so toOctets puts it last and
     * toHexString first. The raw-bit constructors validate the decoded fields after storing; the
     * field constructor checks its arguments before writing.
     */
    public static class DPT_DateTime
        extends UnsignedKNXDataPoint
    {

        /**
         * Subtype ID; the family key 19 maps to the same factory.
         */
        public static final String ID = "19.001";

        /**
         * 64 bits give _octets 8, which passes longValue's guard but fails intValue's.
         */
        public static final int BITLENGTH = 64;

        /**
         * Field widths and start bits describe the layout from bit 63 down: year 56..63, month
         * 48..51, day of month 40..44, day of week 37..39, hour 32..36, minutes 24..29 and seconds
         * 16..21.
         */
        public static final int YEARBITS = 8;

        public static final int YEARBIT = 56;

        public static final int MONTHBITS = 4;

        public static final int MONTHBIT = 48;

        public static final int DAYOFMONTHBITS = 5;

        public static final int DAYOFMONTHBIT = 40;

        public static final int DAYOFWEEKBITS = 3;

        public static final int DAYOFWEEKBIT = 37;

        public static final int HOUROFDAYBITS = 5;

        public static final int HOUROFDAYBIT = 32;

        public static final int MINUTESBITS = 6;

        public static final int MINUTESBIT = 24;

        public static final int SECONDSBITS = 6;

        public static final int SECONDSBIT = 16;

        /**
         * Flag bits 15 down to 7, one per constructor argument f..clq; bits 0..6, 22..23, 30..31,
         * 45..47 and 52..55 belong to no field or flag.
         */
        public static final int FBIT = 15;

        public static final int WDBIT = 14;

        public static final int NWDBIT = 13;

        public static final int NYBIT = 12;

        public static final int NDBIT = 11;

        public static final int NDOWBIT = 10;

        public static final int NTBIT = 9;

        public static final int SUTIBIT = 8;

        public static final int CLQBIT = 7;

        /**
         * Limits apply to the decoded values; a field can hold more than its maximum (four month
         * bits reach 15), which validateFields rejects.
         */
        public static final int YEARMIN = 0;

        public static final int YEARMAX = 255;

        public static final int MONTHMIN = 1;

        public static final int MONTHMAX = 12;

        public static final int DAYOFMONTHMIN = 1;

        public static final int DAYOFMONTHMAX = 31;

        /**
         * Day of week covers the full 3-bit range 0..7.
         */
        public static final int DAYOFWEEKMIN = 0;

        public static final int DAYOFWEEKMAX = 7;

        public static final int HOUROFDAYMIN = 0;

        /**
         * Hour allows up to 24, while its 5 bits can hold up to 31.
         */
        public static final int HOUROFDAYMAX = 24;

        public static final int MINUTESMIN = 0;

        public static final int MINUTESMAX = 59;

        public static final int SECONDSMIN = 0;

        public static final int SECONDSMAX = 59;

        /**
         * Copies the bits and then validates, so an invalid encoding throws from the constructor.
         */
        public DPT_DateTime(BitSet value)
        {
            super(64, value);
            validateFields();
        }

        /**
         * Octet 0 is the least significant, so the year comes from value[7]. A shorter or null
         * array leaves the high fields zero, and the month check then throws 'Month 0 < 1'.
         */
        public DPT_DateTime(byte[] value)
        {
            super(64, value);
            validateFields();
        }

        /**
         * Null or blank text leaves all bits zero and likewise fails the month check.
         */
        public DPT_DateTime(String value)
        {
            super(64, value);
            validateFields();
        }

        /**
         * Checks every numeric argument before writing, in the order year, month, day of month,
         * day of week, hour, minutes, seconds; the first failure throws with a message such as
         * 'Month 13 > 12'.
         */
        public DPT_DateTime(int year, int month, int dayOfMonth, int dayOfWeek, int hourOfDay, int minutes, int seconds, boolean f, boolean wd, boolean nwd, boolean ny, boolean nd, boolean ndow, boolean nt, boolean suti, boolean clq)
        {
            super(64);
            if (year < YEARMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("Year ").append(Integer.toString(year)).
                    toString(), Integer.toString(YEARMIN)
                }));
            }
            if (year > YEARMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("Year ").append(Integer.toString(year)).
                    toString(), Integer.toString(YEARMAX)
                }));
            }
            if (month < MONTHMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("Month ").append(Integer.toString(month)).
                    toString(), Integer.toString(MONTHMIN)
                }));
            }
            if (month > MONTHMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("Month ").append(Integer.toString(month)).
                    toString(), Integer.toString(MONTHMAX)
                }));
            }
            if (dayOfMonth < DAYOFMONTHMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfMonth ").
                    append(Integer.toString(dayOfMonth)).
                    toString(), Integer.toString(DAYOFMONTHMIN)
                }));
            }
            if (dayOfMonth > DAYOFMONTHMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfMonth ").
                    append(Integer.toString(dayOfMonth)).
                    toString(), Integer.toString(DAYOFMONTHMAX)
                }));
            }
            if (dayOfWeek < DAYOFWEEKMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfWeek ").
                    append(Integer.toString(dayOfWeek)).
                    toString(), Integer.toString(DAYOFWEEKMIN)
                }));
            }
            if (dayOfWeek > DAYOFWEEKMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfWeek ").
                    append(Integer.toString(dayOfWeek)).
                    toString(), Integer.toString(DAYOFWEEKMAX)
                }));
            }
            if (hourOfDay < HOUROFDAYMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("HourOfDay ").
                    append(Integer.toString(hourOfDay)).
                    toString(), Integer.toString(HOUROFDAYMIN)
                }));
            }
            if (hourOfDay > HOUROFDAYMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("HourOfDay ").
                    append(Integer.toString(hourOfDay)).
                    toString(), Integer.toString(HOUROFDAYMAX)
                }));
            }
            if (minutes < MINUTESMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("Minutes ").
                    append(Integer.toString(minutes)).
                    toString(), Integer.toString(MINUTESMIN)
                }));
            }
            if (minutes > MINUTESMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("Minutes ").
                    append(Integer.toString(minutes)).
                    toString(), Integer.toString(MINUTESMAX)
                }));
            }
            if (seconds < SECONDSMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("Seconds ").
                    append(Integer.toString(seconds)).
                    toString(), Integer.toString(SECONDSMIN)
                }));
            }
            if (seconds > SECONDSMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("Seconds ").
                    append(Integer.toString(seconds)).
                    toString(), Integer.toString(SECONDSMAX)
                }));
            }
            // Each range check above keeps its value inside its field width, so none of these
            // writes loses bits; the flags go to their single bits afterwards.
            setField(YEARBIT, YEARBITS, year);
            setField(MONTHBIT, MONTHBITS, month);
            setField(DAYOFMONTHBIT, DAYOFMONTHBITS, dayOfMonth);
            setField(DAYOFWEEKBIT, DAYOFWEEKBITS, dayOfWeek);
            setField(HOUROFDAYBIT, HOUROFDAYBITS, hourOfDay);
            setField(MINUTESBIT, MINUTESBITS, minutes);
            setField(SECONDSBIT, SECONDSBITS, seconds);
            set(FBIT, f);
            set(WDBIT, wd);
            set(NWDBIT, nwd);
            set(NYBIT, ny);
            set(NDBIT, nd);
            set(NDOWBIT, ndow);
            set(NTBIT, nt);
            set(SUTIBIT, suti);
            set(CLQBIT, clq);
        }

        /**
         * getField reassembles bits 56..63 most significant first, giving 0..255.
         */
        public int getYear()
        {
            return getField(YEARBIT, YEARBITS);
        }

        public int getMonth()
        {
            return getField(MONTHBIT, MONTHBITS);
        }

        public int getDayOfMonth()
        {
            return getField(DAYOFMONTHBIT, DAYOFMONTHBITS);
        }

        /**
         * Three bits at 37..39, read as 0..7.
         */
        public int getDayOfWeek()
        {
            return getField(DAYOFWEEKBIT, DAYOFWEEKBITS);
        }

        public int getHourOfDay()
        {
            return getField(HOUROFDAYBIT, HOUROFDAYBITS);
        }

        public int getMinutes()
        {
            return getField(MINUTESBIT, MINUTESBITS);
        }

        public int getSeconds()
        {
            return getField(SECONDSBIT, SECONDSBITS);
        }

        /**
         * The get forms return 0 or 1 for use as MessageFormat arguments; the is forms below
         * return the same bits as booleans.
         */
        public int getF()
        {
            return (get(FBIT) ? 1 : 0);
        }

        public int getWD()
        {
            return (get(WDBIT) ? 1 : 0);
        }

        public int getNWD()
        {
            return (get(NWDBIT) ? 1 : 0);
        }

        public int getNY()
        {
            return (get(NYBIT) ? 1 : 0);
        }

        public int getND()
        {
            return (get(NDBIT) ? 1 : 0);
        }

        public int getNDOW()
        {
            return (get(NDOWBIT) ? 1 : 0);
        }

        public int getNT()
        {
            return (get(NTBIT) ? 1 : 0);
        }

        public int getSUTI()
        {
            return (get(SUTIBIT) ? 1 : 0);
        }

        public int getCLQ()
        {
            return (get(CLQBIT) ? 1 : 0);
        }

        /**
         * Boolean view of bit 15, the same bit getF returns as a number.
         */
        public boolean isF()
        {
            return get(FBIT);
        }

        public boolean isWD()
        {
            return get(WDBIT);
        }

        public boolean isNWD()
        {
            return get(NWDBIT);
        }

        public boolean isNY()
        {
            return get(NYBIT);
        }

        public boolean isND()
        {
            return get(NDBIT);
        }

        public boolean isNDOW()
        {
            return get(NDOWBIT);
        }

        public boolean isNT()
        {
            return get(NTBIT);
        }

        public boolean isSUTI()
        {
            return get(SUTIBIT);
        }

        public boolean isCLQ()
        {
            return get(CLQBIT);
        }

        /**
         * Decodes each field from the stored bits and applies the same limits in the same order as
         * the field constructor, so the message names the first bad field: month bits holding 13
         * give 'Month 13 > 12'.
         */
        private void validateFields()
        {
            int field = getField(YEARBIT, YEARBITS);
            if (field < YEARMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("Year ").append(Integer.toString(field)).
                    toString(), Integer.toString(YEARMIN)
                }));
            }
            if (field > YEARMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("Year ").append(Integer.toString(field)).
                    toString(), Integer.toString(YEARMAX)
                }));
            }
            // Four month bits can hold 0 and 13..15, which fail here.
            field = getField(MONTHBIT, MONTHBITS);
            if (field < MONTHMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("Month ").append(Integer.toString(field)).
                    toString(), Integer.toString(MONTHMIN)
                }));
            }
            if (field > MONTHMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("Month ").append(Integer.toString(field)).
                    toString(), Integer.toString(MONTHMAX)
                }));
            }
            // Day of month 0 is the only failing 5-bit value.
            field = getField(DAYOFMONTHBIT, DAYOFMONTHBITS);
            if (field < DAYOFMONTHMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfMonth ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(DAYOFMONTHMIN)
                }));
            }
            if (field > DAYOFMONTHMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfMonth ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(DAYOFMONTHMAX)
                }));
            }
            field = getField(DAYOFWEEKBIT, DAYOFWEEKBITS);
            if (field < DAYOFWEEKMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfWeek ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(DAYOFWEEKMIN)
                }));
            }
            if (field > DAYOFWEEKMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("DayOfWeek ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(DAYOFWEEKMAX)
                }));
            }
            // Five hour bits can hold 25..31, which fail here.
            field = getField(HOUROFDAYBIT, HOUROFDAYBITS);
            if (field < HOUROFDAYMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().
                    append("HourOfDay ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(HOUROFDAYMIN)
                }));
            }
            if (field > HOUROFDAYMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().
                    append("HourOfDay ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(HOUROFDAYMAX)
                }));
            }
            // Six minute bits can hold 60..63, which fail here.
            field = getField(MINUTESBIT, MINUTESBITS);
            if (field < MINUTESMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().append("Minutes ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(MINUTESMIN)
                }));
            }
            if (field > MINUTESMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().append("Minutes ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(MINUTESMAX)
                }));
            }
            // Seconds follow the same 0..59 rule as minutes.
            field = getField(SECONDSBIT, SECONDSBITS);
            if (field < SECONDSMIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    new StringBuffer().append("Seconds ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(SECONDSMIN)
                }));
            }
            if (field > SECONDSMAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    new StringBuffer().append("Seconds ").
                    append(Integer.toString(field)).
                    toString(), Integer.toString(SECONDSMAX)
                }));
            }
        }

        /**
         * Passes sixteen Integer arguments: {0} year, {1} month, {2} day of month, {3} day of
         * week, {4} hour, {5} minutes, {6} seconds, then {7}..{15} the flags F, WD, NWD, NY, ND,
         * NDOW, NT, SUTI and CLQ; the caller's pattern picks what to show.
         */
        public String toString(MessageFormat format)
        {
            return format.format(new Object[]{
                new Integer(getYear()), new Integer(getMonth()),
                new Integer(getDayOfMonth()), new Integer(getDayOfWeek()),
                new Integer(getHourOfDay()), new Integer(getMinutes()),
                new Integer(getSeconds()), new Integer(getF()),
                new Integer(getWD()), new Integer(getNWD()),
                new Integer(getNY()), new Integer(getND()),
                new Integer(getNDOW()), new Integer(getNT()),
                new Integer(getSUTI()), new Integer(getCLQ())
            });
        }

        public static KNXDataPoint.Factory getFactory()
        {
            // make() and the primitive overloads throw because the type has no such constructors;
            // only BitSet, byte[] and String inputs build an instance.
            return new KNXDataPoint.Factory() {

                public KNXDataPoint make()
                {
                    throw new UnsupportedOperationException();
                }

                public KNXDataPoint make(BitSet value)
                {
                    return new DPT_DateTime(value);
                }

                public KNXDataPoint make(byte value)
                {
                    throw new UnsupportedOperationException();
                }

                public KNXDataPoint make(char value)
                {
                    throw new UnsupportedOperationException();
                }

                public KNXDataPoint make(short value)
                {
                    throw new UnsupportedOperationException();
                }

                public KNXDataPoint make(int value)
                {
                    throw new UnsupportedOperationException();
                }

                public KNXDataPoint make(long value)
                {
                    throw new UnsupportedOperationException();
                }

                public KNXDataPoint make(byte[] value)
                {
                    return new DPT_DateTime(value);
                }

                public KNXDataPoint make(String value)
                {
                    return new DPT_DateTime(value);
                }

                public KNXDataPoint make(Object[] value)
                {
                    throw new UnsupportedOperationException();
                }

            };
        }

    }

    /**
     * Sixteen independent flag bits, registered as 22. The numeric constructors store the value
     * without checks, so B16(0x8001) sets b15 and b0.
     */
    public static class B16
        extends UnsignedKNXDataPoint
    {

        public static final String ID = "22";

        public static final int BITLENGTH = 16;

        /**
         * Each B..BIT constant is simply its own bit index, 15 down to 0.
         */
        public static final int B15BIT = 15;

        public static final int B14BIT = 14;

        public static final int B13BIT = 13;

        public static final int B12BIT = 12;

        public static final int B11BIT = 11;

        public static final int B10BIT = 10;

        public static final int B9BIT = 9;

        public static final int B8BIT = 8;

        public static final int B7BIT = 7;

        public static final int B6BIT = 6;

        public static final int B5BIT = 5;

        public static final int B4BIT = 4;

        public static final int B3BIT = 3;

        public static final int B2BIT = 2;

        public static final int B1BIT = 1;

        public static final int B0BIT = 0;

        /**
         * All sixteen flags clear.
         */
        public B16()
        {
            super(BITLENGTH);
        }

        public B16(BitSet value)
        {
            super(BITLENGTH, value);
        }

        public B16(byte value)
        {
            super(BITLENGTH, value);
        }

        public B16(char value)
        {
            super(BITLENGTH, value);
        }

        public B16(short value)
        {
            super(BITLENGTH, value);
        }

        public B16(int value)
        {
            super(BITLENGTH, value);
        }

        public B16(long value)
        {
            super(BITLENGTH, value);
        }

        public B16(byte[] value)
        {
            super(BITLENGTH, value);
        }

        public B16(String value)
        {
            super(BITLENGTH, value);
        }

        /**
         * Arguments run from b15 down to b0, most significant first, the same order
         * toString(MessageFormat) uses.
         */
        public B16(boolean b15, boolean b14, boolean b13, boolean b12, boolean b11, boolean b10, boolean b9, boolean b8, boolean b7, boolean b6, boolean b5, boolean b4, boolean b3, boolean b2, boolean b1, boolean b0)
        {
            super(BITLENGTH);
            set(B15BIT, b15);
            set(B14BIT, b14);
            set(B13BIT, b13);
            set(B12BIT, b12);
            set(B11BIT, b11);
            set(B10BIT, b10);
            set(B9BIT, b9);
            set(B8BIT, b8);
            set(B7BIT, b7);
            set(B6BIT, b6);
            set(B5BIT, b5);
            set(B4BIT, b4);
            set(B3BIT, b3);
            set(B2BIT, b2);
            set(B1BIT, b1);
            set(B0BIT, b0);
        }

        /**
         * Reads bit 15, the top bit of the second octet in toOctets.
         */
        public boolean isb15()
        {
            return get(B15BIT);
        }

        public boolean isb14()
        {
            return get(B14BIT);
        }

        public boolean isb13()
        {
            return get(B13BIT);
        }

        public boolean isb12()
        {
            return get(B12BIT);
        }

        public boolean isb11()
        {
            return get(B11BIT);
        }

        public boolean isb10()
        {
            return get(B10BIT);
        }

        public boolean isb9()
        {
            return get(B9BIT);
        }

        public boolean isb8()
        {
            return get(B8BIT);
        }

        public boolean isb7()
        {
            return get(B7BIT);
        }

        public boolean isb6()
        {
            return get(B6BIT);
        }

        public boolean isb5()
        {
            return get(B5BIT);
        }

        public boolean isb4()
        {
            return get(B4BIT);
        }

        public boolean isb3()
        {
            return get(B3BIT);
        }

        public boolean isb2()
        {
            return get(B2BIT);
        }

        public boolean isb1()
        {
            return get(B1BIT);
        }

        public boolean isb0()
        {
            return get(B0BIT);
        }

        /**
         * 0 or 1 form of each flag for MessageFormat arguments.
         */
        public int getb15()
        {
            return (get(B15BIT) ? 1 : 0);
        }

        public int getb14()
        {
            return (get(B14BIT) ? 1 : 0);
        }

        public int getb13()
        {
            return (get(B13BIT) ? 1 : 0);
        }

        public int getb12()
        {
            return (get(B12BIT) ? 1 : 0);
        }

        public int getb11()
        {
            return (get(B11BIT) ? 1 : 0);
        }

        public int getb10()
        {
            return (get(B10BIT) ? 1 : 0);
        }

        public int getb9()
        {
            return (get(B9BIT) ? 1 : 0);
        }

        public int getb8()
        {
            return (get(B8BIT) ? 1 : 0);
        }

        public int getb7()
        {
            return (get(B7BIT) ? 1 : 0);
        }

        public int getb6()
        {
            return (get(B6BIT) ? 1 : 0);
        }

        public int getb5()
        {
            return (get(B5BIT) ? 1 : 0);
        }

        public int getb4()
        {
            return (get(B4BIT) ? 1 : 0);
        }

        public int getb3()
        {
            return (get(B3BIT) ? 1 : 0);
        }

        public int getb2()
        {
            return (get(B2BIT) ? 1 : 0);
        }

        public int getb1()
        {
            return (get(B1BIT) ? 1 : 0);
        }

        public int getb0()
        {
            return (get(B0BIT) ? 1 : 0);
        }

        /**
         * Arguments {0}..{15} are b15..b0, so {0} is the top bit.
         */
        public String toString(MessageFormat format)
        {
            return (format.format(new Object[]{
                new Integer(getb15()), new Integer(getb14()),
                new Integer(getb13()), new Integer(getb12()),
                new Integer(getb11()), new Integer(getb10()),
                new Integer(getb9()), new Integer(getb8()),
                new Integer(getb7()), new Integer(getb6()),
                new Integer(getb5()), new Integer(getb4()),
                new Integer(getb3()), new Integer(getb2()),
                new Integer(getb1()), new Integer(getb0())
            }));
        }

        public static KNXDataPoint.Factory getFactory()
        {
            // Every input kind but Object[] is supported; the numeric forms keep the low 16 bits.
            return new KNXDataPoint.Factory() {

                public KNXDataPoint make()
                {
                    return new B16();
                }

                public KNXDataPoint make(BitSet value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(byte value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(char value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(short value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(int value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(long value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(byte[] value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(String value)
                {
                    return new B16(value);
                }

                public KNXDataPoint make(Object[] value)
                {
                    throw new UnsupportedOperationException();
                }

            };
        }

    }


    /**
     * Fourteen-character Latin-1 string held as an array of single-character datapoints in s, not
     * in the inherited bits. Text goes through A14.parse, and input beyond 14 characters is
     * dropped.
     */
    public static class DPT_String_8859_1 extends A14 {

        /**
         * Registered under this exact key; plain 16 maps to the ASCII variant.
         */
        public static final String ID = "16.001";

        /**
         * Fills all 14 slots with zero characters so every slot is non-null before the public
         * constructors overwrite the ones they use.
         */
        private DPT_String_8859_1() {
            s = new DPT_Char_8859_1[LENGTH];
            for (int i = 0; i < LENGTH; ++i) {
                s[i] = new DPT_Char_8859_1();
            }
        }

        /**
         * Replaces every slot with a fresh zero character.
         */
        private void initAsEmptyString() {
            for (int i = 0; i < LENGTH; ++i) {
                s[i] = new DPT_Char_8859_1();
            }
        }

        public DPT_String_8859_1(String text) {
            this();
            // Null, empty or the two-character text of a pair of double quotes all give an empty
            // string. Anything else goes to parse: quoted text is taken literally, '#' and '$' are
            // hex, and plain text is read as space-separated decimal codes, so an unquoted word
            // throws NumberFormatException.
            if ((text != null && text.length() != 0) && !((text.length() == 2) && (text.charAt(0) == '\"') && (text.charAt(1) == '\"'))) {
                // parse returns at most 14 bytes, so the index stays inside s.
                byte b[] = parse(text);
                for (int i = 0; i < b.length; ++i) {
                    // The Latin-1 character keeps all 8 bits of each byte.
                    s[i] = new DPT_Char_8859_1(b[i]);
                }
                // Slots after the text are reset to zero, which later ends the string in
                // toString(MessageFormat).
                for (int i = b.length; i < LENGTH; ++i) {
                    s[i] = new DPT_Char_8859_1();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_8859_1(byte[] bytes) {
            this();
            if (bytes != null && bytes.length != 0) {
                // Math.min caps the copy at 14; a longer array is cut.
                int i, l = Math.min(bytes.length, LENGTH);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_8859_1(bytes[i]);
                }
                for (i = l; i < LENGTH; ++i) {
                    s[i] = new DPT_Char_8859_1();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_8859_1(char[] chars) {
            this();
            if (chars != null && chars.length != 0) {
                // Each char goes through the 8-bit character constructor, which keeps only the low
                // 8 bits: code 233 stays 233, while a char above 255 loses its high byte.
                int i, l = Math.min(chars.length, LENGTH);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_8859_1(chars[i]);
                }
                for (i = l; i < LENGTH; ++i) {
                    s[i] = new DPT_Char_8859_1();
                }
            } else {
                initAsEmptyString();
            }
        }

        public static KNXDataPoint.Factory getFactory() {
            // Only the no-argument, byte[] and String forms are supported; the char[] constructor
            // has no factory route.
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    return new DPT_String_8859_1();
                }

                public KNXDataPoint make(BitSet bits) {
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

                public KNXDataPoint make(byte[] bytes) {
                    return new DPT_String_8859_1(bytes);
                }

                public KNXDataPoint make(String value) {
                    return new DPT_String_8859_1(value);
                }

                public KNXDataPoint make(Object[] values) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * Fourteen-character string whose characters are masked to 7 bits, registered as 16 and
     * 16.000. Apart from the character type it follows the same construction paths as the Latin-1
     * variant.
     */
    public static class DPT_String_ASCII extends A14 {

        /**
         * Registered under both this key and the family key 16.
         */
        public static final String ID = "16.000";

        /**
         * Fills all 14 slots with zero characters.
         */
        private DPT_String_ASCII() {
            s = new DPT_Char_ASCII[LENGTH];
            for (int i = 0; i < LENGTH; ++i) {
                s[i] = new DPT_Char_ASCII();
            }
        }

        private void initAsEmptyString() {
            for (int i = 0; i < LENGTH; ++i) {
                s[i] = new DPT_Char_ASCII();
            }
        }

        public DPT_String_ASCII(String text) {
            this();
            // Same empty-input rule as the Latin-1 variant: null, empty or a bare pair of quotes.
            if ((text != null && text.length() != 0) && !((text.length() == 2) && (text.charAt(0) == '\"') && (text.charAt(1) == '\"'))) {
                byte b[] = parse(text);
                for (int i = 0; i < b.length; ++i) {
                    // Each byte loses bit 7 in the ASCII character: 0xC1 becomes 0x41.
                    s[i] = new DPT_Char_ASCII(b[i]);
                }
                for (int i = b.length; i < LENGTH; ++i) {
                    s[i] = new DPT_Char_ASCII();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_ASCII(byte[] bytes) {
            this();
            if (bytes != null && bytes.length != 0) {
                // Cut at 14 entries.
                int i, l = Math.min(bytes.length, LENGTH);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_ASCII(bytes[i]);
                }
                for (i = l; i < LENGTH; ++i) {
                    s[i] = new DPT_Char_ASCII();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_ASCII(char[] chars) {
            this();
            if (chars != null && chars.length != 0) {
                // chars are masked with 127, so code 233 becomes 105.
                int i, l = Math.min(chars.length, LENGTH);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_ASCII(chars[i]);
                }
                for (i = l; i < LENGTH; ++i) {
                    s[i] = new DPT_Char_ASCII();
                }
            } else {
                initAsEmptyString();
            }
        }

        public static KNXDataPoint.Factory getFactory() {
            // Same supported inputs as the Latin-1 factory.
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    return new DPT_String_ASCII();
                }

                public KNXDataPoint make(BitSet bits) {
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

                public KNXDataPoint make(byte[] bytes) {
                    return new DPT_String_ASCII(bytes);
                }

                public KNXDataPoint make(String value) {
                    return new DPT_String_ASCII(value);
                }

                public KNXDataPoint make(Object[] values) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * Eight independent flag bits, registered as 21; numeric input is stored unchecked in the low
     * 8 bits.
     */
    public static class B8 extends UnsignedKNXDataPoint {

        public static final String ID = "21";

        public static final int BITLENGTH = 8;

        public B8() {
            super(BITLENGTH);
        }

        public B8(BitSet bits) {
            super(BITLENGTH, bits);
        }

        public B8(byte value) {
            super(BITLENGTH, value);
        }

        public B8(char value) {
            super(BITLENGTH, value);
        }

        public B8(short value) {
            super(BITLENGTH, value);
        }

        public B8(int value) {
            super(BITLENGTH, value);
        }

        public B8(long value) {
            super(BITLENGTH, value);
        }

        public B8(byte[] bytes) {
            super(BITLENGTH, bytes);
        }

        public B8(String text) {
            super(BITLENGTH, text);
        }

        /**
         * Arguments run from b7 down to b0; the index constants below are compile-time constants,
         * so declaring them after this constructor makes no difference.
         */
        public B8(boolean b7, boolean b6, boolean b5, boolean b4, boolean b3, boolean b2, boolean b1, boolean b0) {
            super(BITLENGTH);
            set(B7BIT, b7);
            set(B6BIT, b6);
            set(B5BIT, b5);
            set(B4BIT, b4);
            set(B3BIT, b3);
            set(B2BIT, b2);
            set(B1BIT, b1);
            set(B0BIT, b0);
        }

        /**
         * Each constant is its own bit index.
         */
        public static final int B7BIT = 7;
        public static final int B6BIT = 6;
        public static final int B5BIT = 5;
        public static final int B4BIT = 4;
        public static final int B3BIT = 3;
        public static final int B2BIT = 2;
        public static final int B1BIT = 1;
        public static final int B0BIT = 0;

        public boolean isb7() {
            return get(B7BIT);
        }

        public boolean isb6() {
            return get(B6BIT);
        }

        public boolean isb5() {
            return get(B5BIT);
        }

        public boolean isb4() {
            return get(B4BIT);
        }

        public boolean isb3() {
            return get(B3BIT);
        }

        public boolean isb2() {
            return get(B2BIT);
        }

        public boolean isb1() {
            return get(B1BIT);
        }

        public boolean isb0() {
            return get(B0BIT);
        }

        public int getb7() {
            return get(B7BIT) ? 1 : 0;
        }

        public int getb6() {
            return get(B6BIT) ? 1 : 0;
        }

        public int getb5() {
            return get(B5BIT) ? 1 : 0;
        }

        public int getb4() {
            return get(B4BIT) ? 1 : 0;
        }

        public int getb3() {
            return get(B3BIT) ? 1 : 0;
        }

        public int getb2() {
            return get(B2BIT) ? 1 : 0;
        }

        public int getb1() {
            return get(B1BIT) ? 1 : 0;
        }

        public int getb0() {
            return get(B0BIT) ? 1 : 0;
        }

        @Override
        public String toString(MessageFormat format) {
            // Arguments {0}..{7} are b7..b0.
            return format.format(new Object[]{new Integer(getb7()), new Integer(getb6()), new Integer(getb5()), new Integer(getb4()), new Integer(getb3()), new Integer(getb2()), new Integer(getb1()), new Integer(getb0())});
        }

        public static Factory getFactory() {
            // Builds B8 for every input kind except Object[].
            return new Factory() {
                public KNXDataPoint make() {
                    return new KNXDataPoint.B8();
                }

                public KNXDataPoint make(BitSet bits) {
                    return new KNXDataPoint.B8(bits);
                }

                public KNXDataPoint make(byte value) {
                    return new KNXDataPoint.B8(value);
                }

                public KNXDataPoint make(char value) {
                    return new KNXDataPoint.B8(value);
                }

                public KNXDataPoint make(short value) {
                    return new KNXDataPoint.B8(value);
                }

                public KNXDataPoint make(int value) {
                    return new KNXDataPoint.B8(value);
                }

                public KNXDataPoint make(long value) {
                    return new KNXDataPoint.B8(value);
                }

                public KNXDataPoint make(byte[] bytes) {
                    return new KNXDataPoint.B8(bytes);
                }

                public KNXDataPoint make(String value) {
                    return new KNXDataPoint.B8(value);
                }

                public KNXDataPoint make(Object[] values) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * Unsigned 8-bit value registered as 20, with N2's store-then-check pattern over 0..255.
     */
    public static class N8 extends UnsignedKNXDataPoint {

        public static final String ID = "20";

        public static final int BITLENGTH = 8;

        public N8() {
            super(BITLENGTH);
        }

        public N8(BitSet bits) {
            super(BITLENGTH, bits);
        }

        /**
         * Every negative byte fails: (byte)-1 is stored as 0xFF, then the original -1 is below
         * MIN.
         */
        public N8(byte value) {
            super(BITLENGTH, value);
            if (value < MIN)
                throw new ArithmeticException(underflow.format(new Object[]{Byte.toString(value), Integer.toString(MIN)}));
            if (value > MAX)
                throw new ArithmeticException(overflow.format(new Object[]{Byte.toString(value), Integer.toString(MAX)}));
        }

        /**
         * A char above 255 is stored as its low byte and then rejected.
         */
        public N8(char value) {
            super(BITLENGTH, value);
            if (value < MIN)
                throw new ArithmeticException(underflow.format(new Object[]{Integer.toString(value), Integer.toString(MIN)}));
            if (value > MAX)
                throw new ArithmeticException(overflow.format(new Object[]{Integer.toString(value), Integer.toString(MAX)}));
        }

        public N8(short value) {
            super(BITLENGTH, value);
            if (value < MIN)
                throw new ArithmeticException(underflow.format(new Object[]{Short.toString(value), Integer.toString(MIN)}));
            if (value > MAX)
                throw new ArithmeticException(overflow.format(new Object[]{Short.toString(value), Integer.toString(MAX)}));
        }

        /**
         * 256 stores 0x00 and then throws overflow.
         */
        public N8(int value) {
            super(BITLENGTH, value);
            if (value < MIN)
                throw new ArithmeticException(underflow.format(new Object[]{Integer.toString(value), Integer.toString(MIN)}));
            if (value > MAX)
                throw new ArithmeticException(overflow.format(new Object[]{Integer.toString(value), Integer.toString(MAX)}));
        }

        public N8(long value) {
            super(BITLENGTH, value);
            if (value < MIN)
                throw new ArithmeticException(underflow.format(new Object[]{Long.toString(value), Integer.toString(MIN)}));
            if (value > MAX)
                throw new ArithmeticException(overflow.format(new Object[]{Long.toString(value), Integer.toString(MAX)}));
        }

        /**
         * byte[] and String skip the check; 8 bits cannot exceed 255.
         */
        public N8(byte[] bytes) {
            super(BITLENGTH, bytes);
        }

        public N8(String text) {
            super(BITLENGTH, text);
        }

        /**
         * MIN and MAX are the full unsigned octet range.
         */
        public static final int MIN = 0;
        public static final int MAX = 255;

        /**
         * Liefert den aktuellen Wert des Feldes, dargestellt als positiver Wert.
         *
         * @return Wert des Feldes.
         */
        public int getField1() {
            // intValue already lies in 0..255 for an 8-bit unsigned type; the mask keeps that
            // explicit.
            return 0x00FF & intValue();
        }

        public static Factory getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new Factory() {
                public KNXDataPoint make() {
                    return new N8();
                }

                public KNXDataPoint make(BitSet bits) {
                    return new N8(bits);
                }

                public KNXDataPoint make(byte value) {
                    return new N8(value);
                }

                public KNXDataPoint make(char value) {
                    return new N8(value);
                }

                public KNXDataPoint make(short value) {
                    return new N8(value);
                }

                public KNXDataPoint make(int value) {
                    return new N8(value);
                }

                public KNXDataPoint make(long value) {
                    return new N8(value);
                }

                public KNXDataPoint make(byte[] bytes) {
                    return new N8(bytes);
                }

                public KNXDataPoint make(String value) {
                    return new N8(value);
                }

                public KNXDataPoint make(Object[] values) {
                    throw new UnsupportedOperationException();
                }
            };
        }


    }

    /**
     * Scene number in the low 6 bits of one octet, registered as 17.001; bits 6 and 7 are stored
     * but not read by getSceneNumber.
     */
    public static class DPT_SceneNumber extends KNXDataPoint.UnsignedKNXDataPoint {

        /**
         * Exact key; the family key 17 gives plain U8.
         */
        public static final String ID = "17.001";

        public static final int BITLENGTH = 8;

        /**
         * Zero value without validation; scene 0 is valid anyway.
         */
        public DPT_SceneNumber() {
            super(BITLENGTH);
        }

        /**
         * Konstruktor.
         *
         * @param bits Bitfolge
         */
        public DPT_SceneNumber(BitSet bits) {
            // Each raw-input constructor stores first and then validates the decoded scene number.
            super(BITLENGTH, bits);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code byte}
         */
        public DPT_SceneNumber(byte value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code char}
         */
        public DPT_SceneNumber(char value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code short}
         */
        public DPT_SceneNumber(short value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code int}
         */
        public DPT_SceneNumber(int value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code long}
         */
        public DPT_SceneNumber(long value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param bytes Wert als Bytefolge
         */
        public DPT_SceneNumber(byte[] bytes) {
            super(BITLENGTH, bytes);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param text Wert als {@link String}
         */
        public DPT_SceneNumber(String text) {
            super(BITLENGTH, text);
            this.validateFields();
        }

        /**
         * Validiert die Felder des Objekts.
         */
        private void validateFields() {
            // getSceneNumber reads only 6 bits, so its result lies in 0..63: raw 200 (binary
            // 11001000) decodes as 8 and passes.
            int sceneNumber = getSceneNumber();
            if (sceneNumber < SCENENUMBERMIN)
                throw new ArithmeticException(underflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMIN)}));
            if (sceneNumber > SCENENUMBERMAX)
                throw new ArithmeticException(overflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMAX)}));
        }

        //sceneNumber:
        public static final int SCENENUMBERBITS = 6;
        /**
         * Field starts at bit 0 and spans 6 bits.
         */
        public static final int SCENENUMBERBIT = 0;
        public static final int SCENENUMBERMIN = 0;
        public static final int SCENENUMBERMAX = 63;

        /**
         * Liefert Wert von sceneNumber.
         *
         * @return the sceneNumber
         */
        public int getSceneNumber() {
            // getField over bits 0..5.
            return getField(SCENENUMBERBIT, SCENENUMBERBITS);
        }

        public static Factory getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new Factory() {
                public KNXDataPoint make() {
                    return new DPT_SceneNumber();
                }

                public KNXDataPoint make(BitSet bits) {
                    return new DPT_SceneNumber(bits);
                }

                public KNXDataPoint make(byte value) {
                    return new DPT_SceneNumber(value);
                }

                public KNXDataPoint make(char value) {
                    return new DPT_SceneNumber(value);
                }

                public KNXDataPoint make(short value) {
                    return new DPT_SceneNumber(value);
                }

                public KNXDataPoint make(int value) {
                    return new DPT_SceneNumber(value);
                }

                public KNXDataPoint make(long value) {
                    return new DPT_SceneNumber(value);
                }

                public KNXDataPoint make(byte[] bytes) {
                    return new DPT_SceneNumber(bytes);
                }

                public KNXDataPoint make(String value) {
                    return new DPT_SceneNumber(value);
                }

                public KNXDataPoint make(Object[] values) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * One octet with a control flag in bit 7 and the scene number in bits 0..5, registered as
     * 18.001; bit 6 is not read by any accessor.
     */
    public static class DPT_SceneControl extends KNXDataPoint.UnsignedKNXDataPoint {

        /**
         * Exact key; the family key 18 gives plain U8.
         */
        public static final String ID = "18.001";

        public static final int BITLENGTH = 8;

        public DPT_SceneControl() {
            super(BITLENGTH);
        }

        /**
         * Konstruktor.
         *
         * @param bits Bitfolge
         */
        public DPT_SceneControl(BitSet bits) {
            // Raw inputs are validated after storing, using only the 6 scene bits.
            super(BITLENGTH, bits);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code byte}
         */
        public DPT_SceneControl(byte value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code char}
         */
        public DPT_SceneControl(char value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code short}
         */
        public DPT_SceneControl(short value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code int}
         */
        public DPT_SceneControl(int value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param value Wert als {@code long}
         */
        public DPT_SceneControl(long value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param bytes Wert als Bytefolge
         */
        public DPT_SceneControl(byte[] bytes) {
            super(BITLENGTH, bytes);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param text Wert als {@link String}
         */
        public DPT_SceneControl(String text) {
            super(BITLENGTH, text);
            this.validateFields();
        }

        /**
         * Konstruktor.
         *
         * @param c           c
         * @param sceneNumber sceneNumber
         */
        public DPT_SceneControl(boolean c, int sceneNumber) {
            // Checks the scene number before writing, then sets bit 7 and the 6-bit field: (true,
            // 5) stores 0x85.
            super(BITLENGTH);

            if (sceneNumber < SCENENUMBERMIN)
                throw new ArithmeticException(underflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMIN)}));
            if (sceneNumber > SCENENUMBERMAX)
                throw new ArithmeticException(overflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMAX)}));

            set(CBIT, c);
            // The range check above keeps the number inside 6 bits, so bit 6 and the control bit
            // stay untouched.
            setField(SCENENUMBERBIT, SCENENUMBERBITS, sceneNumber);
        }

        /**
         * Validiert die Felder des Objekts.
         */
        private void validateFields() {
            // Same decoded-field check as DPT_SceneNumber.
            int sceneNumber = getSceneNumber();
            if (sceneNumber < SCENENUMBERMIN)
                throw new ArithmeticException(underflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMIN)}));
            if (sceneNumber > SCENENUMBERMAX)
                throw new ArithmeticException(overflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMAX)}));
        }

        //C:
        public static final int CBIT = 7;

        /**
         * Liefert Wert c.
         *
         * @return true or false
         */
        public boolean isC() {
            // Control flag in the top bit of the octet.
            return get(CBIT);
        }

        /**
         * 0 or 1 form for MessageFormat.
         */
        public int getC() {
            return get(CBIT) ? 1 : 0;
        }

        //sceneNumber:
        public static final int SCENENUMBERBITS = 6;
        public static final int SCENENUMBERBIT = 0;
        public static final int SCENENUMBERMIN = 0;
        public static final int SCENENUMBERMAX = 63;

        /**
         * Liefert Wert von sceneNumber.
         *
         * @return the sceneNumber
         */
        public int getSceneNumber() {
            // getField over bits 0..5.
            return getField(SCENENUMBERBIT, SCENENUMBERBITS);
        }

        @Override
        public String toString(MessageFormat format) {
            // {0} is the control bit, {1} the scene number.
            return format.format(new Object[]{new Integer(getC()), new Integer(getSceneNumber())});
        }

        public static Factory getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new Factory() {
                public KNXDataPoint make() {
                    return new DPT_SceneControl();
                }

                public KNXDataPoint make(BitSet bits) {
                    return new DPT_SceneControl(bits);
                }

                public KNXDataPoint make(byte value) {
                    return new DPT_SceneControl(value);
                }

                public KNXDataPoint make(char value) {
                    return new DPT_SceneControl(value);
                }

                public KNXDataPoint make(short value) {
                    return new DPT_SceneControl(value);
                }

                public KNXDataPoint make(int value) {
                    return new DPT_SceneControl(value);
                }

                public KNXDataPoint make(long value) {
                    return new DPT_SceneControl(value);
                }

                public KNXDataPoint make(byte[] bytes) {
                    return new KNXDataPoint.DPT_SceneControl(bytes);
                }

                public KNXDataPoint make(String value) {
                    return new KNXDataPoint.DPT_SceneControl(value);
                }

                public KNXDataPoint make(Object[] values) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * Represents a 14 byte value.
     */
    public static abstract class A14 extends KNXDataPoint {

        /**
         * Family key 16; dptFactories maps it to the ASCII subclass.
         */
        public static final String ID = "16";
        /**
         * 14 characters of 8 bits each.
         */
        public static final int BITLENGTH = 112;
        public static final int LENGTH = 14;
        /**
         * Fourteen characters, slot 0 first in the text; subclass constructors fill every slot,
         * and toOctets, the string forms and equals read all 14.
         */
        protected A8[] s;

        /**
         * Chains to KNXDataPoint's private no-argument constructor, so _bits and _octets stay 0
         * and the inherited bits go unused; bits() and octets() are overridden to report the fixed
         * sizes.
         */
        public A14() {
        }

        public int bits() {
            return BITLENGTH;
        }

        public int octets() {
            return LENGTH;
        }

        @Override
        public byte[] toOctets() {
            // Takes the one octet of each character, so octets[0] is the first character; unlike
            // the numeric types, index 0 here is the start of the text, not a least significant
            // octet.
            byte[] octets = new byte[LENGTH];
            for (int i = 0; i < LENGTH; i++) {
                // Each character's toOctets yields exactly one byte.
                System.arraycopy(s[i].toOctets(), 0, octets, i, 1);
            }
            return octets;
        }

        @Override
        public String toBinaryString() {
            // First character's 8 bits first, each most significant bit first.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < LENGTH; i++) {
                sb.append(s[i].toBinaryString());
            }
            return sb.toString();
        }

        @Override
        public String toHexString() {
            // Two hex digits per character, first character first.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < LENGTH; i++) {
                sb.append(s[i].toHexString());
            }
            return sb.toString();
        }

        public String toString(MessageFormat format) {
            // Cuts the text at the first zero octet, so two characters followed by twelve zero
            // slots format as two characters; the bytes are decoded with the platform default
            // charset.
            byte[] octets = toOctets();
            // Determine length of bytes, which are non-zero.
            int length = 0;
            // Counts leading non-zero octets; the empty body is intended, the condition does the
            // work.
            for (; length < octets.length && octets[length] != 0; length++) {
            }
            if (length < octets.length) {
                // Trim the string.
                byte[] string = new byte[length];
                System.arraycopy(octets, 0, string, 0, length);
                octets = string;
            }
            return format.format(new Object[] { new String(octets) });
        }

        /**
         * Numeric access has no meaning for text, so every retriever throws ArithmeticException;
         * longValue..floatValue reach these because _octets 0 passes their guards.
         */
        protected long JValue() {
            throw new ArithmeticException();
        }

        protected int IValue() {
            throw new ArithmeticException();
        }

        protected short SValue() {
            throw new ArithmeticException();
        }

        protected byte BValue() {
            throw new ArithmeticException();
        }

        protected char CValue() {
            throw new ArithmeticException();
        }

        protected float FValue() {
            throw new ArithmeticException();
        }

        /**
         * Expects non-empty text; callers filter null and empty input first. A leading and
         * trailing double quote marks literal text, encoded with the platform default charset.
         */
        protected byte[] parse(String s) {
            byte[] bytes;
            if (s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                // Parse a string to a byte array.
                bytes = s.substring(1, s.length() - 1).getBytes();
            } else if (s.charAt(0) == '#') {
                // Parse a hexadecimal number to a byte array.
                String hex = s.substring(1);
                // Pairs of digits left to right, first pair first: '#4869' gives {0x48, 0x69}, the
                // reverse of parseHexString's order. An odd digit count makes the last substring
                // run past the end and throw StringIndexOutOfBoundsException.
                bytes = new byte[hex.length() / 2];
                for (int i = 0; i < hex.length(); i += 2) {
                    bytes[i / 2] = (Integer.valueOf(hex.substring(i, i + 2),
                            16)).byteValue();
                }
            } else if (s.charAt(0) == '$') {
                // Parse a hexadecimal number to a byte array.
                StringBuffer sb = new StringBuffer();
                // '$48 $69' gives {0x48, 0x69}; a one-digit token is padded, so '$9' becomes 0x09.
                StringTokenizer st = new StringTokenizer(s);
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken().substring(1);
                    if ((tok.length() % 2) > 0) {
                        sb.append('0');
                    }
                    sb.append(tok);
                }
                bytes = new byte[sb.length() / 2];
                for (int i = 0; i < sb.length(); i += 2) {
                    bytes[i / 2] = (Integer.valueOf(sb.substring(i, i + 2),
                            16)).byteValue();
                }
            } else {
                // Parse space delimited decimal numbers.
                StringTokenizer st = new StringTokenizer(s);
                // '72 105' gives {72, 105}; values above 127 wrap through byteValue, so 233
                // becomes the byte -23 with the same bits.
                bytes = new byte[st.countTokens()];
                int i = 0;
                while (st.hasMoreTokens()) {
                    bytes[i] = (Integer.valueOf(st.nextToken(), 10)).byteValue();
                    i++;
                }
            }
            // Results longer than 14 bytes are cut to 14.
            if (bytes.length > LENGTH) {
                byte[] string = new byte[LENGTH];
                System.arraycopy(bytes, 0, string, 0, LENGTH);
                return string;
            }
            return bytes;
        }

        /**
         * Equal when all 14 character slots are equal as bit sets. The instanceof test admits both
         * A14 subclasses, so an ASCII and a Latin-1 string holding the same bytes compare equal.
         */
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (!(object instanceof A14)) {
                return false;
            }
            A14 dpt = (A14) object;
            return Arrays.equals(s, dpt.s);
        }
    }

    /**
     * Represents a 32 bit value.
     */
    public static class V32 extends SignedKNXDataPoint {

        /**
         * Signed 32-bit value registered as 13; reads go through SignedKNXDataPoint, whose IValue
         * assembles all 32 bits into an int so bit 31 is the sign.
         */
        public static final String ID = "13";
        public static final int BITLENGTH = 32;
        /**
         * Full int range, matching the 32-bit two's-complement width.
         */
        public static final int MIN = -2147483648;
        public static final int MAX = 2147483647;

        public V32() {
            super(BITLENGTH);
        }

        public V32(BitSet bitSet) {
            super(BITLENGTH, bitSet);
        }

        public V32(byte b) {
            // Widening to int routes the byte through the int constructor, which keeps 32 bits:
            // (byte)-1 stores all 32 bits set and reads back as -1.
            super(BITLENGTH, (int) b);
        }

        public V32(char c) {
            // A char is unsigned, so bits 16..31 stay zero.
            super(BITLENGTH, c);
        }

        public V32(short s) {
            super(BITLENGTH, s);
        }

        public V32(int i) {
            // The int's 32 bits are stored as they are.
            super(BITLENGTH, i);
        }

        public V32(long l) {
            // A long keeps only its low 32 bits: 0x100000001L reads back as 1.
            super(BITLENGTH, l);
        }

        public V32(byte[] octets) {
            // Up to four octets, least significant first.
            super(BITLENGTH, octets);
        }

        public V32(String s) {
            // Text follows init(String): '-1' fills the 32 bits with ones and reads back as -1.
            super(BITLENGTH, s);
        }

        public static V32.Factory getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new V32.Factory() {

                public KNXDataPoint make() {
                    return new V32();
                }

                public KNXDataPoint make(BitSet bitSet) {
                    return new V32(bitSet);
                }

                public KNXDataPoint make(byte b) {
                    return new V32(b);
                }

                public KNXDataPoint make(char c) {
                    return new V32(c);
                }

                public KNXDataPoint make(short s) {
                    return new V32(s);
                }

                public KNXDataPoint make(int i) {
                    return new V32(i);
                }

                public KNXDataPoint make(long l) {
                    return new V32(l);
                }

                public KNXDataPoint make(byte[] octets) {
                    return new V32(octets);
                }

                public KNXDataPoint make(String s) {
                    return new V32(s);
                }

                public KNXDataPoint make(Object[] objects) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * Represents a 32 bit value.
     */
    public static class F32 extends KNXDataPoint {

        /**
         * IEEE 754 single-precision value held as its raw 32 bits, registered as 14. Numeric
         * constructors convert to float and store Float.floatToIntBits, so F32(1) stores
         * 0x3F800000.
         */
        public static final String ID = "14";
        public static final int BITLENGTH = 32;
        /**
         * The message patterns take no placeholders, so the arguments passed to them do not appear
         * in the text.
         */
        protected static final MessageFormat errNull = new MessageFormat(
                "value is null");
        protected static final MessageFormat errEmpty = new MessageFormat(
                "value is empty");

        /**
         * 0.0f has all bits zero, so the zeroed set already holds it.
         */
        public F32() {
            super(BITLENGTH);
            init(Float.floatToIntBits(0));
        }

        /**
         * Bits are taken as given: bit 31 is the float's sign, bits 23..30 its exponent.
         */
        public F32(BitSet bitSet) {
            super(BITLENGTH, bitSet);
        }

        /**
         * Converts the byte's numeric value, not its bits: (byte)-1 stores the pattern of -1.0f.
         */
        public F32(byte b) {
            super(BITLENGTH);
            init(Float.floatToIntBits((new Byte(b)).floatValue()));
        }

        public F32(short s) {
            super(BITLENGTH);
            init(Float.floatToIntBits((new Short(s)).floatValue()));
        }

        public F32(int i) {
            super(BITLENGTH);
            init(Float.floatToIntBits((new Integer(i)).floatValue()));
        }

        /**
         * Longs are rounded to float precision first, so values past 24 significant bits lose
         * their low digits.
         */
        public F32(long l) {
            super(BITLENGTH);
            init(Float.floatToIntBits((new Long(l)).floatValue()));
        }

        /**
         * A char is taken as its unsigned code: 'A' stores 65.0f.
         */
        public F32(char c) {
            super(BITLENGTH);
            init(Float.floatToIntBits((new Integer(c)).floatValue()));
        }

        /**
         * init(long) receives the int pattern widened with its sign and writes only the low 32
         * bits.
         */
        public F32(float f) {
            super(BITLENGTH);
            init(Float.floatToIntBits(f));
        }

        /**
         * F32(BITLENGTH) first stores 32.0f, but init writes every one of the 32 positions, so the
         * result holds exactly the pattern i.
         */
        public static F32 intBitsToF32(int i) {
            F32 dpt = new F32(BITLENGTH);
            dpt.init(i);
            return dpt;
        }

        /**
         * Octet 0 is the least significant; at least four octets are required and extra ones are
         * ignored.
         */
        public static F32 octetsToF32(byte[] values) {
            // The first octet holds the least significant byte.
            if (values.length < 4) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "octets", Integer.toString(4) }));
            }
            // {0x00, 0x00, 0x80, 0x3F} assembles to 0x3F800000, which is 1.0f.
            return intBitsToF32((values[3] & 0xff) << 24 | (values[2] & 0xff) << 16
                    | (values[1] & 0xff) << 8 | (values[0] & 0xff));
        }

        /**
         * Null and blank text throw ArithmeticException rather than NumberFormatException.
         */
        public static F32 stringToF32(String s) {
            if (s == null) {
                throw new ArithmeticException(errNull
                        .format(new Object[] { "" }));
            }
            // Leading and trailing whitespace is ignored before the prefix tests.
            String trimmed = s.trim();
            if (trimmed.length() == 0) {
                throw new ArithmeticException(errEmpty
                        .format(new Object[] { s }));
            }
            float value;
            // Prefixed forms are parsed as whole numbers and converted to float by value:
            // '#3F800000' gives 1065353216.0f, not 1.0f; a bit pattern needs intBitsToF32.
            if (trimmed.charAt(0) == '%') {
                value = (Long.valueOf(trimmed.substring(1), 2)).floatValue();
            } else if (trimmed.charAt(0) == '#') {
                value = (Long.valueOf(trimmed.substring(1), 16)).floatValue();
            } else if (trimmed.startsWith("0x")) {
                value = (Long.valueOf(trimmed.substring(2), 16)).floatValue();
            } else if (trimmed.startsWith("0X")) {
                value = (Long.valueOf(trimmed.substring(2), 16)).floatValue();
            } else if (trimmed.charAt(0) == '$') {
                // Parse a hexadecimal number to a long.
                StringBuffer sb = new StringBuffer();
                // Tokens are joined with odd ones padded, first token most significant: '$01 $00'
                // gives 256.0f.
                StringTokenizer st = new StringTokenizer(trimmed);
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken().substring(1);
                    if ((tok.length() % 2) > 0) {
                        sb.append('0');
                    }
                    sb.append(tok);
                }
                // Digits beyond the long range make Long.valueOf throw NumberFormatException.
                value = (Long.valueOf(sb.toString(), 16)).floatValue();
            } else if (trimmed.charAt(0) == '0' && trimmed.indexOf('.') < 0) {
                // The 0x and 0X checks must stay before this one. Otherwise "0x10" would be read
                // in base 8. Any other text starting with '0' and without a '.' is read as octal,
                // so "010" gives 8.0f, while "0.5" is a decimal.
                value = (Long.valueOf(trimmed, 8)).floatValue();
            } else {
                // Float.parseFloat also accepts forms such as '-2.5' and '1e3'.
                value = Float.parseFloat(trimmed);
            }
            // The parsed number is encoded through F32(float), so its bit pattern is what is
            // stored.
            return new F32(value);
        }

        /**
         * Java's float-to-long narrowing truncates toward zero and saturates at the long limits;
         * NaN gives 0.
         */
        public long longValue() {
            float f = FValue();
            return (new Float(f)).longValue();
        }

        /**
         * Same truncation for int: 2.9f gives 2.
         */
        public int intValue() {
            float f = FValue();
            return (new Float(f)).intValue();
        }

        /**
         * shortValue narrows through int and wraps: 40000.0f gives -25536.
         */
        public short shortValue() {
            float f = FValue();
            return (new Float(f)).shortValue();
        }

        /**
         * byteValue wraps the same way: 200.0f gives -56.
         */
        public byte byteValue() {
            float f = FValue();
            return (new Float(f)).byteValue();
        }

        /**
         * Clamps to the signed 16-bit range first, so 1e6f gives 0x7FFF and -1e6f gives 0x8000;
         * inside the range the short's bits are returned unsigned, so -1.0f gives 0xFFFF.
         */
        public char charValue() {
            float f = FValue();
            if (f < -32768.0F) {
                return '\u8000';
            } else if (f > 32767.0F) {
                return '\u7fff';
            }
            return (char) (0x0000FFFF & (new Float(f)).shortValue());
        }

        /**
         * Decodes the stored pattern; no width guard applies.
         */
        public float floatValue() {
            return FValue();
        }

        /**
         * The public accessors of this class are all overridden to go through FValue, so these raw
         * retrievers throw if called directly.
         */
        protected long JValue() {
            throw new ArithmeticException();
        }

        protected int IValue() {
            throw new ArithmeticException();
        }

        protected short SValue() {
            throw new ArithmeticException();
        }

        protected byte BValue() {
            throw new ArithmeticException();
        }

        @Override
        protected char CValue() {
            throw new ArithmeticException();
        }

        @Override
        protected float FValue() {
            // Rebuilds the int pattern from bit 31 down to bit 0 and reinterprets it; the left
            // shifts carry bit 31 into the int's sign bit.
            int value = 0;
            // For each bit, shift up and add.
            for (int i = _bits; i > 0; i--) {
                value <<= 1;
                value = value | (get(i - 1) ? 1 : 0);
            }
            return Float.intBitsToFloat(value);
        }

        public String toString(MessageFormat format) {
            // Argument 0 is the decoded value as a Float.
            return format.format(new Object[] { new Float(floatValue()) });
        }

        public static F32.Factory getFactory() {
            // Bytes and text differ in meaning: make(byte[]) reads a little-endian bit pattern,
            // make(String) a number.
            return new F32.Factory() {

                public KNXDataPoint make() {
                    return new F32();
                }

                public KNXDataPoint make(BitSet bitSet) {
                    return new F32(bitSet);
                }

                public KNXDataPoint make(byte b) {
                    return new F32(b);
                }

                public KNXDataPoint make(char c) {
                    return new F32(c);
                }

                public KNXDataPoint make(short s) {
                    return new F32(s);
                }

                public KNXDataPoint make(int i) {
                    return new F32(i);
                }

                public KNXDataPoint make(long l) {
                    return new F32(l);
                }

                public KNXDataPoint make(byte[] octets) {
                    return octetsToF32(octets);
                }

                public KNXDataPoint make(String s) {
                    return stringToF32(s);
                }

                public KNXDataPoint make(Object[] objects) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * Represents a 4 octet value.
     */
    public static class DPT_Access_Data extends UnsignedKNXDataPoint {

        /**
         * Four-octet access code, registered as 15.000, with six decimal digits in 4-bit fields,
         * four single-bit flags and a 4-bit index.
         */
        public static final String ID = "15.000";
        /**
         * 32 bits; the family key 15 maps to plain U32 instead.
         */
        public static final int BITLENGTH = 32;
        // Bit positions and widths of the fields,
        // ordered from most significant to least significant bit.
        public static final int D6BITS = 4;
        public static final int D6BIT = 28;
        public static final int D5BITS = 4;
        public static final int D5BIT = 24;
        public static final int D4BITS = 4;
        public static final int D4BIT = 20;
        public static final int D3BITS = 4;
        public static final int D3BIT = 16;
        public static final int D2BITS = 4;
        public static final int D2BIT = 12;
        public static final int D1BITS = 4;
        public static final int D1BIT = 8;
        /**
         * Flags E, P, D and C occupy bits 7 down to 4, between D1 and the index.
         */
        public static final int EBIT = 7;
        public static final int PBIT = 6;
        public static final int DBIT = 5;
        public static final int CBIT = 4;
        public static final int INDEXBITS = 4;
        public static final int INDEXBIT = 0;
        // Largest index value (0000 - 1111).
        public static final int INDEXMAX = (1 << INDEXBITS) - 1;
        public static final int DMIN = 0;
        /**
         * Digits are limited to 0..9 although each 4-bit field can hold up to 15.
         */
        public static final int DMAX = 9;
        public static final int INDEXMIN = 0;

        /**
         * Zero value without validation; all-zero digits pass anyway.
         */
        public DPT_Access_Data() {
            super(BITLENGTH);
        }

        public DPT_Access_Data(BitSet bitSet) {
            // Raw forms decode and check all six digits after storing: 0x0000A000 has D2 = 10 and
            // throws 'D2 10 > 9'.
            super(BITLENGTH, bitSet);
            validateFields();
        }

        public DPT_Access_Data(byte b) {
            // A byte only reaches bits 0..7, the flags and index, so its digits are all zero.
            super(BITLENGTH, b);
            validateFields();
        }

        public DPT_Access_Data(char c) {
            super(BITLENGTH, c);
            validateFields();
        }

        public DPT_Access_Data(short s) {
            super(BITLENGTH, s);
            validateFields();
        }

        public DPT_Access_Data(int i) {
            super(BITLENGTH, i);
            validateFields();
        }

        public DPT_Access_Data(long l) {
            super(BITLENGTH, l);
            validateFields();
        }

        public DPT_Access_Data(byte[] octets) {
            super(BITLENGTH, octets);
            validateFields();
        }

        public DPT_Access_Data(String s) {
            super(BITLENGTH, s);
            validateFields();
        }

        /**
         * Checks D6 down to D1 and then the index before writing anything: (1, 2, 3, 4, 5, 6,
         * false, false, false, false, 0) stores 0x12345600.
         */
        public DPT_Access_Data(int d6, int d5, int d4, int d3, int d2, int d1,
                boolean E, boolean P, boolean D, boolean C, int index) {
            super(BITLENGTH);
            // Validate data.
            if (d6 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D6 " + Integer.toString(d6), Integer.toString(DMIN) }));
            }
            if (d6 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D6 " + Integer.toString(d6), Integer.toString(DMAX) }));
            }
            if (d5 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D5 " + Integer.toString(d5), Integer.toString(DMIN) }));
            }
            if (d5 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D5 " + Integer.toString(d5), Integer.toString(DMAX) }));
            }
            if (d4 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D4 " + Integer.toString(d4), Integer.toString(DMIN) }));
            }
            if (d4 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D4 " + Integer.toString(d4), Integer.toString(DMAX) }));
            }
            if (d3 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D3 " + Integer.toString(d3), Integer.toString(DMIN) }));
            }
            if (d3 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D3 " + Integer.toString(d3), Integer.toString(DMAX) }));
            }
            if (d2 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D2 " + Integer.toString(d2), Integer.toString(DMIN) }));
            }
            if (d2 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D2 " + Integer.toString(d2), Integer.toString(DMAX) }));
            }
            if (d1 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D1 " + Integer.toString(d1), Integer.toString(DMIN) }));
            }
            if (d1 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D1 " + Integer.toString(d1), Integer.toString(DMAX) }));
            }
            if (index < INDEXMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "Index " + Integer.toString(index),
                        Integer.toString(INDEXMIN) }));
            }
            if (index > INDEXMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "Index " + Integer.toString(index),
                        Integer.toString(INDEXMAX) }));
            }
            // Apply data.
            setField(D6BIT, D6BITS, d6);
            // Disjoint ranges, so the order of these writes does not matter.
            setField(D5BIT, D5BITS, d5);
            setField(D4BIT, D4BITS, d4);
            setField(D3BIT, D3BITS, d3);
            setField(D2BIT, D2BITS, d2);
            setField(D1BIT, D1BITS, d1);
            set(EBIT, E);
            set(PBIT, P);
            set(DBIT, D);
            set(CBIT, C);
            // The index check keeps the value inside bits 0..3.
            setField(INDEXBIT, INDEXBITS, index);
        }

        public static DPT_Access_Data.Factory getFactory() {
            // Every overload except make(Object[]) forwards to a constructor, so invalid digits
            // throw from make.
            return new DPT_Access_Data.Factory() {

                public KNXDataPoint make() {
                    return new DPT_Access_Data();
                }

                public KNXDataPoint make(BitSet bitSet) {
                    return new DPT_Access_Data(bitSet);
                }

                public KNXDataPoint make(byte b) {
                    return new DPT_Access_Data(b);
                }

                public KNXDataPoint make(char c) {
                    return new DPT_Access_Data(c);
                }

                public KNXDataPoint make(short s) {
                    return new DPT_Access_Data(s);
                }

                public KNXDataPoint make(int i) {
                    return new DPT_Access_Data(i);
                }

                public KNXDataPoint make(long l) {
                    return new DPT_Access_Data(l);
                }

                public KNXDataPoint make(byte[] octets) {
                    return new DPT_Access_Data(octets);
                }

                public KNXDataPoint make(String s) {
                    return new DPT_Access_Data(s);
                }

                public KNXDataPoint make(Object[] objects) {
                    throw new UnsupportedOperationException();
                }
            };
        }

        /**
         * Checks D1 up through D6, the reverse of the field constructor's order, so the lowest
         * failing digit is reported; the 4-bit index always lies in 0..15 and the flags are single
         * bits.
         */
        private void validateFields() {
            // Validate data.
            int d1 = getD1();
            if (d1 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D1 " + Integer.toString(d1), Integer.toString(DMIN) }));
            }
            if (d1 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D1 " + Integer.toString(d1), Integer.toString(DMAX) }));
            }
            int d2 = getD2();
            if (d2 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D2 " + Integer.toString(d2), Integer.toString(DMIN) }));
            }
            if (d2 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D2 " + Integer.toString(d2), Integer.toString(DMAX) }));
            }
            int d3 = getD3();
            if (d3 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D3 " + Integer.toString(d3), Integer.toString(DMIN) }));
            }
            if (d3 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D3 " + Integer.toString(d3), Integer.toString(DMAX) }));
            }
            int d4 = getD4();
            if (d4 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D4 " + Integer.toString(d4), Integer.toString(DMIN) }));
            }
            if (d4 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D4 " + Integer.toString(d4), Integer.toString(DMAX) }));
            }
            int d5 = getD5();
            if (d5 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D5 " + Integer.toString(d5), Integer.toString(DMIN) }));
            }
            if (d5 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D5 " + Integer.toString(d5), Integer.toString(DMAX) }));
            }
            int d6 = getD6();
            if (d6 < DMIN) {
                throw new ArithmeticException(underflow.format(new Object[] {
                        "D6 " + Integer.toString(d6), Integer.toString(DMIN) }));
            }
            if (d6 > DMAX) {
                throw new ArithmeticException(overflow.format(new Object[] {
                        "D6 " + Integer.toString(d6), Integer.toString(DMAX) }));
            }
        }

        /**
         * The field getters are package-private, unlike most accessors in this class.
         */
        int getD6() {
            return getField(D6BIT, D6BITS);
        }

        int getD5() {
            return getField(D5BIT, D5BITS);
        }

        int getD4() {
            return getField(D4BIT, D4BITS);
        }

        int getD3() {
            return getField(D3BIT, D3BITS);
        }

        int getD2() {
            return getField(D2BIT, D2BITS);
        }

        int getD1() {
            return getField(D1BIT, D1BITS);
        }

        /**
         * Flags as 0 or 1 for MessageFormat; the is forms below give booleans.
         */
        int getE() {
            return (get(EBIT) ? 1 : 0);
        }

        int getP() {
            return (get(PBIT) ? 1 : 0);
        }

        int getD() {
            return (get(DBIT) ? 1 : 0);
        }

        int getC() {
            return (get(CBIT) ? 1 : 0);
        }

        int getIndex() {
            return getField(INDEXBIT, INDEXBITS);
        }

        boolean isE() {
            return (get(EBIT));
        }

        boolean isP() {
            return (get(PBIT));
        }

        boolean isD() {
            return (get(DBIT));
        }

        boolean isC() {
            return (get(CBIT));
        }

        /**
         * Arguments {0}..{10} are D6..D1, E, P, D, C and the index.
         */
        public String toString(MessageFormat format) {
            return format.format(new Object[] { new Integer(getD6()),
                    new Integer(getD5()), new Integer(getD4()),
                    new Integer(getD3()), new Integer(getD2()),
                    new Integer(getD1()), new Integer(getE()),
                    new Integer(getP()), new Integer(getD()),
                    new Integer(getC()), new Integer(getIndex()) });
        }
    }


    /**
     * Unsigned 32-bit value registered as 12 and 15. JValue assembles it into a long, so
     * longValue() reaches 4294967295, while intValue() wraps: all 32 bits set read as -1.
     */
    public static class U32 extends UnsignedKNXDataPoint {
        public static final String ID = "12";
        public static final int BITLENGTH = 32;
        public static final int MIN = 0;
        /**
         * MAX needs a long because it exceeds Integer.MAX_VALUE.
         */
        public static final long MAX = 4294967295L;

        public U32() {
            super(BITLENGTH);
        }

        public U32(BitSet b) {
            super(BITLENGTH, b);
        }

        public U32(byte src) {
            // The base constructor masks a negative byte to 0..255, so U32((byte)-1) is 255.
            super(BITLENGTH, src);
        }

        public U32(char c) {
            super(BITLENGTH, c);
        }

        public U32(short s) {
            super(BITLENGTH, s);
        }

        public U32(int i) {
            // U32(-1) holds 0xFFFFFFFF, which longValue() reads as 4294967295.
            super(BITLENGTH, i);
        }

        public U32(long l) {
            // Bits above 31 of the long are dropped.
            super(BITLENGTH, l);
        }

        public U32(byte[] src) {
            super(BITLENGTH, src);
        }

        public U32(String src) {
            super(BITLENGTH, src);
        }

        public static Factory getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new Factory() {
                public KNXDataPoint make() {
                    return new U32();
                }
                public KNXDataPoint make(BitSet s) {
                    return new U32(s);
                }
                public KNXDataPoint make(byte b) {
                    return new U32(b);
                }
                public KNXDataPoint make(char c) {
                    return new U32(c);
                }
                public KNXDataPoint make(short s) {
                    return new U32(s);
                }
                public KNXDataPoint make(int i) {
                    return new U32(i);
                }
                public KNXDataPoint make(long l) {
                    return new U32(l);
                }
                public KNXDataPoint make(byte[] b) {
                    return new U32(b);
                }
                public KNXDataPoint make(String s) {
                    return new U32(s);
                }

                public KNXDataPoint make(Object[] ar) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    /**
     * Three-octet date registered as 11.001 with day, month and a two-digit year. Raw values are
     * stored through U24 and then validated by field; the field constructor checks its arguments
     * before writing.
     */
    public static class DPT_Date extends U24 {
        public static final String ID = "11.001";
        // bit layout: day in bits 16..20, month in bits 8..11, year in bits 0..6
        public static final int DAYBITS = 5;
        public static final int DAYBIT = 16;
        public static final int MONTHBITS = 4;
        public static final int MONTHBIT = 8;
        public static final int YEARBITS = 7;
        public static final int YEARBIT = 0;
        public static final int DAYMIN = 1;
        public static final int DAYMAX = 31;
        public static final int MONTHMIN = 1;
        public static final int MONTHMAX = 12;
        public static final int YEARMIN = 0;
        public static final int YEARMAX = 99;
        /**
         * The patterns read argument 0 as day, 1 as month and 2 as year, the order
         * toString(MessageFormat) supplies; '00' pads to two digits, so day 5, month 3, year 9
         * prints '05/03/09'.
         */
        public static MessageFormat ddmmyyFmt = new MessageFormat("{0,number,00}/{1,number,00}/{2,number,00}");
        /**
         * Same arguments with month first: '03/05/09' for the example above.
         */
        public static MessageFormat mmddyyFmt = new MessageFormat("{1,number,00}/{0,number,00}/{2,number,00}");
        /**
         * Year first: '09/03/05'.
         */
        public static MessageFormat yymmddFmt = new MessageFormat("{2,number,00}/{1,number,00}/{0,number,00}");

        public DPT_Date(BitSet b) {
            super(b);
            validateFields();
        }

        /**
         * The int holds the raw 24 bits: 0x050309 is day 5, month 3, year 9.
         */
        public DPT_Date(int d) {
            super(d);
            validateFields();
        }

        public DPT_Date(long l) {
            super(l);
            validateFields();
        }

        public DPT_Date(byte[] src) {
            super(src);
            validateFields();
        }

        public DPT_Date(String src) {
            super(src);
            validateFields();
        }

        /**
         * (5, 3, 9) stores 0x050309; the three fields are disjoint, so the order of the writes
         * does not matter.
         */
        public DPT_Date(int day, int month, int year) {
            super(BITLENGTH);
            if (day < DAYMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Day " + Integer.toString(day), Integer.toString(DAYMIN) }));
            if (day > DAYMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Day " + Integer.toString(day), Integer.toString(DAYMAX) }));
            if (month < MONTHMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Month " + Integer.toString(month), Integer.toString(MONTHMIN) }));
            if (month > MONTHMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Month " + Integer.toString(month), Integer.toString(MONTHMAX) }));
            if (year < YEARMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Year " + Integer.toString(year), Integer.toString(YEARMIN) }));
            if (year > YEARMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Year " + Integer.toString(year), Integer.toString(YEARMAX) }));
            setField(DAYBIT, DAYBITS, day);
            setField(MONTHBIT, MONTHBITS, month);
            setField(YEARBIT, YEARBITS, year);
        }

        /**
         * Field values as Longs: day, month, year
         */
        public DPT_Date(Object[] ar) {
            // Expects at least three Long elements; another element type throws ClassCastException
            // and a null element NullPointerException.
            this(((Long) ar[0]).intValue(), ((Long) ar[1]).intValue(), ((Long) ar[2]).intValue());
        }

        /**
         * Bits 7, 12..15 and 21..23 belong to no field and are not inspected.
         */
        private void validateFields() {
            int day = getDay();
            if (day < DAYMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Day " + Integer.toString(day), Integer.toString(DAYMIN) }));
            if (day > DAYMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Day " + Integer.toString(day), Integer.toString(DAYMAX) }));
            int month = getMonth();
            if (month < MONTHMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Month " + Integer.toString(month), Integer.toString(MONTHMIN) }));
            if (month > MONTHMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Month " + Integer.toString(month), Integer.toString(MONTHMAX) }));
            int year = getYear();
            // Seven year bits reach 127, so 100..127 are rejected.
            if (year < YEARMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Year " + Integer.toString(year), Integer.toString(YEARMIN) }));
            if (year > YEARMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Year " + Integer.toString(year), Integer.toString(YEARMAX) }));
        }

        /**
         * Bits 16..20.
         */
        public int getDay() {
            return getField(DAYBIT, DAYBITS);
        }

        public int getMonth() {
            return getField(MONTHBIT, MONTHBITS);
        }

        public int getYear() {
            return getField(YEARBIT, YEARBITS);
        }

        /**
         * {0} day, {1} month, {2} year, matching the three patterns above.
         */
        public String toString(MessageFormat mf) {
            return mf.format(new Object[] { new Integer(getDay()), new Integer(getMonth()), new Integer(getYear()) });
        }

        public static Factory getFactory() {
            // make() throws because there is no zero date; the byte, char and short overloads
            // widen to the int constructor, so they store raw bits.
            return new Factory() {
                public KNXDataPoint make() {
                    throw new UnsupportedOperationException();
                }
                public KNXDataPoint make(BitSet s) {
                    return new DPT_Date(s);
                }
                public KNXDataPoint make(byte b) {
                    return new DPT_Date(b);
                }
                public KNXDataPoint make(char c) {
                    return new DPT_Date(c);
                }
                public KNXDataPoint make(short s) {
                    return new DPT_Date(s);
                }
                public KNXDataPoint make(int i) {
                    return new DPT_Date(i);
                }
                public KNXDataPoint make(long l) {
                    return new DPT_Date(l);
                }
                public KNXDataPoint make(byte[] b) {
                    return new DPT_Date(b);
                }
                public KNXDataPoint make(String s) {
                    return new DPT_Date(s);
                }

                public KNXDataPoint make(Object[] ar) {
                    return new DPT_Date(ar);
                }
            };
        }
    }

    /**
     * Three-octet time registered as 10.001, with day of week, hour, minutes and seconds in
     * separate fields.
     */
    public static class DPT_TimeOfDay extends U24 {
        public static final String ID = "10.001";
        // bit layout: day in bits 21..23, hour in bits 16..20, minutes in bits 8..13, seconds in bits 0..5
        public static final int DAYBITS = 3;
        public static final int DAYBIT = 21;
        public static final int HOURBITS = 5;
        public static final int HOURBIT = 16;
        public static final int MINUTESBITS = 6;
        public static final int MINUTESBIT = 8;
        public static final int SECONDSBITS = 6;
        public static final int SECONDSBIT = 0;
        public static final int DAYMIN = 0;
        public static final int DAYMAX = 7;
        public static final int HOURMIN = 0;
        public static final int HOURMAX = 23;
        public static final int MINUTESMIN = 0;
        public static final int MINUTESMAX = 59;
        public static final int SECONDSMIN = 0;
        public static final int SECONDSMAX = 59;
        /**
         * ddhhmmssFmt prints the day unpadded and the rest with two digits, e.g. '1:08:05:09';
         * hhmmssFmt skips argument 0 and gives '08:05:09'.
         */
        public static MessageFormat ddhhmmssFmt = new MessageFormat("{0,number,integer}:{1,number,00}:{2,number,00}:{3,number,00}");
        public static MessageFormat hhmmssFmt = new MessageFormat("{1,number,00}:{2,number,00}:{3,number,00}");

        /**
         * Chains implicitly to U24(), giving day 0 at 00:00:00 without validation.
         */
        public DPT_TimeOfDay() {
        }

        public DPT_TimeOfDay(BitSet b) {
            super(b);
            validateFields();
        }

        /**
         * The int holds the raw 24 bits: 0x280509 is day 1, 08:05:09.
         */
        public DPT_TimeOfDay(int d) {
            super(d);
            validateFields();
        }

        public DPT_TimeOfDay(long l) {
            super(l);
            validateFields();
        }

        public DPT_TimeOfDay(byte[] src) {
            super(src);
            validateFields();
        }

        public DPT_TimeOfDay(String src) {
            super(src);
            validateFields();
        }

        /**
         * Range failures here throw ArithmeticException with no message, unlike the raw-value
         * path.
         */
        public DPT_TimeOfDay(int day, int hour, int minutes, int seconds) {
            super(BITLENGTH);
            if (day < DAYMIN || day > DAYMAX)
                throw new ArithmeticException();
            if (hour < HOURMIN || hour > HOURMAX)
                throw new ArithmeticException();
            if (minutes < MINUTESMIN || minutes > MINUTESMAX)
                throw new ArithmeticException();
            if (seconds < SECONDSMIN || seconds > SECONDSMAX)
                throw new ArithmeticException();
            setField(DAYBIT, DAYBITS, day);
            setField(HOURBIT, HOURBITS, hour);
            setField(MINUTESBIT, MINUTESBITS, minutes);
            setField(SECONDSBIT, SECONDSBITS, seconds);
        }

        /**
         * Field values as Longs: day (may be null for 0), hour, minutes, seconds
         */
        public DPT_TimeOfDay(Object[] ar) {
            // A null day means 0; hour, minutes and seconds must be Long.
            this(ar[0] == null ? 0 : ((Long) ar[0]).intValue(), ((Long) ar[1]).intValue(), ((Long) ar[2]).intValue(),
                    ((Long) ar[3]).intValue());
        }

        /**
         * Bits 6..7 and 14..15 lie outside every field and are not read; hours 24..31 and minute
         * or second values 60..63 fit their widths but are rejected.
         */
        private void validateFields() {
            int day = getDay();
            if (day < DAYMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Day " + Integer.toString(day), Integer.toString(DAYMIN) }));
            if (day > DAYMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Day " + Integer.toString(day), Integer.toString(DAYMAX) }));
            int hour = getHour();
            if (hour < HOURMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Hour " + Integer.toString(hour), Integer.toString(HOURMIN) }));
            if (hour > HOURMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Hour " + Integer.toString(hour), Integer.toString(HOURMAX) }));
            int minutes = getMinutes();
            if (minutes < MINUTESMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Minutes " + Integer.toString(minutes), Integer.toString(MINUTESMIN) }));
            if (minutes > MINUTESMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Minutes " + Integer.toString(minutes), Integer.toString(MINUTESMAX) }));
            int seconds = getSeconds();
            if (seconds < SECONDSMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Seconds " + Integer.toString(seconds), Integer.toString(SECONDSMIN) }));
            if (seconds > SECONDSMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Seconds " + Integer.toString(seconds), Integer.toString(SECONDSMAX) }));
        }

        /**
         * Bits 21..23, the top three of the value.
         */
        public int getDay() {
            return getField(DAYBIT, DAYBITS);
        }

        public int getHour() {
            return getField(HOURBIT, HOURBITS);
        }

        public int getMinutes() {
            return getField(MINUTESBIT, MINUTESBITS);
        }

        public int getSeconds() {
            return getField(SECONDSBIT, SECONDSBITS);
        }

        /**
         * {0} day, {1} hour, {2} minutes, {3} seconds, matching the two patterns above.
         */
        public String toString(MessageFormat mf) {
            return mf.format(new Object[] { new Integer(getDay()), new Integer(getHour()), new Integer(getMinutes()),
                    new Integer(getSeconds()) });
        }

        public static Factory getFactory() {
            // Every overload returns an instance; byte, char and short widen to the int
            // constructor.
            return new Factory() {
                public KNXDataPoint make() {
                    return new DPT_TimeOfDay();
                }
                public KNXDataPoint make(BitSet s) {
                    return new DPT_TimeOfDay(s);
                }
                public KNXDataPoint make(byte b) {
                    return new DPT_TimeOfDay(b);
                }
                public KNXDataPoint make(char c) {
                    return new DPT_TimeOfDay(c);
                }
                public KNXDataPoint make(short s) {
                    return new DPT_TimeOfDay(s);
                }
                public KNXDataPoint make(int i) {
                    return new DPT_TimeOfDay(i);
                }
                public KNXDataPoint make(long l) {
                    return new DPT_TimeOfDay(l);
                }
                public KNXDataPoint make(byte[] b) {
                    return new DPT_TimeOfDay(b);
                }
                public KNXDataPoint make(String s) {
                    return new DPT_TimeOfDay(s);
                }

                public KNXDataPoint make(Object[] ar) {
                    return new DPT_TimeOfDay(ar);
                }
            };
        }
    }

    /**
     * Unsigned 24-bit value registered as 10 and 11 and the base of the date and time types. 24
     * bits fit in an int, so intValue() gives 0..16777215 without wrapping.
     */
    public static class U24 extends UnsignedKNXDataPoint {
        public static final String ID = "10";
        public static final int BITLENGTH = 24;
        public static final int MIN = 0;
        /**
         * 2 to the 24th minus one.
         */
        public static final int MAX = 16777215;

        public U24() {
            super(BITLENGTH);
        }

        public U24(BitSet b) {
            // Bits are copied without validation.
            super(BITLENGTH, b);
        }

        public U24(byte src) {
            super(BITLENGTH, src);
        }

        public U24(char c) {
            super(BITLENGTH, c);
        }

        public U24(short s) {
            super(BITLENGTH, s);
        }

        public U24(int i) {
            super(BITLENGTH, i);
        }

        public U24(long l) {
            super(BITLENGTH, l);
        }

        public U24(byte[] src) {
            super(BITLENGTH, src);
        }

        public U24(String src) {
            super(BITLENGTH, src);
        }

        public static Factory getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new Factory() {
                public KNXDataPoint make() {
                    return new U24();
                }
                public KNXDataPoint make(BitSet s) {
                    return new U24(s);
                }
                public KNXDataPoint make(byte b) {
                    return new U24(b);
                }
                public KNXDataPoint make(char c) {
                    return new U24(c);
                }
                public KNXDataPoint make(short s) {
                    return new U24(s);
                }
                public KNXDataPoint make(int i) {
                    return new U24(i);
                }
                public KNXDataPoint make(long l) {
                    return new U24(l);
                }
                public KNXDataPoint make(byte[] b) {
                    return new U24(b);
                }
                public KNXDataPoint make(String s) {
                    return new U24(s);
                }

                public KNXDataPoint make(Object[] ar) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }


    /**
     * KNX two-octet float: bit 15 is the sign, bits 11..14 a 4-bit exponent E and bits 0..10 the
     * low bits of a two's-complement mantissa M, with value 0.01 * M * 2^E. Numbers are encoded by
     * toF16 and text by the overriding init(String); FValue decodes, and every numeric accessor
     * converts from that float. Registered as family 9.
     */
    public static class
    F16
    extends
        KNXDataPoint
    {

        // constants

        public static final String
        ID  = "9";

        /**
         * 16 bits, so EXPONENTBIT and MANTISSABITS both work out to 11.
         */
        public static final int
        BITLENGTH   = 16;

        /** Lowest value in range */
        public static final float
        MIN         = -671088.6F;

        /** Largest value in range */
        public static final float
        MAX         = 670760.94F;

        /** No number (NaN) special bit pattern */
        public static final int
        NaN =   0x07FFF;

        /** Bit used for the sign bit */
        public static final int
        SIGNBIT =   15;

        /** Bits used for the exponent */
        public static final int
        EXPONENTBITS    =   4;

        /** First bit of the exponent */
        public static final int
        EXPONENTBIT =   BITLENGTH - 1 - EXPONENTBITS;

        /** Bits used for the mantissa < 2048 */
        public static final int
        MANTISSABITS    =   BITLENGTH - 1 - EXPONENTBITS;

        /** First bit of the mantissa */
        public static final int
        MANTISSABIT =   0;

        /**
         * The patterns take no placeholders, so the arguments passed with them do not show in the
         * message.
         */
        protected static final MessageFormat    errNull =
            new MessageFormat("value is null");

        protected static final MessageFormat    errEmpty =
            new MessageFormat("value is empty");

        /** Encoded or decoded printable value */
        public static MessageFormat floatingPointLiteralFmt =
            new MessageFormat("{0,number,#####0.00}");


        /** Take a bit string of {@link #BITLENGTH} bits and create an {@link F16} value. */
        public static KNXDataPoint.F16
        shortBitsToF16(short octets) {
            // The short widens to long and init(long) writes its low 16 bits as the raw pattern,
            // so (short)0x0C1A gives 21.0.
            KNXDataPoint.F16    dpt     =
                new KNXDataPoint.F16();
            dpt.init(octets);
            return dpt;
        }


        /**
         * Take a bit string of two bytes and create an {@link F16} value.
         * The first octet is the least significant one.
         */
        public static KNXDataPoint.F16
        octetsToF16(byte[] octets) {
            // At least two octets are required; extra octets are ignored.
            if (octets.length < 2) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        "octets", Integer.toString(2)
                    }));
            }

            //  Shift the second octet into the most significant position
            int rawBits = ((octets[1] << 8) | (octets[0] & 0xFF));

            // octets[1] << 8 sign-extends, but shortValue keeps only 16 bits: {0x1A, 0x0C} gives
            // 0x0C1A, which is 21.0.
            return shortBitsToF16(new Integer(rawBits).shortValue());
        }


        /** Encode a string to a {@link F16}. */
        public static KNXDataPoint.F16
        stringToF16(String value)  {

            // Check if we have sanity.
            if (value == null) {
                // Null text throws ArithmeticException, not NullPointerException.
                throw new ArithmeticException(errNull.format(new Object[] { "" }));
            }

            // Normalize value
            value     = value.trim();

            // Blank text is rejected here because F16.init reads the first character.
            if (value.length() == 0) {
                throw new ArithmeticException(errEmpty.format(new Object[] { value }));
            }

            KNXDataPoint.F16    dpt =
                new KNXDataPoint.F16();

            // Range errors from toF16 propagate as ArithmeticException; malformed text as
            // NumberFormatException.
            dpt.init(value);

            return dpt;
        }


        // constructors

        /** Create a zero {@link F16}. */
        public
        F16()
        {
            // All bits zero, which decodes as 0.0.
            super(BITLENGTH);
        }


        /** Create a {@link F16} from a {@link BitSet} which is expected to be {@link #BITLENGTH} bits long. */
        public
        F16(BitSet dpt)
        {
            // The pattern is taken as given; 0x7FFF reads back as NaN.
            super(BITLENGTH, dpt);
        }


        /** Create a {@link F16} from a byte. */
        public
        F16(byte value)
        {
            super(BITLENGTH);
            // Whole numbers are converted to float and encoded by value, so F16((byte)21) stores
            // 0x0C1A.
            toF16((float) value);
        }


        /** Create a {@link F16} from a short. */
        public
        F16(short value)
        {
            super(BITLENGTH);
            toF16((float) value);
        }


        /** Create a {@link F16} from an int. */
        public
        F16(int value)
        {
            super(BITLENGTH);
            toF16((float) value);
        }


        /** Create a {@link F16} from a long. */
        public
        F16(long value)
        {
            super(BITLENGTH);
            // A long is rounded to float first; anything outside MIN..MAX throws.
            toF16((float) value);
        }


        /** Create a {@link F16} from a char. */
        public
        F16(char value)
        {
            super(BITLENGTH);
            // A char is encoded as its unsigned code value.
            toF16((float) value);
        }


        /** Create a {@link F16} from a float. */
        public
        F16(float value)
        {
            super(BITLENGTH);
            // The only constructor taking fractions directly: 0.5 stores 50 in the mantissa with
            // exponent 0.
            toF16(value);
        }


        /** Create a {@link F16} from array of Object. */
        public
        F16(Object[] values)
        {
            super(BITLENGTH);
            // Only element 0 is used, through its toString: a Long 21 or the String '21' both give
            // 21.0.
            this.init(values[0].toString());
        }


        /** Parse a binary, hex, octal or decimal string into a {@link F16}. */
        protected void
        init(String     value) {
            float           number      =   0;

            // Overrides the base parser, so for F16 every text form is read as a number rather
            // than a bit pattern: '%101' encodes 5.0.
            value   = value.trim();

            // The prefix picks the radix: '%' is binary, '#', "0x", "0X" or '$' is hex, a leading
            // '0' without a '.' is octal, and anything else is a decimal float. Prefixed forms
            // yield an integer that is encoded as a number, not as raw bits, so "#64" encodes
            // 100.0, not the pattern 0x0064.
            if (value.charAt(0) == '%') {              // binary
                number  = Long.valueOf(value.substring(1), 2).floatValue();
            } else if (value.charAt(0) == '#') {       // hex
                number  = Long.valueOf(value.substring(1), 16).floatValue();
            } else if (value.startsWith("0x")) {        // hex
                number  = Long.valueOf(value.substring(2), 16).floatValue();
            } else if (value.startsWith("0X")) {        // hex
                number  = Long.valueOf(value.substring(2), 16).floatValue();
            } else if (value.charAt(0) == '$') {       // hex
                // Tokens join as in the other parsers, first token most significant: '$0C $1A'
                // gives 3098.0, not the pattern 0x0C1A.
                StringBuffer    hexWord     = new StringBuffer();
                StringTokenizer stk         = new StringTokenizer(value);
                while (stk.hasMoreTokens()) {
                    String  hexByte =
                        // remove the first character
                        stk.nextToken().substring(1);

                    // Left pad if necessary
                    if (hexByte.length() % 2 > 0) {
                        hexWord.append('0');
                    }

                    hexWord.append(hexByte);
                }
                number  = Long.valueOf(hexWord.toString(), 16).floatValue();
            } else if (value.charAt(0) == '0' && value.indexOf('.') < 0) {  // octal
                // A leading zero without a '.' means octal here; e.g. "010" encodes 8.0, while
                // "0.5" is a decimal.
                number  = Long.valueOf(value, 8).floatValue();
            } else {                                    // decimal
                // Decimal text may carry a fraction or exponent: '21.5' or '2.15e1'.
                number  = Float.parseFloat(value);
            }

            // Encoding applies the MIN..MAX check, so '#FFFFFFFF' throws overflow.
            toF16(number);
        }


        /** Convert float into a {@link F16}. */
        private void
        toF16(float  value)    {
            // Range checks run before any scaling, with the unscaled value in the message.
            if (value < MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Float.toString(value),
                        Float.toString(MIN)
                    }));
            }
            if (value > MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Float.toString(value),
                        Float.toString(MAX)
                    }));
            }

            // The sign is taken before scaling; the loops below work on the signed value and only
            // the final rounding uses its magnitude.
            boolean negative    =
                value < 0;

            // scale to hundredths and halve until it fits the mantissa range
            value   *=  100;

            // Finds the exponent that brings the scaled value into the signed 11-bit range
            // -2048..2047 by halving: 21.0 scales to 2100, and one halving gives 1050 with
            // exponent 1.
            int exponent;
            // Negative values halve until no longer below -2048, after which the positive loop
            // below never runs for them.
            for ( exponent = 0; value < -(1 << MANTISSABITS); exponent++ ) {
                value /=    2;
            }

            // Positive values halve until at most 2047; at MAX this takes 15 halvings.
            while ( value > (1 << MANTISSABITS) - 1) {
                exponent++;
                value /=    2;
            }

            // NOW DO IT!
            // build the 11 binary digits of the mantissa.
            KNXDataPoint.U16    mantissa    =
                new KNXDataPoint.U16(Math.round(Math.abs(value)));

            // Negative values are stored as the 11-bit two's complement of the magnitude: invert
            // the low 11 bits, then add one. For -1.0 the magnitude 100 (0x064) inverts to 0x79B
            // and becomes 0x79C.
            if (negative) {
                // Transform to "One's complement" method
                BitSet  mask    =   new BitSet(MANTISSABITS);
                // Mask of bits 0..10, so only the 11 mantissa bits are inverted.
                mask.set(0, MANTISSABITS);
                mantissa.xor(mask);

                // Add one to get the "Two's complement"
                int firstClear      = mantissa.nextClearBit(0);

                // Adding one by hand: the run of ones below the first clear bit becomes zeros and
                // that bit becomes one, so 0x79B (ending in 011) becomes 0x79C.
                mantissa.clear(0, firstClear);
                mantissa.set(firstClear);
            }

            // Encode the sign bit (MSB)
            this.set(SIGNBIT, negative);

            // Sign, exponent and mantissa are written into positions that must start clear, since
            // the mantissa is OR-ed in; every caller starts from a new zeroed F16. For -1.0 the
            // result is 0x879C, and the exponent, at most 15 inside MIN..MAX, fits its 4 bits.
            U8  exponents   =
                new U8(exponent);

            // set the 4 binary digits of the exponent.
            this.set(EXPONENTBIT + 0, exponents.get(0));
            // Exponent bit i goes to bit 11 + i.
            this.set(EXPONENTBIT + 1, exponents.get(1));
            this.set(EXPONENTBIT + 2, exponents.get(2));
            this.set(EXPONENTBIT + 3, exponents.get(3));

            // join the binary digits of the mantissa.
            this.or(mantissa.get(0, MANTISSABITS));
        }


        /** @return Value as a {@link Long}. */
        public long
        longValue()   {
            // Truncates the decoded float toward zero: 21.5 gives 21.
            float   value  = this.FValue();

            return new Float(value).longValue();
        }


        /** @return Value as an {@link Integer}. */
        public int
        intValue()   {
            // Same truncation; no octet guard applies since the value comes from FValue.
            float   value  = this.FValue();

            return new Float(value).intValue();
        }


        /** @return Value as a {@link Short}. */
        public short
        shortValue()   {
            // Narrows through int and wraps above 32767: 40000.0 gives -25536.
            float   value  = this.FValue();

            return new Float(value).shortValue();
        }


        /** @return Value as a {@link Byte}. */
        public byte
        byteValue()   {
            // Wraps above 127: 200.0 gives -56.
            float   value  = this.FValue();

            return new Float(value).byteValue();
        }


        /** @return Value as a {@link Character}. */
        public char
        charValue()   {
            // Clamped to the signed 16-bit range, then the short's bits are returned as an
            // unsigned char.
            float   value  = this.FValue();

            // clamp to the 16 bit signed range
            if (value < Short.MIN_VALUE)  return '\u8000';
            if (value > Short.MAX_VALUE)  return '\u7fff';

            return (char) (0x0FFFF & new Float(value).shortValue());
        }


        /** @return Value as a {@link Float}. */
        public float
        floatValue()   {
            // Decoded through FValue, NaN for 0x7FFF.
            return this.FValue();
        }


        /** @return Current value as Long. */
        protected long
        JValue()   {
            // The protected retrievers repeat the public conversions, so both paths give the same
            // numbers.
            float   value  = this.FValue();

            return new Float(value).longValue();
        }


        /** @return Current value as Integer. */
        protected int
        IValue()   {
            float   value  = this.FValue();

            return new Float(value).intValue();
        }


        /** @return Current value as Short. */
        protected short
        SValue()   {
            float   value  = this.FValue();

            return new Float(value).shortValue();
        }


        /** @return Current value as Byte. */
        protected byte
        BValue()   {
            float   value  = this.FValue();

            return new Float(value).byteValue();
        }


        /** @return Current value as Character. */
        protected char
        CValue()   {
            // Same clamping as charValue.
            float   value  = this.FValue();

            // clamp to the 16 bit signed range
            if (value < Short.MIN_VALUE)  return '\u8000';
            if (value > Short.MAX_VALUE)  return '\u7fff';

            return (char) (0x0FFFF & new Float(value).shortValue());
        }


        /** @return The value as a float. */
        protected float
        FValue()   {

            // VALUE = (0.01 * M) * 2^E

            // 0x7FFF marks an invalid value
            if (NaN == (Integer.parseInt(this.toHexString(), 16))) {
                // The check compares all 16 bits through the hex string, so only the exact pattern
                // 0x7FFF yields NaN.
                return Float.NaN;
            }

            // Exponent bits 11..14 and mantissa bits 0..10 are copied into fresh unsigned
            // datapoints so their intValue gives the raw field.
            KNXDataPoint.U8     exponent    =
                new KNXDataPoint.U8(this.get(EXPONENTBIT, EXPONENTBIT + EXPONENTBITS));

            KNXDataPoint.U16    mantissa    =
                new KNXDataPoint.U16(this.get(MANTISSABIT,MANTISSABIT + MANTISSABITS));

            // Sign is bit 15
            boolean         sign        =
                this.get(SIGNBIT);

            // A set sign bit means the mantissa is two's complement; inverting and adding one
            // recovers the magnitude, 0x79C becoming 0x063 and then 100. With all mantissa bits
            // zero the carry reaches bit 11, giving 2048, so 0x8000 decodes to -20.48.
            if (sign) {
                BitSet  mask    =   new BitSet(MANTISSABITS);
                mask.set(0, MANTISSABITS);

               //translate to the "One's complement"
               mantissa.xor(mask);

               int  firstClear      = mantissa.nextClearBit(0);
               mantissa.clear(0, firstClear);
               mantissa.set(firstClear);
            }

            // 0x0C1A has sign 0, exponent 1 and mantissa 1050, giving 0.01 * 1050 * 2 = 21.0.
            return (sign ? -1.f : 1.f) * (1.f / 100.f) * (mantissa.intValue()) * (1 << exponent.intValue());
        }


        /** Test bit S. */
        public boolean
        isSign() {
            // True when the stored value is negative.
            return this.get(SIGNBIT);
        }


        /** Value of sign bit (1) NOTE: (1 is negative, 0 is positive). */
        public int
        getSign() {
            // One-bit getField: 1 for negative, 0 otherwise.
            return this.getField(SIGNBIT,1);
        }


        /** Value of exponent bits (2^N). */
        public int
        getExponent() {
            // Raw exponent field, 0..15.
            return this.getField(EXPONENTBIT,EXPONENTBITS);
        }


        /** Value of mantissa bits. */
        public int
        getMantissa() {
            // Signed mantissa: the magnitude is recovered as in FValue and the sign reapplied, so
            // 0x879C gives -100.
            KNXDataPoint.U16    mantissa    =
                new KNXDataPoint.U16(this.get(MANTISSABIT,MANTISSABIT + MANTISSABITS));

            if (this.get(SIGNBIT)) {
                BitSet  mask    =   new BitSet(MANTISSABITS);
                mask.set(0, MANTISSABITS);

                //translate to the "One's complement"
                mantissa.xor(mask);

                int     firstClear      = mantissa.nextClearBit(0);
                mantissa.clear(0, firstClear);
                mantissa.set(firstClear);
            }

            return (this.get(SIGNBIT) ? -1 : 1) * mantissa.intValue();
        }


        /** @return The value formatted with {@code format}. */
        public String
        toString(MessageFormat format) {
            // The decoded value goes in as argument 0; floatingPointLiteralFmt shows 21.0 as
            // '21.00'.
            return format.format(new Object[] { new Float(this.floatValue()) });
        }


        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
            // Bytes go through octetsToF16, text through stringToF16, and Object[] uses its first
            // element.
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    return new KNXDataPoint.F16();
                }
                public KNXDataPoint make(BitSet value) {
                    return new KNXDataPoint.F16(value);
                }
                public KNXDataPoint make(byte value) {
                    return new KNXDataPoint.F16(value);
                }
                public KNXDataPoint make(char value) {
                    return new KNXDataPoint.F16(value);
                }
                public KNXDataPoint make(short value) {
                    return new KNXDataPoint.F16(value);
                }
                public KNXDataPoint make(int value) {
                    return new KNXDataPoint.F16(value);
                }
                public KNXDataPoint make(long value) {
                    return new KNXDataPoint.F16(value);
                }
                public KNXDataPoint make(byte[] value) {
                    return KNXDataPoint.F16.octetsToF16(value);
                }
                public KNXDataPoint make(String value) {
                    return KNXDataPoint.F16.stringToF16(value);
                }
                public KNXDataPoint make(Object[] values) {
                    return new KNXDataPoint.F16(values);
                }
            };
        }
    }


    /**
     * Signed 16-bit value registered as 8; reads go through SignedKNXDataPoint, whose IValue
     * sign-extends the 16-bit SValue.
     */
    public static class
    V16
    extends
        SignedKNXDataPoint
    {

        // constants

        public static final String
        ID  =   "8";

        public static final int
        BITLENGTH   = 16;

        /**
         * -32768, computed from the width.
         */
        public static final int
        MIN =   -(1 << (V16.BITLENGTH - 1));

        /**
         * 32767.
         */
        public static final int
        MAX =   (1 << (V16.BITLENGTH - 1)) - 1;


        // constructors

        public V16 () {
            super(BITLENGTH);
        }

        public V16 (BitSet value) {
            super(BITLENGTH, value);
        }

        public V16 (byte value) {
            // The byte is widened to short so the base constructor's 16-bit mask keeps its sign:
            // (byte)-1 stores 0xFFFF and reads back as -1.
            super(BITLENGTH, (short) value);
        }

        public V16 (char value) {
            // A char stores its 16 bits, so code 0xFFFF reads back as -1.
            super(BITLENGTH, value);
        }

        public V16 (short value) {
            super(BITLENGTH, value);
        }

        public V16 (int value) {
            // Only the low 16 bits of the int are kept, unchecked: 40000 reads back as -25536.
            super(BITLENGTH, value);
        }

        public V16 (long value) {
            super(BITLENGTH, value);
        }

        public V16 (byte[] value) {
            super(BITLENGTH, value);
        }

        public V16 (String value) {
            // Text '-1' parses to 16 set bits, read as -1.
            super(BITLENGTH, value);
        }


        // class methods

        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    return new KNXDataPoint.V16();
                }
                public KNXDataPoint make(BitSet value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(byte value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(char value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(short value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(int value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(long value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(byte[] value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(String value) {
                    return new KNXDataPoint.V16(value);
                }
                public KNXDataPoint make(Object[] values) {
                    // ignore values
                    throw new UnsupportedOperationException();
                }
            };
        }
    }


    /**
     * Unsigned 16-bit value registered as 7; F16 also uses it to hold and complement its mantissa.
     */
    public static class
    U16
    extends
        UnsignedKNXDataPoint
    {

        // constants

        public static final String
        ID  =   "7";

        public static final int
        BITLENGTH   = 16;

        public static final int
        MIN =   0;

        /**
         * 65535.
         */
        public static final int
        MAX =   (1 << U16.BITLENGTH) - 1;


        // constructors

        public U16 () {
            super(BITLENGTH);
        }

        public U16 (BitSet value) {
            super(BITLENGTH, value);
        }

        public U16 (byte value) {
            // A negative byte becomes 0..255 through the base mask: (byte)-1 gives 255, not 65535.
            super(BITLENGTH, value);
        }

        public U16 (char value) {
            super(BITLENGTH, value);
        }

        public U16 (short value) {
            // (short)-1 stores 0xFFFF, which intValue() reads as 65535 and shortValue() as -1.
            super(BITLENGTH, value);
        }

        public U16 (int value) {
            // The int keeps only its low 16 bits, unchecked.
            super(BITLENGTH, value);
        }

        public U16 (long value) {
            super(BITLENGTH, value);
        }

        public U16 (byte[] value) {
            super(BITLENGTH, value);
        }

        public U16 (String value) {
            super(BITLENGTH, value);
        }


        // class methods

        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    return new KNXDataPoint.U16();
                }
                public KNXDataPoint make(BitSet value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(byte value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(char value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(short value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(int value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(long value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(byte[] value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(String value) {
                    return new KNXDataPoint.U16(value);
                }
                public KNXDataPoint make(Object[] values) {
                    // ignore values
                    throw new UnsupportedOperationException();
                }
            };
        }
    }


    /** Control/Status */
    public static class
    DPT_Status_Mode3
    extends
        UnsignedKNXDataPoint
    {

        // constants

        /** DPT 6.020 identifier */
        public static final String
        ID  =   "6.020";

        /**
         * One octet with five flags a..e in bits 7..3 and a one-hot mode in bits 0..2, registered
         * as 6.020; MODE0, MODE1 and MODE2 are the field values 1, 2 and 4, not bit indices.
         */
        public static final int
        BITLENGTH   = 8;

        // mode bits [0,2]
        /** Mode 0 */
        public static final int
        MODE0   =   0x01;

        /** Mode 1 */
        public static final int
        MODE1   =   0x02;

        /** Mode 2 */
        public static final int
        MODE2   =   0x04;


        /** Number of mode bits */
        public static final int
        MODEBITS    =   3;

        /** Mode bit range start */
        public static final int
        MODEBIT =   0;


        /** 'a' bit */
        public static final int
        ABIT    =   7;

        /** 'b' bit */
        public static final int
        BBIT    =   6;

        /** 'c' bit */
        public static final int
        CBIT    =   5;

        /** 'd' bit */
        public static final int
        DBIT    =   4;

        /** 'e' bit */
        public static final int
        EBIT    =   3;


        /**
         * Message naming the rejected mode, e.g. '3 not [1,2,4]'.
         */
        protected static final MessageFormat    errMode =
            new MessageFormat("{0} not [1,2,4]");


        // constructors

        public DPT_Status_Mode3(BitSet value) {
            // Every raw constructor validates after storing, so an all-zero octet is rejected:
            // mode 0 is not 1, 2 or 4.
            super(BITLENGTH, value);
            this.validateFields();
        }

        public DPT_Status_Mode3(byte value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        public DPT_Status_Mode3(char value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        public DPT_Status_Mode3(short value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        public DPT_Status_Mode3(int value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        public DPT_Status_Mode3(long value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        public DPT_Status_Mode3(byte[] value) {
            super(BITLENGTH, value);
            this.validateFields();
        }

        public DPT_Status_Mode3(String value) {
            super(BITLENGTH, value);
            this.validateFields();
        }


        /** Create from the a..e bits and a mode of 1, 2 or 4. */
        public
        DPT_Status_Mode3(boolean a, boolean b, boolean c, boolean d, boolean e, int mode) {
            // The mode is checked before any bit is written: (false, false, false, false, true, 2)
            // stores 0x0A.
            super(BITLENGTH);

            switch (mode) {
                case DPT_Status_Mode3.MODE0:
                case DPT_Status_Mode3.MODE1:
                case DPT_Status_Mode3.MODE2:
                    break;
                default:
                    throw new ArithmeticException(KNXDataPoint.DPT_Status_Mode3.errMode.format(new Object[] { Integer.toString(mode) }));
            }

            this.set(ABIT, a);
            this.set(BBIT, b);
            this.set(CBIT, c);
            this.set(DBIT, d);
            this.set(EBIT, e);
            // The mode is one of 1, 2 or 4, so it fits the 3-bit field.
            this.setField(MODEBIT, MODEBITS, mode);
        }


        /** Verify the mode is one of the valid values [1,2,4]. */
        private void
        validateFields() {
            // The mode field reads bits 0..2 only; 3, with two bits set, throws '3 not [1,2,4]'.
            int     mode    = this.getMode();
            switch (mode) {
                case DPT_Status_Mode3.MODE0:
                case DPT_Status_Mode3.MODE1:
                case DPT_Status_Mode3.MODE2:
                    break;
                default:
                    throw new ArithmeticException(KNXDataPoint.DPT_Status_Mode3.errMode.format(new Object[] { Integer.toString(mode) }));
            }
        }


        /** Test a bit */
        public boolean
        isa()   {
            // Bit 7, the top bit of the octet.
            return this.get(ABIT);
        }


        /** Test b bit */
        public boolean
        isb()   {
            return this.get(BBIT);
        }


        /** Test c bit */
        public boolean
        isc()   {
            return this.get(CBIT);
        }


        /** Test d bit */
        public boolean
        isd()   {
            return this.get(DBIT);
        }


        /**  Test e bit */
        public boolean
        ise()   {
            return this.get(EBIT);
        }


        /** Value of a bit */
        public int
        geta()   {
            // One-bit getField gives 0 or 1.
            return this.getField(ABIT, 1);
        }


        /** Value of b bit */
        public int getb()   {
            return this.getField(BBIT, 1);
        }


        /** Value of c bit */
        public int getc()   {
            return this.getField(CBIT, 1);
        }


        /** Value of d bit */
        public int getd()   {
            return this.getField(DBIT, 1);
        }


        /** Value of e bit */
        public int gete()   {
            return this.getField(EBIT,1);
        }


        /** Value of the mode bits. */
        public int
        getMode()   {
            // Raw 3-bit mode, 1, 2 or 4 for any constructed instance.
            return this.getField(MODEBIT, MODEBITS);
        }


        /** @return The a..e bits and the mode formatted with {@code format}. */
        public String
        toString(MessageFormat format) {
            // Arguments {0}..{5} are a, b, c, d, e and the mode.
            return format.format(new Object[] {
                new Integer(this.geta()), new Integer(this.getb()), new Integer(this.getc()),
                new Integer(this.getd()), new Integer(this.gete()), new Integer(this.getMode())
            });
        }


        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
            // make() throws because the zero value would fail validation and there is no
            // no-argument constructor.
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    throw new UnsupportedOperationException();
                }
                public KNXDataPoint make(BitSet value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(byte value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(char value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(short value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(int value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(long value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(byte[] value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(String value) {
                    return new KNXDataPoint.DPT_Status_Mode3(value);
                }
                public KNXDataPoint make(Object[] values) {
                    // ignore values
                    throw new UnsupportedOperationException();
                }
            };
        }
    }





    /**
     * Signed counter in one octet for ID 6.010; it is not registered, so 6.010 lookups return the
     * V8 factory. The char, short, int and long constructors store the low 8 bits and then reject
     * arguments outside -128..127.
     */
    public static class
    DPT_Value_1_Count
    extends
        V8
    {

        // constants

        /** DPT 6.010 identifier */
        public static final String
        ID =   "6.010";


        // constructors

        public DPT_Value_1_Count() {
            super();
        }

        public DPT_Value_1_Count(BitSet value) {
            // Bits are copied without a range check.
            super(value);
        }

        public DPT_Value_1_Count(byte value) {
            // A byte always lies in -128..127, so no check is needed.
            super(value);
        }

        public DPT_Value_1_Count(char value) {
            super(value);
            // A char is never negative, so only the upper bound can fail: 'A' (65) passes.
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }

        public DPT_Value_1_Count(short value) {
            super(value);
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Short.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Short.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }

        public DPT_Value_1_Count(int value) {
            // 128 is stored as 0x80, which reads as -128, but then throws overflow, so no object
            // is returned.
            super(value);
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }

        public DPT_Value_1_Count(long value) {
            // Same store-then-check rule for longs.
            super(value);
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Long.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Long.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }
    }




    /**
     * Signed percentage in one octet for ID 6.001, with the same range checks as
     * DPT_Value_1_Count; also not registered.
     */
    public static class
    DPT_Percent_V8
    extends
        V8
    {

        // constants

        /** DPT 6.001 identifier */
        public static final String
        ID =   "6.001";


        // constructors

        public DPT_Percent_V8() {
            super();
        }

        public DPT_Percent_V8(BitSet value) {
            // Bits are copied without a range check.
            super(value);
        }

        public DPT_Percent_V8(byte value) {
            super(value);
        }

        public DPT_Percent_V8(char value) {
            // Only the upper bound can fail for a char.
            super(value);
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }

        public DPT_Percent_V8(short value) {
            super(value);
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Short.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Short.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }

        public DPT_Percent_V8(int value) {
            // 200 is rejected after the low byte has been stored.
            super(value);
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Integer.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }

        public DPT_Percent_V8(long value) {
            super(value);
            if (value < V8.MIN) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        Long.toString(value),
                        Integer.toString(V8.MIN)
                    }));
            }
            if (value > V8.MAX) {
                throw new ArithmeticException(
                    overflow.format(new Object[] {
                        Long.toString(value),
                        Integer.toString(V8.MAX)
                    }));
            }
        }
    }




    /**
     * Signed 8-bit value registered as 6, the fallback for every 6.x ID other than 6.020.
     */
    public static class
    V8
    extends
        SignedKNXDataPoint
    {

        // constants

        public static final String
        ID  =   "6";

        public static final int
        BITLENGTH   = 8;

        /**
         * -128, computed from the width.
         */
        public static final int
        MIN =   -(1 << (V8.BITLENGTH - 1));

        /**
         * 127.
         */
        public static final int
        MAX =   (1 << (V8.BITLENGTH - 1)) - 1;


        // constructors

        public V8 () {
            super(BITLENGTH);
        }

        public V8 (BitSet value) {
            super(BITLENGTH, value);
        }

        public V8 (byte value) {
            // (byte)-1 is masked to 0xFF and reads back as -1 through BValue.
            super(BITLENGTH, value);
        }

        public V8 (char value) {
            super(BITLENGTH, value);
        }

        public V8 (short value) {
            super(BITLENGTH, value);
        }

        public V8 (int value) {
            // The int keeps only its low 8 bits, unchecked: 200 stores 0xC8 and reads back as -56.
            super(BITLENGTH, value);
        }

        public V8 (long value) {
            super(BITLENGTH, value);
        }

        public V8 (byte[] value) {
            super(BITLENGTH, value);
        }

        public V8 (String value) {
            super(BITLENGTH, value);
        }


        // class methods

        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
            // Every overload except make(Object[]) forwards to a constructor.
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    return new KNXDataPoint.V8();
                }
                public KNXDataPoint make(BitSet value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(byte value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(char value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(short value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(int value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(long value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(byte[] value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(String value) {
                    return new KNXDataPoint.V8(value);
                }
                public KNXDataPoint make(Object[] values) {
                    // ignore values
                    throw new UnsupportedOperationException();
                }
            };
        }
    }


    /**
     * KNX data point of type 1.011 (DPT_State): inactive / active.
     */
    public static class DPT_State
    	extends B1
    {
    	/**
    	 * Not registered; 1.011 lookups fall back to the B1 factory.
    	 */
    	public static final String ID = "1.011";
    	/**
    	 * INACTIVE and ACTIVE are the same objects as B1.ZERO and B1.ONE.
    	 */
    	public static final B1 INACTIVE = B1.ZERO;
    	public static final B1 ACTIVE = B1.ONE;

		public DPT_State(BitSet init)
		{
			// Only a BitSet constructor exists; bit 0 carries the state.
			super(init);
		}
		public boolean isInactive()
		{
			// Inactive is bit 0 clear.
			return !super.isb();
		}
		public boolean isActive()
		{
			return super.isb();
		}
    }
	
    /**
     * KNX data point of type 1.012 (DPT_Invert): not inverted / inverted.
     */
    public static class DPT_Invert
    	extends B1
    {
    	/**
    	 * Not registered; 1.012 lookups fall back to B1.
    	 */
    	public static final String ID = "1.012";
    	/**
    	 * Aliases of the shared B1 constants.
    	 */
    	public static final B1 NOTINVERTED = B1.ZERO;
    	public static final B1 INVERTED = B1.ONE;

		public DPT_Invert(BitSet init)
		{
			super(init);
		}
		public boolean isNotInverted()
		{
			// Not inverted is bit 0 clear.
			return !super.isb();
		}
		public boolean isInverted()
		{
			return super.isb();
		}
    }


    /**
     * KNX data point of type 5.001 (DPT_Scaling).
     */
    public static class DPT_Scaling
    	extends U8
    {
    	/**
    	 * Percentage over a raw octet 0..255, ID 5.001; MIN and MAX describe the scaled range
    	 * returned by scaledValue.
    	 */
    	public static final String ID = "5.001";
    	public static final int MIN = 0;  public static final int MAX = 100;
		/**
		 * Chains implicitly to U8(), giving raw 0 without checks.
		 */
		public DPT_Scaling()
		{
		}
		public DPT_Scaling(BitSet init)
		{
			super(init);
			// The checks run after the super call, on IValue() of the bits just stored. The raw
			// value is checked against U8.MAX, not the scaled MAX, so raw 200 (78 percent) passes.
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(U8.MAX)}));
		}
		public DPT_Scaling (byte data) {
			super(data);
			// A negative byte fails here; a byte can never exceed U8.MAX.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(U8.MAX)}));
		}
		public DPT_Scaling(char data) {
			super(data);
			// A char above 255 is stored as its low byte and then rejected.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(U8.MAX)}));
		}
		public DPT_Scaling(short data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(U8.MAX)}));
		}
		public DPT_Scaling(int data) {
			super(data);
			// 256 stores 0x00 and then throws overflow.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(U8.MAX)}));
		}
		public DPT_Scaling(long data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(U8.MAX)}));
		}
		public int scaledValue()
		{
			// Integer scaling raw * 100 / 255, truncating: 255 gives 100, 128 gives 50, 1 gives 0.
			return super.intValue() * MAX / ((1 << BITLENGTH) - 1);
		}
    }

	/**
	 * KNX data point of type "5.*" (i.e. 8 bit unsigned value).
	 */
    public static class U8
    	extends UnsignedKNXDataPoint
    {
		/**
		 * Domain ID for KNX data points of type "5.*".
		 */
		public static final String ID = "5";
		/**
		 * Number of bits for KNX data points of type "5.*".
		 */
		public static final int BITLENGTH = 8;
		/**
		 * Unsigned octet registered as 5 and used by F16 for its exponent. intValue gives 0..255,
		 * while byteValue wraps, so 200 gives -56.
		 */
		public static final int MIN = 0;  public static final int MAX = (1 << BITLENGTH) - 1;

		/**
		 * Create default.
		 */
		public U8()
		{
			// Raw 0.
			super(BITLENGTH);
		}
		/**
		 * Create U8 from explicit BitSet relative to {@link #BITLENGTH}.
		 *
		 * @param init bit initialization.
		 */
		public U8(BitSet init)
		{
			// Bits are copied as given.
			super(BITLENGTH, init);
		}
		/**
		 * @param  data Initial byte value.
		 */
		public U8(byte data)
		{
			// (byte)-1 stores 0xFF and reads back as 255.
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial char value.
		 */
		public U8(char data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial short value.
		 */
		public U8(short data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial int value.
		 */
		public U8(int data)
		{
			// Only the low 8 bits are kept and nothing is checked: 300 stores 44.
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial long value.
		 */
		public U8(long data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  bitvector Initial byte array value.
		 */
		public U8(byte[] bitvector)
		{
			// The first array element fills all 8 bits.
			super(BITLENGTH, bitvector);
		}
    	/**
		 * @param bitrepresentation  Initial String value as bit
		 *        representation, shortened to {@link #BITLENGTH}.
		 */
		public U8(String bitrepresentation)
		{
			// Any init(String) form; bits beyond 8 are dropped.
			super(BITLENGTH, bitrepresentation);
		}

		public static Factory getFactory()
		{
			// Every overload except make(Object[]) forwards to a constructor.
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new U8();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new U8(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new U8(data);  }
				public KNXDataPoint make(char data)
				{  return new U8(data);  }
				public KNXDataPoint make(short data)
				{  return new U8(data);  }
				public KNXDataPoint make(int data)
				{  return new U8(data);  }
				public KNXDataPoint make(long data)
				{  return new U8(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new U8(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new U8(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

    /**
     * KNX data point of type 4.001 (DPT_Char_ASCII): 7 bit character.
     */
    public static class DPT_Char_ASCII
		extends A8
	{
    	/**
    	 * Registered as 4 and 4.001; every constructor except the BitSet one leaves bit 7 clear.
    	 */
    	public static final String ID = "4.001";
    	/**
    	 * (1 << 7) - 1 = 127, the low seven bits of the inherited 8-bit width.
    	 */
    	public static final int BITMASK = (1 << (BITLENGTH-1)) - 1;

		/**
		 * Chains implicitly to A8(), character code 0.
		 */
		public DPT_Char_ASCII()
		{
		}
		public DPT_Char_ASCII(BitSet init)
		{
			// Bits are copied as given, bit 7 included.
			super(init);
		}
		public DPT_Char_ASCII (byte b)
		{
			// b & BITMASK is an int, so this goes through the int constructor: (byte)0xC1 gives
			// 0x41.
			super(b & BITMASK);
		}
		public DPT_Char_ASCII(char c)
		{
			super(c & BITMASK);
		}
		public DPT_Char_ASCII(short s)
		{
			super(s & BITMASK);
		}
		public DPT_Char_ASCII(int i)
		{
			super(i & BITMASK);
		}
		public DPT_Char_ASCII(long l)
		{
			// long & int yields a long, so this uses the long constructor.
			super(l & BITMASK);
		}
		public DPT_Char_ASCII(byte[] bitvector)
		{
			// Only the first element is used, masked to 7 bits; null or empty input leaves code 0.
			super();
			if (bitvector == null || bitvector.length == 0)
				return;
			// The int widens to long for init(long), which writes all 8 bits, the top one zero.
			init(bitvector[0] & BITMASK);
		}
		public DPT_Char_ASCII(String bitrepresentation)
		{
			// Parsed into 8 bits by init(String), then bit 7 is cleared: '#E9' becomes 0x69.
			super(bitrepresentation);
			clear(BITLENGTH - 1);
		}

		public static Factory getFactory()
		{
			// Every overload except make(Object[]) forwards to a constructor.
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new DPT_Char_ASCII();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new DPT_Char_ASCII(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(char data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(short data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(int data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(long data)
				{  return new DPT_Char_ASCII(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new DPT_Char_ASCII(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new DPT_Char_ASCII(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

    /**
     * KNX data point of type 4.002 (DPT_Char_8859_1): 8 bit character.
     */
    public static class DPT_Char_8859_1
		extends A8
	{
    	/**
    	 * Registered as 4.002; keeps all 8 bits.
    	 */
    	public static final String ID = "4.002";

		public DPT_Char_8859_1()
		{
		}
		public DPT_Char_8859_1(BitSet init)
		{
			super(init);
		}
		public DPT_Char_8859_1 (byte b)
		{
			// The base byte constructor masks to 0..255, so (byte)0xE9 gives char code 233.
			super(b);
		}
		public DPT_Char_8859_1(char c)
		{
			// A char keeps its low 8 bits: 0x0141 stores 0x41.
			super(c);
		}
		public DPT_Char_8859_1(short s)
		{
			super(s);
		}
		public DPT_Char_8859_1(int i)
		{
			super(i);
		}
		public DPT_Char_8859_1(long l)
		{
			super(l);
		}
		public DPT_Char_8859_1(byte[] bitvector)
		{
			// The first element fills the 8 bits; further elements are ignored.
			super(bitvector);
		}
		public DPT_Char_8859_1(String bitrepresentation)
		{
			super(bitrepresentation);
		}

		public static Factory getFactory()
		{
			// Every overload except make(Object[]) forwards to a constructor.
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new DPT_Char_8859_1();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new DPT_Char_8859_1(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(char data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(short data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(int data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(long data)
				{  return new DPT_Char_8859_1(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new DPT_Char_8859_1(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new DPT_Char_8859_1(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

	/**
	 * KNX data point of type "4.*"
	 * (i.e. 8 bit alphanumeric character [8 bit]).
	 */
    abstract public static class A8
    	extends UnsignedKNXDataPoint
    {
	
		/**
		 * Domain ID for KNX data points of type "4.*".
		 */
		public static final String ID = "4";
		/**
		 * Number of bits for KNX data points of type "4.*",
		 * i.e. 8 bit alphanumeric character.
		 */
		public static final int BITLENGTH = 8;

		/**
		 * Create default.
		 */
		public A8()
		{
			// Base for single characters: 8 bits read back as an unsigned char code, shared by the
			// ASCII and Latin-1 types and by the string slots of A14.
			super(BITLENGTH);
		}
		/**
		 * Create A8 from explicit BitSet relative to {@link #BITLENGTH}.
		 *
		 * @param init bit initialization.
		 */
		public A8(BitSet init)
		{
			// Bits are copied as given.
			super(BITLENGTH, init);
		}
    	/**
		 * @param  data Initial byte value.
		 */
		public A8(byte data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial char value.
		 */
		public A8(char data)
		{
			// Only the low 8 bits of the char survive.
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial short value.
		 */
		public A8(short data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial int value.
		 */
		public A8(int data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial long value.
		 */
		public A8(long data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  bitvector Initial byte array value.
		 */
		public A8(byte[] bitvector)
		{
			super(BITLENGTH, bitvector);
		}
    	/**
		 * @param bitrepresentation  Initial String value as bit
		 *        representation, shortened to {@link #BITLENGTH}.
		 */
		public A8(String bitrepresentation)
		{
			super(BITLENGTH, bitrepresentation);
		}

		/**
		 * Get A8's character representation.
		 *
		 * @param  format Format to use for representation.
		 * @return character.
		 */
		public String toString(MessageFormat format)
		{
			// CValue assembles the 8 bits into an unsigned char, so 0xE9 formats as the character
			// with code 233.
			return format.format(new Object[] { new Character(CValue()) });
		}
    }

	/**
	 * KNX data point of type "3.*"
	 * (i.e. control bit [1 bit] and step code [3 bit]).
	 */
    public static class B1U3
    	extends UnsignedKNXDataPoint
    {
		/**
		 * Domain ID for KNX data points of type "3.*".
		 */
		public static final String ID = "3";
		/**
		 * Number of bits for KNX data points of type "3.*",
		 * i.e. control bit [1 bit] and step code [3 bit].
		 */
		public static final int BITLENGTH = 4;

		/**
		 * Control flag in bit 3 above a 3-bit step code in bits 0..2, registered as 3. With 4
		 * bits, octets() reports 0 while toOctets still yields one octet.
		 */
		public static final int STEPCODEBITS = 3;
		/**
		 * Offset of step code.
		 */
		public static final int STEPCODEBIT = 0;
		/**
		 * Index of control bit relative to {@link #BITLENGTH}.
		 */
		public static final int CONTROLBIT = BITLENGTH - 1;

		/**
		 * Create default.
		 */
		public B1U3()
		{
			// Control 0, step 0.
			super(BITLENGTH);
		}
		/**
		 * Create B1U3 from explicit BitSet relative to {@link #BITLENGTH}.
		 *
		 * @param init bit initialization.
		 */
		public B1U3(BitSet init)
		{
			super(BITLENGTH, init);
		}
    	/**
		 * @param  data Initial byte value.
		 */
		public B1U3(byte data)
		{
			// Raw numeric forms store the low 4 bits: (byte)9 is control 1, step 1.
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial char value.
		 */
		public B1U3(char data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial short value.
		 */
		public B1U3(short data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial int value.
		 */
		public B1U3(int data)
		{
			super(BITLENGTH, data);
		}
    	/**
		 * @param  data Initial long value.
		 */
		public B1U3(long data)
		{
			// Bits above 3 of the long are dropped.
			super(BITLENGTH, data);
		}
    	/**
		 * @param  bitvector Initial byte array value.
		 */
		public B1U3(byte[] bitvector)
		{
			super(BITLENGTH, bitvector);
		}
    	/**
		 * @param bitrepresentation  Initial String value as bit
		 *        representation, shortened to {@link #BITLENGTH}.
		 */
		public B1U3(String bitrepresentation)
		{
			super(BITLENGTH, bitrepresentation);
		}
    	/**
		 * Set control bit and step code.
    	 *
		 * @param  control control flag.
		 * @param  stepcode step code.
		 */
		public B1U3(boolean control, byte stepcode)
		{
			// The step code is cut to 3 bits without a check: stepcode 9 stores 1.
			super(BITLENGTH);
			// Set CONTROLBIT.
			set(CONTROLBIT, control);
			// Set step code [0-7].
			setField(STEPCODEBIT, STEPCODEBITS, stepcode);
		}

    	/**
		 * Get the control bit {@link #CONTROLBIT}.
		 *
		 * @return  true, if control flag is set.
		 */
		public boolean isControl()
		{
			// Bit 3, the top bit of the value.
			return get(CONTROLBIT);
		}
    	/**
		 * Get the control bit {@link #CONTROLBIT}, as integer.
		 *
		 * @return  control bit as integer.
		 */
		public int getControl()
		{
			return get(CONTROLBIT) ? 1 : 0;
		}
    	/**
		 * Get the 3-bit step code.
		 * 
		 * @return step code.
		 * @see    KNXDataPoint#getField(int,int)
		 */
		public int getStepCode()
		{
			// Bits 0..2, 0..7.
			return getField(STEPCODEBIT, STEPCODEBITS);
		}
		
		/**
		 * Get control bit and step code.
		 *
		 * @param  format Format to use for representation.
		 * @return  pair of (control, stepcode).
		 */
		public String toString(MessageFormat format)
		{
			// {0} control, {1} step code.
			return format.format(new Object[] { new Integer(getControl()), new Integer(getStepCode()) });
		}

		public static Factory getFactory()
		{
			// Every overload except make(Object[]) forwards to a constructor.
			return new Factory()
			{
				public KNXDataPoint make()
				{  return new B1U3();  }
				public KNXDataPoint make(BitSet bitset)
				{  return new B1U3(bitset);  }
				public KNXDataPoint make(byte data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(char data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(short data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(int data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(long data)
				{  return new B1U3(data);  }
				public KNXDataPoint make(byte[] bitvector)
				{  return new B1U3(bitvector);  }
				public KNXDataPoint make(String bitrepresentation)
				{  return new B1U3(bitrepresentation);  }
				public KNXDataPoint make(Object[] object)
				{  throw new UnsupportedOperationException();  }
			};
		}
    }

    /**
     * KNX data point of type 3.007 (DPT_Control_Dimming):
     * 0 = decrease, 1 = increase.
     * The remaining 3 bits represent the value for stepwise dimming.
     */
    public static class DPT_Control_Dimming
    	extends B1U3
    {
    	/**
    	 * Not registered; 3.007 lookups fall back to the plain B1U3 factory.
    	 */
    	public static final String ID = "3.007";
    	public static final int DECREASE = 0;
    	public static final int INCREASE = 1;
    	public static final int STEP1 = 1;

    	/**
    	 * BREAK is all zero: control 0 with step 0.
    	 */
    	public static final B1U3 BREAK = new B1U3();
    	/**
    	 * Raw 1: control 0, step 1.
    	 */
    	public static final B1U3 STEPDOWN = new B1U3((byte)1);
    	/**
    	 * Raw 9 = 1001: control bit set with step 1.
    	 */
    	public static final B1U3 STEPUP = new B1U3((byte)9);

		/**
		 * Only a BitSet constructor exists.
		 */
		public DPT_Control_Dimming(BitSet init)
		{
			super(init);
		}
    }

    /**
     * KNX data point of type 3.008 (DPT_Control_Blinds):
     * 0 = Up, 1 = Down.
     * The remaining 3 bits represent the value for stepwise control
     * of blinds.
     */
    public static class DPT_Control_Blinds
    	extends B1U3
    {
    	/**
    	 * Not registered; 3.008 lookups fall back to B1U3. Control 0 means up here, so STEPUP and
    	 * STEPDOWN swap raw values relative to dimming.
    	 */
    	public static final String ID = "3.008";
    	public static final int UP = 0;
    	public static final int DOWN = 1;
    	public static final int STEP1 = 1;

    	public static final B1U3 BREAK = new B1U3();
    	/**
    	 * Raw 1: control 0 (up), step 1.
    	 */
    	public static final B1U3 STEPUP = new B1U3((byte)1);
    	/**
    	 * Raw 9: control 1 (down), step 1.
    	 */
    	public static final B1U3 STEPDOWN = new B1U3((byte)9);

		public DPT_Control_Blinds(BitSet init)
		{
			super(init);
		}
    }

    /**
     * KNX data point of type 2.011 (DPT_State_Control):
     * control bit and a {@link DPT_State} value.
     */
    public static class DPT_State_Control
    	extends B2
    {
    	/**
    	 * Not registered; 2.011 lookups fall back to B2.
    	 */
    	public static final String ID = "2.011";
 
    	public DPT_State_Control(BitSet init)
		{
			super(init);
		}

		public DPT_State_Control(boolean control, DPT_State state)
		{
			// state.get(0) reads the B1's only bit into B2's value bit 0; control goes to bit 1.
			super(control, state.get(0));
		}
    }

    /**
     * KNX data point of type 2.012 (DPT_Invert_Control):
     * control bit and a {@link DPT_Invert} value.
     */
    public static class DPT_Invert_Control
    	extends B2
    {
    	/**
    	 * Not registered; 2.012 lookups fall back to B2.
    	 */
    	public static final String ID = "2.012";
 
     	public DPT_Invert_Control(BitSet init)
		{
			super(init);
		}

		public DPT_Invert_Control(boolean control, DPT_Invert invert)
		{
			// Same bit placement as DPT_State_Control.
			super(control, invert.get(0));
		}
    }


	/**
	 * KNX data point of type 5.004 (DPT_Percent_U8).
	 */
    public static class DPT_Percent_U8
    	extends U8
    {
    	/**
    	 * ID 5.004 over the full raw range 0..255.
    	 */
    	public static final String ID = "5.004";
    	/**
    	 * MAX equals U8.MAX, so only negative arguments can fail.
    	 */
    	public static final int MIN = 0;  public static final int MAX = 255;

		public DPT_Percent_U8()
		{
		}
		public DPT_Percent_U8(BitSet init)
		{
			super(init);
			// Decoded 8 bits are always 0..255, so the BitSet form passes these checks.
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8 (byte data)
		{
			super(data);
			// A negative byte fails the lower check even though it was stored as 0..255.
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(char data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(short data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(int data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Percent_U8(long data)
		{
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(MAX)}));
		}
		public int scaledValue()
		{
			// The scaled value is the raw octet itself.
			return super.intValue();
		}
    }

    /**
     * KNX data point of type 5.003 (DPT_Angle).
     */
	public static class DPT_Angle
    	extends U8
    {
    	/**
    	 * Not registered; 5.003 lookups give plain U8.
    	 */
    	public static final String ID = "5.003";
    	/**
    	 * MAX hides U8.MAX. It is the upper end of the scaledValue range only; the char, short,
    	 * int and long constructors below compare their raw argument against U8.MAX.
    	 */
    	public static final int MIN = 0;  public static final int MAX = 360;

		/**
		 * Raw 0 without checks.
		 */
		public DPT_Angle()
		{
		}
		public DPT_Angle(BitSet init)
		{
			// Bits are stored first and then the decoded value is checked.
			super(init);
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MAX)}));
		}
		public DPT_Angle (byte data) {
			// A negative byte fails the lower check.
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Angle(char data) {
			// A char above 255 is rejected after its low byte is stored.
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(U8.MAX)}));
		}
		public DPT_Angle(short data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(U8.MAX)}));
		}
		public DPT_Angle(int data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(U8.MAX)}));
		}
		public DPT_Angle(long data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > U8.MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(U8.MAX)}));
		}
		public int scaledValue()
		{
			// raw * 360 / 255, truncating: 255 gives 360, 128 gives 180, 64 gives 90.
			return super.intValue() * MAX / ((1 << BITLENGTH) - 1);
		}
    }
	/**
	 * Raw octet for ID 5.005 with no range checks; not registered, so 5.005 lookups give U8.
	 */
	public static class DPT_DecimalFactor
    	extends U8
    {
    	public static final String ID = "5.005";
		public DPT_DecimalFactor(BitSet init)
		{
			// Bits are copied as given.
			super(init);
		}
		public DPT_DecimalFactor (byte data) {
			super(data);
		}
		public DPT_DecimalFactor(char data) {
			super(data);
		}
		public DPT_DecimalFactor(short data) {
			super(data);
		}
		public DPT_DecimalFactor(int data) {
			// The int keeps its low 8 bits.
			super(data);
		}
		public DPT_DecimalFactor(long data) {
			super(data);
		}
    }
    /**
     * KNX data point of type 5.010 (DPT_Value_1_Ucount), [0-255].
     */
    public static class DPT_Value_1_Ucount
    	extends U8
    {
    	/**
    	 * ID 5.010 over the full range 0..255, so only negative arguments are rejected.
    	 */
    	public static final String ID = "5.010";
    	public static final int MIN = 0;  public static final int MAX = 255;

    	/**
    	 * Raw 0 without checks.
    	 */
    	public DPT_Value_1_Ucount()
    	{
    	}
 		public DPT_Value_1_Ucount(BitSet init)
		{
			super(init);
			// Decoded 8 bits always lie in range.
			if (IValue() < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MIN)}));
			if (IValue() > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(IValue()), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount (byte data) {
			// A negative byte is stored as 0..255 and then rejected.
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Byte.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Byte.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(char data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(short data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Short.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Short.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(int data) {
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Integer.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Integer.toString(data), Integer.toString(MAX)}));
		}
		public DPT_Value_1_Ucount(long data) {
			// Store-then-check rule for longs, e.g. 256 throws overflow.
			super(data);
			if (data < MIN)
				throw new ArithmeticException(underflow.format(new Object[] {Long.toString(data), Integer.toString(MIN)}));
			if (data > MAX)
				throw new ArithmeticException(overflow.format(new Object[] {Long.toString(data), Integer.toString(MAX)}));
		}
    }

	/**
	 * Reads the stored width as an unsigned number: each retriever folds bits from _bits-1 down to
	 * 0 into its own Java type, so results that reach that type's top bit come back negative. All
	 * constructors forward to KNXDataPoint unchanged.
	 */
	public abstract static class UnsignedKNXDataPoint extends KNXDataPoint {

		public UnsignedKNXDataPoint(int bits) {
			// Width only; all bits clear.
			super(bits);
		}

		public UnsignedKNXDataPoint(int bits, BitSet bitSet) {
			super(bits, bitSet);
		}

		public UnsignedKNXDataPoint(int bits, byte init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, char init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, short init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, int init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, long init) {
			super(bits, init);
		}

		public UnsignedKNXDataPoint(int bits, byte[] bytes) {
			super(bits, bytes);
		}

		public UnsignedKNXDataPoint(int bits, String init) {
			super(bits, init);
		}

		// the value is assembled from the highest bit down to bit 0
		protected long JValue() {
			long v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * With 32 bits, bit 31 becomes the int's sign: U32 with all bits set gives -1 here.
		 */
		protected int IValue() {
			int v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * Compound <<= on a short narrows after every step, so for widths above 16 only the low 16
		 * bits survive.
		 */
		protected short SValue() {
			short v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * Byte narrowing makes bit 7 the sign: U8 holding 200 gives -56.
		 */
		protected byte BValue() {
			byte v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * char is unsigned, so 8-bit 0xE9 reads as 233 and 16-bit 0xFFFF as 65535.
		 */
		protected char CValue() {
			char v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected float FValue() {
			// Float from the long value, exact up to 24 significant bits.
			return new Long(JValue()).floatValue();
		}

		public String toString(MessageFormat format) {
			// Argument 0 is the unsigned value as a Long.
			return format.format(new Object[] { new Long(JValue()) });
		}
	}

	/**
	 * Reads the stored bits as two's complement: each wider retriever defers to the next narrower
	 * one when the width fits it, so the sign comes from the top bit of byte, short or int and is
	 * then extended. V8, V16 and V32 use exactly 8, 16 and 32 bits, so that top bit is the stored
	 * sign bit.
	 */
	public abstract static class SignedKNXDataPoint extends KNXDataPoint {

		public SignedKNXDataPoint(int bits) {
			// Width only; all bits clear.
			super(bits);
		}

		public SignedKNXDataPoint(int bits, BitSet bitSet) {
			super(bits, bitSet);
		}

		public SignedKNXDataPoint(int bits, byte init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, char init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, short init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, int init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, long init) {
			super(bits, init);
		}

		public SignedKNXDataPoint(int bits, byte[] bytes) {
			super(bits, bytes);
		}

		public SignedKNXDataPoint(int bits, String init) {
			super(bits, init);
		}

		protected long JValue() {
			// Up to 32 bits the int result is widened with its sign: V32 holding 0xFFFFFFFF gives
			// -1L.
			if (_bits <= 32) {
				return new Integer(IValue()).longValue();
			}
			long v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected int IValue() {
			// Up to 16 bits the short result is widened with its sign: V16 holding 0xFFFF gives
			// -1.
			if (_bits <= 16) {
				return new Short(SValue()).intValue();
			}
			int v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected short SValue() {
			// Up to 8 bits the byte result is widened: V8 holding 0x80 gives -128.
			if (_bits <= 8) {
				return new Byte(BValue()).shortValue();
			}
			short v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * Byte narrowing on each step makes bit 7 the sign: 0x80 gives -128.
		 */
		protected byte BValue() {
			byte v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		/**
		 * No sign extension for char: V16 holding 0xFFFF gives 65535 here while shortValue gives
		 * -1.
		 */
		protected char CValue() {
			char v = 0;
			for (int i = _bits; i > 0;) {
				v <<= 1;
				v |= get(--i) ? 1 : 0;
			}
			return v;
		}

		protected float FValue() {
			// V8 holding 0xFF gives -1.0f.
			return new Long(JValue()).floatValue();
		}

		public String toString(MessageFormat format) {
			// Argument 0 is the signed value as a Long.
			return format.format(new Object[] { new Long(JValue()) });
		}
	}

	/**
	 * Single bit at index 0, registered as 1 and the base of the 1.x types. Numeric constructors
	 * keep only bit 0, so B1(2) is 0 and B1(3) is 1.
	 */
	public static class B1 extends UnsignedKNXDataPoint {

		public static final String ID = "1";
		public static final int BITLENGTH = 1;
		/**
		 * The value bit's index.
		 */
		public static final int BBIT = 0;

		/**
		 * Shared zero and one values, aliased by the subclasses' named constants such as
		 * DPT_Switch.ON.
		 */
		public static final B1 ZERO = new B1((byte) 0);
		public static final B1 ONE = new B1((byte) 1);

		public B1() {
			super(BITLENGTH);
		}

		public B1(BitSet bitSet) {
			super(BITLENGTH, bitSet);
		}

		public B1(byte init) {
			super(BITLENGTH, init);
		}

		public B1(char init) {
			super(BITLENGTH, init);
		}

		public B1(short init) {
			super(BITLENGTH, init);
		}

		public B1(int init) {
			super(BITLENGTH, init);
		}

		public B1(long init) {
			super(BITLENGTH, init);
		}

		public B1(byte[] bytes) {
			super(BITLENGTH, bytes);
		}

		public B1(String init) {
			super(BITLENGTH, init);
		}

		/**
		 * Sets bit 0 directly from the flag.
		 */
		public B1(boolean init) {
			super(BITLENGTH);
			set(BBIT, init);
		}

		/**
		 * The single stored bit as a boolean.
		 */
		public boolean isb() {
			return get(BBIT);
		}

		public int getb() {
			return get(BBIT) ? 1 : 0;
		}

		public String toString(MessageFormat format) {
			// Argument 0 is the bit as 0 or 1.
			return format.format(new Object[] { new Integer(getb()) });
		}

		public static Factory getFactory() {
			// Every overload except make(Object[]) forwards to a constructor; subclasses that call
			// getFactory get this static method and plain B1 instances.
			return new Factory() {
				public KNXDataPoint make() {
					return new B1();
				}

				public KNXDataPoint make(BitSet initBits) {
					return new B1(initBits);
				}

				public KNXDataPoint make(byte init) {
					return new B1(init);
				}
				
				public KNXDataPoint make(char init) {
					return new B1(init);
				}

				public KNXDataPoint make(short init) {
					return new B1(init);
				}

				public KNXDataPoint make(int init) {
					return new B1(init);
				}

				public KNXDataPoint make(long init) {
					return new B1(init);
				}

				public KNXDataPoint make(byte[] init) {
					return new B1(init);
				}

				public KNXDataPoint make(String init) {
					return new B1(init);
				}

				public KNXDataPoint make(Object[] init) {
					throw new UnsupportedOperationException();
				}
			};
		}
	}

	/**
	 * Switch view of a B1 for ID 1.001, not registered, so 1.001 lookups build plain B1.
	 */
	public static class DPT_Switch extends B1 {

		public static final String ID = "1.001";
		
		/**
		 * OFF and ON are the same objects as B1.ZERO and B1.ONE.
		 */
		public static final B1 OFF = ZERO;		
		public static final B1 ON = ONE;	
		
		public DPT_Switch(BitSet bitSet) {
			super(bitSet);
		}
		
		/**
		 * Off is bit 0 clear.
		 */
		public boolean isOff() {
			return !super.isb();
		}
		
		public boolean isOn() {
			return super.isb();
		}
	}

	/**
	 * Boolean view for ID 1.002; a clear bit is false.
	 */
	public static class DPT_Bool extends B1 {

		public static final String ID = "1.002";
		
		public static final B1 FALSE = ZERO;		
		public static final B1 TRUE = ONE;	
		
		public DPT_Bool(BitSet bitSet) {
			super(bitSet);
		}
		
		/**
		 * False is bit 0 clear.
		 */
		public boolean isFalse() {
			return !super.isb();
		}
		
		public boolean isTrue() {
			return super.isb();
		}
	}

	/**
	 * Enable view for ID 1.003; a clear bit means disabled.
	 */
	public static class DPT_Enable extends B1 {

		public static final String ID = "1.003";
		
		public static final B1 DISABLE = ZERO;		
		public static final B1 ENABLE = ONE;	
		
		public DPT_Enable(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDisable() {
			return !super.isb();
		}
		
		public boolean isEnable() {
			return super.isb();
		}
	}

	/**
	 * Ramp view for ID 1.004; a clear bit means no ramp.
	 */
	public static class DPT_Ramp extends B1 {

		public static final String ID = "1.004";
		
		public static final B1 NORAMP = ZERO;		
		public static final B1 RAMP = ONE;	
		
		public DPT_Ramp(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isNoRamp() {
			return !super.isb();
		}
		
		public boolean isRamp() {
			return super.isb();
		}
	}

	/**
	 * Alarm view for ID 1.005; a set bit means alarm.
	 */
	public static class DPT_Alarm extends B1 {

		public static final String ID = "1.005";
		
		public static final B1 NOALARM = ZERO;		
		public static final B1 ALARM = ONE;	
		
		public DPT_Alarm(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isNoAlarm() {
			return !super.isb();
		}
		
		public boolean isAlarm() {
			return super.isb();
		}
	}

	/**
	 * Low/high view for ID 1.006; a set bit is high.
	 */
	public static class DPT_BinaryValue extends B1 {

		public static final String ID = "1.006";
		
		public static final B1 LOW = ZERO;		
		public static final B1 HIGH = ONE;	
		
		public DPT_BinaryValue(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isLow() {
			return !super.isb();
		}
		
		public boolean isHigh() {
			return super.isb();
		}
	}

	/**
	 * Step view for ID 1.007; a clear bit means decrease, as in DPT_Control_Dimming's control bit.
	 */
	public static class DPT_Step extends B1 {

		public static final String ID = "1.007";
		
		public static final B1 DECREASE = ZERO;		
		public static final B1 INCREASE = ONE;	
		
		public DPT_Step(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDecrease() {
			return !super.isb();
		}
		
		public boolean isIncrease() {
			return super.isb();
		}
	}

	/**
	 * Up/down view for ID 1.008; a clear bit is up, a set bit down.
	 */
	public static class DPT_UpDown extends B1 {

		public static final String ID = "1.008";
		
		public static final B1 UP = ZERO;		
		public static final B1 DOWN = ONE;	
		
		public DPT_UpDown(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isUp() {
			return !super.isb();
		}
		
		public boolean isDown() {
			return super.isb();
		}
	}

	/**
	 * Open/close view for ID 1.009; a clear bit is open.
	 */
	public static class DPT_OpenClose extends B1 {

		public static final String ID = "1.009";
		
		public static final B1 OPEN = ZERO;		
		public static final B1 CLOSE = ONE;	
		
		public DPT_OpenClose(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isOpen() {
			return !super.isb();
		}
		
		public boolean isClose() {
			return super.isb();
		}
	}

	/**
	 * Start view for ID 1.010; a clear bit is stop.
	 */
	public static class DPT_Start extends B1 {

		public static final String ID = "1.010";
		
		public static final B1 STOP = ZERO;		
		public static final B1 START = ONE;	
		
		public DPT_Start(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isStop() {
			return !super.isb();
		}
		
		public boolean isStart() {
			return super.isb();
		}
	}

	/**
	 * Send-style view for ID 1.013; a clear bit is start/stop, a set bit cyclical.
	 */
	public static class DPT_DimSendStyle extends B1 {

		public static final String ID = "1.013";
		
		public static final B1 STARTSTOP = ZERO;		
		public static final B1 CYCLICALLY = ONE;	
		
		public DPT_DimSendStyle(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isStartStop() {
			return !super.isb();
		}
		
		public boolean isCyclically() {
			return super.isb();
		}
	}

	/**
	 * Input-source view for ID 1.014; a clear bit is fixed.
	 */
	public static class DPT_InputSource extends B1 {

		public static final String ID = "1.014";
		
		public static final B1 FIXED = ZERO;		
		public static final B1 CALCULATED = ONE;	
		
		public DPT_InputSource(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isFixed() {
			return !super.isb();
		}
		
		public boolean isCalculated() {
			return super.isb();
		}
	}

	/**
	 * Reset view for ID 1.015; only the set bit triggers.
	 */
	public static class DPT_Reset extends B1 {

		public static final String ID = "1.015";
		
		public static final B1 DUMMY = ZERO;		
		public static final B1 TRIGGER = ONE;	
		
		public DPT_Reset(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDummy() {
			return !super.isb();
		}
		
		public boolean isTrigger() {
			return super.isb();
		}
	}

	/**
	 * Same dummy/trigger pair as DPT_Reset, for ID 1.016.
	 */
	public static class DPT_Ack extends B1 {

		public static final String ID = "1.016";
		
		public static final B1 DUMMY = ZERO;		
		public static final B1 TRIGGER = ONE;	
		
		public DPT_Ack(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isDummy() {
			return !super.isb();
		}
		
		public boolean isTrigger() {
			return super.isb();
		}
	}

	/**
	 * Occupancy view for ID 1.018; a set bit is occupied.
	 */
	public static class DPT_Occupancy extends B1 {

		public static final String ID = "1.018";
		
		public static final B1 NOTOCCUPIED = ZERO;		
		public static final B1 OCCUPIED = ONE;	
		
		public DPT_Occupancy(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isNotOccupied() {
			return !super.isb();
		}
		
		public boolean isOccupied() {
			return super.isb();
		}
	}

	/**
	 * Window/door view for ID 1.019; here a set bit means open, the opposite polarity of
	 * DPT_OpenClose.
	 */
	public static class DPT_Window_Door extends B1 {

		public static final String ID = "1.019";
		
		public static final B1 CLOSED = ZERO;		
		public static final B1 OPEN = ONE;	
		
		public DPT_Window_Door(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isClosed() {
			return !super.isb();
		}
		
		public boolean isOpen() {
			return super.isb();
		}
	}

	/**
	 * Logical-function view for ID 1.021; a clear bit is OR, a set bit AND.
	 */
	public static class DPT_LogicalFunction extends B1 {

		public static final String ID = "1.021";
		
		public static final B1 OR = ZERO;		
		public static final B1 AND = ONE;	
		
		public DPT_LogicalFunction(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isOr() {
			return !super.isb();
		}
		
		public boolean isAnd() {
			return super.isb();
		}
	}

	/**
	 * Scene A/B view for ID 1.022; a clear bit is A.
	 */
	public static class DPT_Scene_AB extends B1 {

		public static final String ID = "1.022";
		
		public static final B1 A = ZERO;		
		public static final B1 B = ONE;	
		
		public DPT_Scene_AB(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isA() {
			return !super.isb();
		}
		
		public boolean isB() {
			return super.isb();
		}
	}

	/**
	 * Shutter/blind view for ID 1.023; a clear bit is shutter.
	 */
	public static class DPT_ShutterBlinds_Mode extends B1 {

		public static final String ID = "1.023";
		
		public static final B1 SHUTTER = ZERO;		
		public static final B1 BLIND = ONE;	
		
		public DPT_ShutterBlinds_Mode(BitSet bitSet) {
			super(bitSet);
		}
		
		public boolean isShutter() {
			return !super.isb();
		}
		
		public boolean isBlind() {
			return super.isb();
		}
	}

	/**
	 * Two bits, value in bit 0 and control in bit 1, registered as 2 and the base of the 2.x
	 * control types.
	 */
	public static class B2 extends UnsignedKNXDataPoint {

		public static final String ID = "2";
		/**
		 * Twice B1's width, i.e. 2 bits.
		 */
		public static final int BITLENGTH = B1.BITLENGTH * 2;

		/**
		 * CONTROLBIT is 1 and VALUEBIT 0, so the value bit lines up with a B1's only bit.
		 */
		public static final int CONTROLBIT = B1.BITLENGTH;
		public static final int VALUEBIT = CONTROLBIT - 1;

		public B2() {
			super(BITLENGTH);
		}

		public B2(BitSet bitSet) {
			super(BITLENGTH, bitSet);
		}

		public B2(byte init) {
			super(BITLENGTH, init);
		}

		public B2(char init) {
			super(BITLENGTH, init);
		}

		public B2(short init) {
			super(BITLENGTH, init);
		}

		public B2(int init) {
			super(BITLENGTH, init);
		}

		public B2(long init) {
			super(BITLENGTH, init);
		}

		public B2(byte[] bytes) {
			super(BITLENGTH, bytes);
		}

		public B2(String init) {
			super(BITLENGTH, init);
		}

		/**
		 * (true, false) stores binary 10, i.e. 2.
		 */
		public B2(boolean control, boolean init) {
			super(BITLENGTH);
			set(CONTROLBIT, control);
			set(VALUEBIT, init);
		}

		/**
		 * Package-private, like isValue; public callers use getControl and getValue.
		 */
		boolean isControl() {
			return get(CONTROLBIT);
		}

		boolean isValue() {
			return get(VALUEBIT);
		}

		public int getControl() {
			return get(CONTROLBIT) ? 1 : 0;
		}

		public int getValue() {
			return get(VALUEBIT) ? 1 : 0;
		}

		public String toString(MessageFormat format) {
			// {0} control, {1} value.
			return format.format(new Object[] { new Integer(getControl()), new Integer(getValue()) });
		}

		public static Factory getFactory() {
			// Every overload except make(Object[]) forwards to a constructor.
			return new Factory() {
				public KNXDataPoint make() {
					return new B2();
				}

				public KNXDataPoint make(BitSet initBits) {
					return new B2(initBits);
				}

				public KNXDataPoint make(byte init) {
					return new B2(init);
				}
				
				public KNXDataPoint make(char init) {
					return new B2(init);
				}

				public KNXDataPoint make(short init) {
					return new B2(init);
				}

				public KNXDataPoint make(int init) {
					return new B2(init);
				}

				public KNXDataPoint make(long init) {
					return new B2(init);
				}

				public KNXDataPoint make(byte[] init) {
					return new B2(init);
				}

				public KNXDataPoint make(String init) {
					return new B2(init);
				}

				public KNXDataPoint make(Object[] init) {
					throw new UnsupportedOperationException();
				}
			};
		}
	}

	/**
	 * Control plus switch value for ID 2.001; not registered, so lookups give plain B2.
	 */
	public static class DPT_Switch_Control extends B2 {

		public static final String ID = "2.001";
		
 		public DPT_Switch_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Switch_Control(boolean ctrl, DPT_Switch dp) {
			// dp.get(VALUEBIT) reads bit 0, the B1's only bit.
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus boolean value for ID 2.002.
	 */
	public static class DPT_Bool_Control extends B2 {

		public static final String ID = "2.002";
		
 		public DPT_Bool_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Bool_Control(boolean ctrl, DPT_Bool dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus enable value for ID 2.003.
	 */
	public static class DPT_Enable_Control extends B2 {

		public static final String ID = "2.003";
		
 		public DPT_Enable_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Enable_Control(boolean ctrl, DPT_Enable dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus ramp value for ID 2.004.
	 */
	public static class DPT_Ramp_Control extends B2 {

		public static final String ID = "2.004";
		
 		public DPT_Ramp_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Ramp_Control(boolean ctrl, DPT_Ramp dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus alarm value for ID 2.005.
	 */
	public static class DPT_Alarm_Control extends B2 {

		public static final String ID = "2.005";
		
 		public DPT_Alarm_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Alarm_Control(boolean ctrl, DPT_Alarm dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus low/high value for ID 2.006.
	 */
	public static class DPT_BinaryValue_Control extends B2 {

		public static final String ID = "2.006";
		
 		public DPT_BinaryValue_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_BinaryValue_Control(boolean ctrl, DPT_BinaryValue dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus step direction for ID 2.007.
	 */
	public static class DPT_Step_Control extends B2 {

		public static final String ID = "2.007";
		
 		public DPT_Step_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Step_Control(boolean ctrl, DPT_Step dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus an up/down value taken from DPT_UpDown, ID 2.008.
	 */
	public static class DPT_Direction1_Control extends B2 {

		public static final String ID = "2.008";
		
 		public DPT_Direction1_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Direction1_Control(boolean ctrl, DPT_UpDown dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus an open/close value taken from DPT_OpenClose, ID 2.009.
	 */
	public static class DPT_Direction2_Control extends B2 {

		public static final String ID = "2.009";
		
 		public DPT_Direction2_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Direction2_Control(boolean ctrl, DPT_OpenClose dp) {
			super(ctrl, dp.get(VALUEBIT));
		}
	}

	/**
	 * Control plus start/stop value for ID 2.010.
	 */
	public static class DPT_Start_Control extends B2 {

		public static final String ID = "2.010";
		
 		public DPT_Start_Control(BitSet bitSet) {
			super(bitSet);
		}

		public DPT_Start_Control(boolean ctrl, DPT_Start dp) {
			// Copies the start bit into bit 0 and the control flag into bit 1.
			super(ctrl, dp.get(VALUEBIT));
		}
	}

}
