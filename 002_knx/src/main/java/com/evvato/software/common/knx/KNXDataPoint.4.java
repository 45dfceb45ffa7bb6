package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * Represents a KNX DataPoint.
 */
public abstract class KNXDataPoint extends BitSet {

    /**
     * Represents a 8 bit value.
     */
    public static abstract class A8 extends UnsignedKNXDataPoint {

        public static final String ID = "4";
        public static final int BITLENGTH = 8;

        public A8() {
            super(BITLENGTH);
        }

        public A8(BitSet bitSet) {
            super(BITLENGTH, bitSet);
        }

        public A8(byte b) {
            super(BITLENGTH, b);
        }

        public A8(char c) {
            super(BITLENGTH, c);
        }

        public A8(short s) {
            super(BITLENGTH, s);
        }

        public A8(int i) {
            super(BITLENGTH, i);
        }

        public A8(long l) {
            super(BITLENGTH, l);
        }

        public A8(byte[] octets) {
            super(BITLENGTH, octets);
        }

        public A8(String s) {
            super(BITLENGTH, s);
        }

        public String toString(MessageFormat format) {
            // CValue is boxed as a Character and fills the {0} argument.
            return format.format(new Object[] { new Character(CValue()) });
        }
    }

    /**
     * Represents a 14 byte value.
     */
    public static abstract class A14 extends KNXDataPoint {

        public static final String ID = "16";
        public static final int BITLENGTH = 112;
        public static final int LENGTH = 14;
        protected A8[] s;

        /**
         * s stays null here. A subclass must fill it with LENGTH elements before any octet,
         * binary, hex or string access, or those calls throw NullPointerException.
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
            byte[] bitset = new byte[LENGTH];
            for (int i = 0; i < LENGTH; i++) {
                // Only the first octet of each element is taken, giving one byte per position.
                System.arraycopy(s[i].toOctets(), 0, bitset, i, 1);
            }
            return bitset;
        }

        @Override
        public String toBinaryString() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < LENGTH; i++) {
                sb.append(s[i].toBinaryString());
            }
            return sb.toString();
        }

        @Override
        public String toHexString() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < LENGTH; i++) {
                sb.append(s[i].toHexString());
            }
            return sb.toString();
        }

        public String toString(MessageFormat format) {
            byte[] octets = toOctets();
            // Determine length of bytes, which are non-zero.
            int length = 0;
            // The first zero byte ends the text, as a terminator does. If no zero byte occurs, all
            // 14 bytes are kept.
            for (; length < octets.length && octets[length] != 0; length++) {
            }
            if (length < octets.length) {
                // Trim the string.
                byte[] string = new byte[length];
                System.arraycopy(octets, 0, string, 0, length);
                octets = string;
            }
            // The bytes are decoded with the platform default charset.
            return format.format(new Object[] { new String(octets) });
        }

        /**
         * A 14-octet value has no numeric form, so every numeric accessor throws
         * ArithmeticException.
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

        protected byte[] parse(String s) {
            byte[] bitset;
            // The value needs at least one character, because an empty string makes charAt(0)
            // throw.
            if (s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                // Parse a string to a byte array.
                bitset = s.substring(1, s.length() - 1).getBytes();
            } else if (s.charAt(0) == '#') {
                // Parse a hexadecimal number to a byte array.
                String s2 = s.substring(1);
                // Two hex digits make one byte. An odd digit count makes the last substring run
                // past the end and throw.
                bitset = new byte[s2.length() / 2];
                for (int i = 0; i < s2.length(); i += 2) {
                    // Each value is cut to a byte, so "FF" gives 255, stored as -1.
                    bitset[i / 2] = (Integer.valueOf(s2.substring(i, i + 2),
                            16)).byteValue();
                }
            } else if (s.charAt(0) == '$') {
                // Parse a hexadecimal number to a byte array.
                StringBuffer sb = new StringBuffer();
                StringTokenizer st = new StringTokenizer(s);
                while (st.hasMoreTokens()) {
                    // Every token loses its first character, whatever that character is.
                    // Odd-length tokens get a leading '0'. Example: "$1 $4243" becomes "014243",
                    // which is the bytes 0x01, 0x42, 0x43.
                    String s2 = st.nextToken().substring(1);
                    if ((s2.length() % 2) > 0) {
                        sb.append('0');
                    }
                    sb.append(s2);
                }
                bitset = new byte[sb.length() / 2];
                for (int i = 0; i < sb.length(); i += 2) {
                    bitset[i / 2] = (Integer.valueOf(sb.substring(i, i + 2),
                            16)).byteValue();
                }
            } else {
                // Parse space delimited decimal numbers.
                StringTokenizer st = new StringTokenizer(s);
                bitset = new byte[st.countTokens()];
                int i = 0;
                while (st.hasMoreTokens()) {
                    // Each token is cut to a byte and wraps modulo 256. For example, "300" stores
                    // 44 and "-1" stores 0xFF.
                    bitset[i] = (Integer.valueOf(st.nextToken(), 10)).byteValue();
                    i++;
                }
            }
            // A result longer than LENGTH keeps only its first 14 bytes. A shorter result is
            // returned as is, without padding.
            if (bitset.length > LENGTH) {
                byte[] string = new byte[LENGTH];
                System.arraycopy(bitset, 0, string, 0, LENGTH);
                return string;
            }
            return bitset;
        }

        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (!(object instanceof A14)) {
                return false;
            }
            A14 dpt = (A14) object;
            // Compares each element with its own equals. Two instances of different A14 subclasses
            // are equal when their elements are equal.
            return Arrays.equals(s, dpt.s);
        }
    }

    /**
     * Represents a 32 bit value.
     */
    public static class V32 extends SignedKNXDataPoint {

        public static final String ID = "13";
        public static final int BITLENGTH = 32;
        /**
         * These bounds equal Integer.MIN_VALUE and Integer.MAX_VALUE.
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
            // The cast picks the int constructor of the superclass, and the byte is sign-extended,
            // so (byte) -1 gives -1.
            super(BITLENGTH, (int) b);
        }

        public V32(char c) {
            super(BITLENGTH, c);
        }

        public V32(short s) {
            super(BITLENGTH, s);
        }

        public V32(int i) {
            super(BITLENGTH, i);
        }

        public V32(long l) {
            super(BITLENGTH, l);
        }

        public V32(byte[] octets) {
            super(BITLENGTH, octets);
        }

        public V32(String s) {
            super(BITLENGTH, s);
        }

        public static V32.Factory getFactory() {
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

                // A V32 cannot be built from an object array.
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

        public static final String ID = "14";
        public static final int BITLENGTH = 32;
        protected static final MessageFormat errNull = new MessageFormat(
                "value is null");
        protected static final MessageFormat errEmpty = new MessageFormat(
                "value is empty");

        /**
         * Stores the bits of 0.0f.
         */
        public F32() {
            super(BITLENGTH);
            init(Float.floatToIntBits(0));
        }

        public F32(BitSet bitSet) {
            super(BITLENGTH, bitSet);
        }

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

        public F32(long l) {
            super(BITLENGTH);
            // A long beyond 2^24 in magnitude may round to the nearest float.
            init(Float.floatToIntBits((new Long(l)).floatValue()));
        }

        public F32(char c) {
            super(BITLENGTH);
            init(Float.floatToIntBits((new Integer(c)).floatValue()));
        }

        public F32(float f) {
            super(BITLENGTH);
            init(Float.floatToIntBits(f));
        }

        /**
         * Takes raw IEEE 754 bits, not a numeric value. For example, 0x3F800000 gives 1.0f.
         */
        public static F32 intBitsToF32(int i) {
            F32 dpt = new F32(BITLENGTH);
            dpt.init(i);
            return dpt;
        }

        public static F32 octetsToF32(byte[] values) {
            // The first octet holds the least significant byte.
            if (values.length < 4) {
                // The message reads "octets < 4".
                throw new ArithmeticException(underflow.format(new Object[] {
                        "octets", Integer.toString(4) }));
            }
            // The & 0xff stops negative bytes from sign-extending over the higher octets. Only the
            // first four octets are used. Example: {0x00, 0x00, 0x80, 0x3F} gives 0x3F800000,
            // which is 1.0f.
            return intBitsToF32((values[3] & 0xff) << 24 | (values[2] & 0xff) << 16
                    | (values[1] & 0xff) << 8 | (values[0] & 0xff));
        }

        public static F32 stringToF32(String s) {
            // A null or blank string throws ArithmeticException, not NumberFormatException.
            if (s == null) {
                throw new ArithmeticException(errNull
                        .format(new Object[] { "" }));
            }
            String trimmed = s.trim();
            if (trimmed.length() == 0) {
                throw new ArithmeticException(errEmpty
                        .format(new Object[] { s }));
            }
            float l;
            if (trimmed.charAt(0) == '%') {
                // Integer forms go through long and then float. Values above 2^24 may round; for
                // example "#1000001" (16777217) gives 16777216.0f.
                l = (Long.valueOf(trimmed.substring(1), 2)).floatValue();
            } else if (trimmed.charAt(0) == '#') {
                l = (Long.valueOf(trimmed.substring(1), 16)).floatValue();
            } else if (trimmed.startsWith("0x")) {
                l = (Long.valueOf(trimmed.substring(2), 16)).floatValue();
            } else if (trimmed.startsWith("0X")) {
                l = (Long.valueOf(trimmed.substring(2), 16)).floatValue();
            } else if (trimmed.charAt(0) == '$') {
                // Parse a hexadecimal number to a long.
                StringBuffer sb = new StringBuffer();
                StringTokenizer st = new StringTokenizer(trimmed);
                while (st.hasMoreTokens()) {
                    // substring(1) drops the first character of every token, not just the '$' of
                    // the first one. Odd-length tokens get a leading '0'. Example: "$A $1FF"
                    // becomes "0A01FF", which is 655871.0f.
                    String s2 = st.nextToken().substring(1);
                    if ((s2.length() % 2) > 0) {
                        sb.append('0');
                    }
                    sb.append(s2);
                }
                // The digits are read as one long, so more than 16 hex digits throw
                // NumberFormatException.
                l = (Long.valueOf(sb.toString(), 16)).floatValue();
            } else if (trimmed.charAt(0) == '0') {
                // The 0x and 0X checks must stay before this one. Otherwise "0x10" would be read
                // in base 8. Any other text starting with '0' is read as octal, so "010" gives
                // 8.0f.
                l = (Long.valueOf(trimmed, 8)).floatValue();
            } else {
                // Everything else uses Float.parseFloat syntax, which accepts forms such as "1e3",
                // "NaN" and "Infinity".
                l = Float.parseFloat(trimmed);
            }
            return new F32(l);
        }

        /**
         * Float narrowing turns NaN into 0 and saturates values that are out of range.
         */
        public long longValue() {
            float f = FValue();
            return (new Float(f)).longValue();
        }

        public int intValue() {
            float f = FValue();
            return (new Float(f)).intValue();
        }

        /**
         * Float narrows through int and then cuts to 16 bits, so 40000.0f gives -25536.
         */
        public short shortValue() {
            float f = FValue();
            return (new Float(f)).shortValue();
        }

        public byte byteValue() {
            float f = FValue();
            return (new Float(f)).byteValue();
        }

        public char charValue() {
            float f = FValue();
            if (f < -32768.0F) {
                return '\u8000';
            } else if (f > 32767.0F) {
                return '\u7fff';
            }
            return (char) (0x0000FFFF & (new Float(f)).shortValue());
        }

        public float floatValue() {
            return FValue();
        }

        /**
         * An F32 exposes its value only through FValue. The integral raw accessors always throw
         * ArithmeticException.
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
            int value = 0;
            // For each bit, shift up and add.
            for (int i = _bits; i > 0; i--) {
                value <<= 1;
                value = value | (get(i - 1) ? 1 : 0);
            }
            return Float.intBitsToFloat(value);
        }

        public String toString(MessageFormat format) {
            return format.format(new Object[] { new Float(floatValue()) });
        }

        public static F32.Factory getFactory() {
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

                // Octets are read with octetsToF32, least significant octet first, and need at
                // least four.
                public KNXDataPoint make(byte[] octets) {
                    return octetsToF32(octets);
                }

                public KNXDataPoint make(String s) {
                    // Text goes through stringToF32, which understands the prefixed integer forms.
                    return stringToF32(s);
                }

                // An F32 cannot be built from an object array.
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

        public static final String ID = "15.000";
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
         * The flags E, P, D and C occupy bits 7 to 4, between D1 and the index. Together all
         * fields fill the 32 bits exactly, with no overlap.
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
         * Each D field holds one decimal digit, so the nibble values 10 to 15 are rejected even
         * though 4 bits could hold them.
         */
        public static final int DMAX = 9;
        public static final int INDEXMIN = 0;

        public DPT_Access_Data() {
            super(BITLENGTH);
        }

        public DPT_Access_Data(BitSet bitSet) {
            super(BITLENGTH, bitSet);
            // The bits are loaded first and then checked, so raw input with a digit nibble above 9
            // throws ArithmeticException.
            validateFields();
        }

        public DPT_Access_Data(byte b) {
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
         * The checks run from D6 down to D1, then the index, before any bit is set. The first
         * failure is reported, for example "D6 12 > 9" or "Index 16 > 15".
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
            setField(D5BIT, D5BITS, d5);
            setField(D4BIT, D4BITS, d4);
            setField(D3BIT, D3BITS, d3);
            setField(D2BIT, D2BITS, d2);
            setField(D1BIT, D1BITS, d1);
            set(EBIT, E);
            set(PBIT, P);
            set(DBIT, D);
            set(CBIT, C);
            // Example: digits 1, 2, 3, 4, 5, 6 for D6 to D1, only E set, and index 3 give
            // 0x12345683.
            setField(INDEXBIT, INDEXBITS, index);
        }

        public static DPT_Access_Data.Factory getFactory() {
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

                // A DPT_Access_Data cannot be built from an object array.
                public KNXDataPoint make(Object[] objects) {
                    throw new UnsupportedOperationException();
                }
            };
        }

        /**
         * Only the six digit fields are checked. The flag bits and the index are not. Digits are
         * checked from D1 up, so the first error reported can differ from the component
         * constructor.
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
         * The flags are returned as 0 or 1 for the message format. The is methods return the same
         * bits as booleans.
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
         * The pattern gets {0} to {10} in the order D6, D5, D4, D3, D2, D1, E, P, D, C, Index.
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
     * There is one make per input type. Each getFactory returns an implementation, and every shown
     * implementation throws UnsupportedOperationException from make(Object[]).
     */
    public interface Factory {

        KNXDataPoint make();

        KNXDataPoint make(BitSet bitSet);

        KNXDataPoint make(byte b);

        KNXDataPoint make(char c);

        KNXDataPoint make(short s);

        KNXDataPoint make(int i);

        KNXDataPoint make(long l);

        KNXDataPoint make(byte[] octets);

        KNXDataPoint make(String s);

        KNXDataPoint make(Object[] objects);
    }

    /**
     * The <code>MessageFormat</code> to be used by all messages from
     * <code>KNXDataPoint</code>s that are underflow type messages.
     */
    protected static final MessageFormat underflow = new MessageFormat(
            "{0} < {1}");

    /**
     * The <code>MessageFormat</code> to be used by all messages from
     * <code>KNXDataPoint</code>s that are overflow type messages.
     */
    protected static final MessageFormat overflow = new MessageFormat("{0} > {1}");

    /**
     * The number of bits required to represent this data field.
     */
    protected int _bits;
}
