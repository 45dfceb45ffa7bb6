package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * KNX data point values, stored as bit sets.
 */
public abstract class
    KNXDataPoint
extends
    BitSet
{

    // constants

    protected static final MessageFormat    underflow   =
        new MessageFormat("{0} < {1}");

    /**
     * Both messages take (value, limit), e.g. "300 > 127".
     */
    protected static final MessageFormat    overflow    =
        new MessageFormat("{0} > {1}");


    /** A generic base interface for special data point type specific factory classes. */
    public static interface
    Factory
    {
        /**
         * Each data point type returns one implementation from its getFactory(). A variant the
         * type cannot build throws UnsupportedOperationException.
         */
        public KNXDataPoint make();
        public KNXDataPoint make(BitSet value);
        public KNXDataPoint make(byte value);
        public KNXDataPoint make(char value);
        public KNXDataPoint make(short value);
        public KNXDataPoint make(int value);
        public KNXDataPoint make(long value);
        public KNXDataPoint make(byte[] value);
        public KNXDataPoint make(String value);

        public KNXDataPoint make(Object[] values);
    }


    /**
     * A 16-bit float with the sign in bit 15, the exponent in bits 11..14 and the mantissa in bits
     * 0..10. Value = 0.01 * M * 2^E, and the mantissa is two's complement when the sign is set.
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
         * MIN is -2048 * 0.01 * 2^15 and MAX is about 2047 * 0.01 * 2^15. EXPONENTBIT and
         * MANTISSABITS both come to 11 from the same formula, so changing BITLENGTH or
         * EXPONENTBITS moves both.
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
            // This goes through init(short), not toF16, so the argument is neither range-checked
            // nor scaled here. F16(short), by contrast, encodes the short as a number.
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
            // Only the first two octets are read and any further ones are ignored. A shorter array
            // throws ArithmeticException "octets < 2", and a null array throws
            // NullPointerException on length.
            if (octets.length < 2) {
                throw new ArithmeticException(
                    underflow.format(new Object[] {
                        "octets", Integer.toString(2)
                    }));
            }

            //  Shift the second octet into the most significant position
            int ii = ((octets[1] << 8) | (octets[0] & 0xFF));

            // The & 0xFF above stops a negative low byte from sign-extending over the high byte,
            // and shortValue drops the high byte's own sign extension. E.g. {(byte) 0x9C, (byte)
            // 0x87} gives 0x879C, which is -1.00.
            return shortBitsToF16(new Integer(ii).shortValue());
        }


        /** Encode a string to a {@link F16}. */
        public static KNXDataPoint.F16
        stringToF16(String value)  {

            // Check if we have sanity.
            if (value == null) {
                // Null and blank input are rejected here as ArithmeticException, so init never
                // sees them.
                throw new ArithmeticException(errNull.format(new Object[] { "" }));
            }

            // Normalize value
            value     = value.trim();

            if (value.length() == 0) {
                throw new ArithmeticException(errEmpty.format(new Object[] { value }));
            }

            KNXDataPoint.F16    dpt =
                new KNXDataPoint.F16();

            dpt.init(value);

            return dpt;
        }


        // constructors

        /** Create a zero {@link F16}. */
        public
        F16()
        {
            super(BITLENGTH);
        }


        /** Create a {@link F16} from a {@link BitSet} which is expected to be {@link #BITLENGTH} bits long. */
        public
        F16(BitSet dpt)
        {
            super(BITLENGTH, dpt);
        }


        /** Create a {@link F16} from a byte. */
        public
        F16(byte value)
        {
            super(BITLENGTH);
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
            toF16((float) value);
        }


        /** Create a {@link F16} from a char. */
        public
        F16(char value)
        {
            super(BITLENGTH);
            // The char is encoded as its numeric code, e.g. 'A' encodes 65.0.
            toF16((float) value);
        }


        /** Create a {@link F16} from a float. */
        public
        F16(float value)
        {
            super(BITLENGTH);
            toF16(value);
        }


        /** Create a {@link F16} from array of Object. */
        public
        F16(Object[] values)
        {
            super(BITLENGTH);
            // Only the first element's toString() is parsed and later elements are ignored. An
            // empty array or a null first element throws before any parsing.
            this.init(values[0].toString());
        }


        /** Parse a binary, hex, octal or decimal string into a {@link F16}. */
        protected void
        init(String     value) {
            float           ii      =   0;

            // After trimming, at least one character must remain, because charAt(0) follows;
            // stringToF16 checks this before calling.
            value   = value.trim();

            // The prefix picks the radix: '%' is binary, '#', "0x", "0X" or '$' is hex, a leading
            // '0' is octal, and anything else is a decimal float. Prefixed forms yield an integer
            // that is encoded as a number, not as raw bits, so "#64" encodes 100.0, not the
            // pattern 0x0064.
            if (value.charAt(0) == '%') {              // binary
                ii  = Long.valueOf(value.substring(1), 2).floatValue();
            } else if (value.charAt(0) == '#') {       // hex
                ii  = Long.valueOf(value.substring(1), 16).floatValue();
            } else if (value.startsWith("0x")) {        // hex
                // "0x" and "0X" must be tested before the bare leading '0' below. Otherwise they
                // would reach the octal branch and fail to parse.
                ii  = Long.valueOf(value.substring(2), 16).floatValue();
            } else if (value.startsWith("0X")) {        // hex
                ii  = Long.valueOf(value.substring(2), 16).floatValue();
            } else if (value.charAt(0) == '$') {       // hex
                // '$' input is whitespace-separated tokens. Each token loses its first character,
                // is left-padded to whole bytes if its length is odd, and the pieces are joined.
                // E.g. "$1 $F4" gives 01F4 = 500, which encodes as 500.0.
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
                ii  = Long.valueOf(hexWord.toString(), 16).floatValue();
            } else if (value.charAt(0) == '0') {       // octal
                // A leading zero always means octal here; e.g. "010" encodes 8.0.
                ii  = Long.valueOf(value, 8).floatValue();
            } else {                                    // decimal
                // Malformed input in any branch throws NumberFormatException from Long.valueOf or
                // Float.parseFloat, not ArithmeticException.
                ii  = Float.parseFloat(value);
            }

            toF16(ii);
        }


        /** Convert float into a {@link F16}. */
        private void
        toF16(float  value)    {
            // The range is checked on the unscaled value. Every integer within it is below 2^24
            // and so exact as a float, so the integral constructors lose nothing for accepted
            // input.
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

            // toF16 sets the sign and exponent bits outright but ORs the mantissa in, so it must
            // run on an all-zero value. The constructors and stringToF16 call it only on fresh
            // instances.
            boolean negative    =
                value < 0;

            // scale to hundredths and halve until it fits the mantissa range
            value   *=  100;

            int exponent;
            // Only a negative scaled value enters this loop and only a positive one enters the
            // next, so at most one of them runs. Negatives halve until they are no lower than
            // -2048, positives until they are no higher than 2047, and each halving adds one to
            // the exponent.
            for ( exponent = 0; value < -(1 << MANTISSABITS); exponent++ ) {
                value /=    2;
            }

            // E.g. 30.0 scales to 3000, halves once to 1500 and encodes as exponent 1, mantissa
            // 1500, bits 0x0DDC.
            while ( value > (1 << MANTISSABITS) - 1) {
                exponent++;
                // The fraction survives halving and is settled by Math.round below. E.g. 1000.0
                // scales to 100000 and halves six times to 1562.5, which rounds to 1563 and
                // decodes as 0.01 * 1563 * 64 = 1000.32.
                value /=    2;
            }

            // NOW DO IT!
            // build the 11 binary digits of the mantissa.
            KNXDataPoint.U16    mantissa    =
                new KNXDataPoint.U16(Math.round(Math.abs(value)));

            // The magnitude is rounded first and only then negated as an 11-bit two's complement.
            // Bits 0..10 are inverted, then one is added by clearing the run of low set bits and
            // setting the first clear bit. E.g. -1.0 gives magnitude 100, which inverts to 1947,
            // plus one is 1948, so the value encodes as 0x879C.
            if (negative) {
                // Transform to "One's complement" method
                BitSet  mask    =   new BitSet(MANTISSABITS);
                mask.set(0, MANTISSABITS);
                mantissa.xor(mask);

                // Add one to get the "Two's complement"
                int ii      = mantissa.nextClearBit(0);

                // A magnitude of 2048 carries out above bit 10. Only bits 0..10 are joined in
                // below, so the mantissa field ends up 0, which together with the sign bit reads
                // back as -2048, the lowest 11-bit mantissa.
                mantissa.clear(0, ii);
                mantissa.set(ii);
            }

            // Encode the sign bit (MSB)
            this.set(SIGNBIT, negative);

            // Only bits 0..3 of the exponent are copied. Within MIN..MAX the exponent never
            // exceeds 15, so nothing is lost.
            U8  exponents   =
                new U8(exponent);

            // set the 4 binary digits of the exponent.
            this.set(EXPONENTBIT + 0, exponents.get(0));
            this.set(EXPONENTBIT + 1, exponents.get(1));
            this.set(EXPONENTBIT + 2, exponents.get(2));
            this.set(EXPONENTBIT + 3, exponents.get(3));

            // join the binary digits of the mantissa.
            this.or(mantissa.get(0, MANTISSABITS));
        }


        /** @return Value as a {@link Long}. */
        public long
        longValue()   {
            float   ii  = this.FValue();

            // Fractions truncate toward zero, e.g. 21.5 gives 21.
            return new Float(ii).longValue();
        }


        /** @return Value as an {@link Integer}. */
        public int
        intValue()   {
            float   ii  = this.FValue();

            return new Float(ii).intValue();
        }


        /** @return Value as a {@link Short}. */
        public short
        shortValue()   {
            float   ii  = this.FValue();

            // Float.shortValue narrows through int, so values beyond a short wrap, e.g. 40000.0
            // gives -25536.
            return new Float(ii).shortValue();
        }


        /** @return Value as a {@link Byte}. */
        public byte
        byteValue()   {
            float   ii  = this.FValue();

            // Float.byteValue narrows through int, so values beyond a byte wrap, e.g. 300.0 gives
            // 44.
            return new Float(ii).byteValue();
        }


        /** @return Value as a {@link Character}. */
        public char
        charValue()   {
            float   ii  = this.FValue();

            // clamp to the 16 bit signed range
            if (ii < Short.MIN_VALUE)  return '\u8000';
            if (ii > Short.MAX_VALUE)  return '\u7fff';

            return (char) (0x0FFFF & new Float(ii).shortValue());
        }


        /** @return Value as a {@link Float}. */
        public float
        floatValue()   {
            return this.FValue();
        }


        /** @return Current value as Long. */
        protected long
        JValue()   {
            float   ii  = this.FValue();

            return new Float(ii).longValue();
        }


        /** @return Current value as Integer. */
        protected int
        IValue()   {
            float   ii  = this.FValue();

            return new Float(ii).intValue();
        }


        /** @return Current value as Short. */
        protected short
        SValue()   {
            float   ii  = this.FValue();

            return new Float(ii).shortValue();
        }


        /** @return Current value as Byte. */
        protected byte
        BValue()   {
            float   ii  = this.FValue();

            return new Float(ii).byteValue();
        }


        /** @return Current value as Character. */
        protected char
        CValue()   {
            float   ii  = this.FValue();

            // clamp to the 16 bit signed range
            if (ii < Short.MIN_VALUE)  return '\u8000';
            if (ii > Short.MAX_VALUE)  return '\u7fff';

            // This is the same mapping as charValue.
            return (char) (0x0FFFF & new Float(ii).shortValue());
        }


        /** @return The value as a float. */
        protected float
        FValue()   {

            // VALUE = (0.01 * M) * 2^E

            // 0x7FFF marks an invalid value
            if (0x07FFF == (Integer.parseInt(this.toHexString(), 16))) {
                // The integral getters turn this NaN into 0, since Java narrows a float NaN to 0.
                return Float.NaN;
            }

            KNXDataPoint.U8     exponent    =
                new KNXDataPoint.U8(this.get(EXPONENTBIT, EXPONENTBIT + EXPONENTBITS));

            KNXDataPoint.U16    mantissa    =
                new KNXDataPoint.U16(this.get(MANTISSABIT,MANTISSABIT + MANTISSABITS));

            // Sign is bit 15
            boolean         sign        =
                this.get(SIGNBIT);

            // A negative value holds its mantissa in 11-bit two's complement, so invert and add
            // one to get the magnitude back. E.g. 0x879C has mantissa 1948, which inverts to 99,
            // plus one is 100, giving -1.00. Mantissa 0 becomes 2048 in bit 11, which intValue
            // includes.
            if (sign) {
                BitSet  mask    =   new BitSet(MANTISSABITS);
                mask.set(0, MANTISSABITS);

               //translate to the "One's complement"
               mantissa.xor(mask);

               int  ii      = mantissa.nextClearBit(0);
               mantissa.clear(0, ii);
               mantissa.set(ii);
            }

            // Value = sign * 0.01 * M * 2^E; e.g. 0x0DDC has E = 1 and M = 1500, giving 30.0.
            return (sign ? -1.f : 1.f) * (1.f / 100.f) * (mantissa.intValue()) * (1 << exponent.intValue());
        }


        /** Test bit S. */
        public boolean
        isSign() {
            return this.get(SIGNBIT);
        }


        /** Value of sign bit (1) NOTE: (1 is negative, 0 is positive). */
        public int
        getSign() {
            return this.getField(SIGNBIT,1);
        }


        /** Value of exponent bits (2^N). */
        public int
        getExponent() {
            return this.getField(EXPONENTBIT,EXPONENTBITS);
        }


        /** Value of mantissa bits. */
        public int
        getMantissa() {
            KNXDataPoint.U16    mantissa    =
                new KNXDataPoint.U16(this.get(MANTISSABIT,MANTISSABIT + MANTISSABITS));

            if (this.get(SIGNBIT)) {
                BitSet  mask    =   new BitSet(MANTISSABITS);
                mask.set(0, MANTISSABITS);

                //translate to the "One's complement"
                mantissa.xor(mask);

                int     ii      = mantissa.nextClearBit(0);
                mantissa.clear(0, ii);
                mantissa.set(ii);
            }

            // The result is the signed mantissa, -2048..2047, e.g. -100 for 0x879C.
            return (this.get(SIGNBIT) ? -1 : 1) * mantissa.intValue();
        }


        /** @return The value formatted with {@code format}. */
        public String
        toString(MessageFormat format) {
            // Pass floatingPointLiteralFmt for two decimals, e.g. 30.0 prints as "30.00"; the
            // decimal separator follows the default locale.
            return format.format(new Object[] { new Float(this.floatValue()) });
        }


        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
            // make(byte[]) and make(String) go through octetsToF16 and stringToF16 and get their
            // length, null and blank checks. make(Object[]) parses only the first element.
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
         * Derived from BITLENGTH: -(1 << 15) = -32768 and (1 << 15) - 1 = 32767.
         */
        public static final int
        MIN =   -(1 << (V16.BITLENGTH - 1));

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
            // The byte is sign-extended to short by the cast, so a byte overload of the superclass
            // constructor is never chosen.
            super(BITLENGTH, (short) value);
        }

        public V16 (char value) {
            super(BITLENGTH, value);
        }

        public V16 (short value) {
            super(BITLENGTH, value);
        }

        public V16 (int value) {
            super(BITLENGTH, value);
        }

        public V16 (long value) {
            super(BITLENGTH, value);
        }

        public V16 (byte[] value) {
            super(BITLENGTH, value);
        }

        public V16 (String value) {
            super(BITLENGTH, value);
        }


        // class methods

        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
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
         * (1 << 16) - 1 = 65535.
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
            super(BITLENGTH, value);
        }

        public U16 (char value) {
            super(BITLENGTH, value);
        }

        public U16 (short value) {
            super(BITLENGTH, value);
        }

        public U16 (int value) {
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
         * Eight bits: a, b, c, d, e in bits 7..3 and a one-hot mode in bits 0..2. E.g. a set with
         * MODE1 is 0x82.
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


        protected static final MessageFormat    errMode =
            new MessageFormat("{0} not [1,2,4]");


        // constructors

        public DPT_Status_Mode3(BitSet value) {
            // Each constructor validates after the value is stored, so a mode other than exactly
            // 1, 2 or 4 (e.g. 0, 3 or 7) throws ArithmeticException before the instance escapes.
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
            super(BITLENGTH);

            // The mode is checked before any bit is set. The a..e flags accept any combination.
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
            this.setField(MODEBIT, MODEBITS, mode);
        }


        /** Verify the mode is one of the valid values [1,2,4]. */
        private void
        validateFields() {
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
            return this.getField(MODEBIT, MODEBITS);
        }


        /** @return The a..e bits and the mode formatted with {@code format}. */
        public String
        toString(MessageFormat format) {
            // Arguments {0}..{5} are a, b, c, d, e as 0 or 1, then the mode as 1, 2 or 4.
            return format.format(new Object[] {
                new Integer(this.geta()), new Integer(this.getb()), new Integer(this.getc()),
                new Integer(this.getd()), new Integer(this.gete()), new Integer(this.getMode())
            });
        }


        /** {@link KNXDataPoint.Factory} implementation. */
        public static KNXDataPoint.Factory
        getFactory() {
            return new KNXDataPoint.Factory() {
                public KNXDataPoint make() {
                    // An all-zero value would carry mode 0, which validateFields rejects, so there
                    // is no no-argument form.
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
     * The char, short, int and long constructors reject values outside V8's -128..127. With no
     * getFactory of its own, DPT_Value_1_Count.getFactory() resolves to V8's, which builds plain
     * V8 instances.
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
            super(value);
        }

        /**
         * A byte already spans -128..127, so no check is needed.
         */
        public DPT_Value_1_Count(byte value) {
            super(value);
        }

        /**
         * A char is never negative, so only the MAX check can fire; e.g. (char) 128 throws.
         */
        public DPT_Value_1_Count(char value) {
            super(value);
            // Java requires super first, so this check runs after V8 has received the value.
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
     * The same range rule as DPT_Value_1_Count applies, and getFactory() likewise resolves to
     * V8's.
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
            super(value);
        }

        public DPT_Percent_V8(byte value) {
            super(value);
        }

        public DPT_Percent_V8(char value) {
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
         * Derived from BITLENGTH: -(1 << 7) = -128 and (1 << 7) - 1 = 127.
         */
        public static final int
        MIN =   -(1 << (V8.BITLENGTH - 1));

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
            super(BITLENGTH, value);
        }

        public V8 (char value) {
            super(BITLENGTH, value);
        }

        public V8 (short value) {
            super(BITLENGTH, value);
        }

        public V8 (int value) {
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

}
