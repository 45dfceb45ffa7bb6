package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.BitSet;

/**
 * Base for KNX datapoint values held as bits. Each nested type declares its ID and hands out a
 * Factory through getFactory().
 */
public abstract class KNXDataPoint extends BitSet {

    /**
     * Shared patterns for range errors. {0} is the offending value and {1} the bound it broke,
     * giving messages such as "300 > 255".
     */
    protected static final MessageFormat underflow = new MessageFormat("{0} < {1}");
    protected static final MessageFormat overflow = new MessageFormat("{0} > {1}");

    /**
     * One creation method per input form, so a caller can build any datapoint type from whatever
     * it holds without naming the class. A type throws UnsupportedOperationException for any form
     * it does not accept.
     */
    public interface Factory {

        public KNXDataPoint make();

        public KNXDataPoint make(BitSet bits);

        public KNXDataPoint make(byte value);

        public KNXDataPoint make(char value);

        public KNXDataPoint make(short value);

        public KNXDataPoint make(int value);

        public KNXDataPoint make(long value);

        public KNXDataPoint make(byte[] bytes);

        public KNXDataPoint make(String value);

        public KNXDataPoint make(Object[] values);
    }

    /**
     * Fixed string of 14 slots, each holding one DPT_Char_8859_1.
     */
    public static class DPT_String_8859_1 extends A14 {

        public static final String ID = "16.001";

        /**
         * Fills all 14 slots with empty characters. It is private, so outside code reaches it only
         * through the factory's make().
         */
        private DPT_String_8859_1() {
            s = new DPT_Char_8859_1[14];
            for (int i = 0; i < 14; ++i) {
                s[i] = new DPT_Char_8859_1();
            }
        }

        private void initAsEmptyString() {
            for (int i = 0; i < 14; ++i) {
                s[i] = new DPT_Char_8859_1();
            }
        }

        public DPT_String_8859_1(String text) {
            this();
            // Null, an empty text and a text of exactly two double quotes all give the empty
            // string. Any other text goes through parse.
            if ((text != null && text.length() != 0) && !((text.length() == 2) && (text.charAt(0) == '\"') && (text.charAt(1) == '\"'))) {
                // The loop below writes one slot per parsed byte, so parse must return at most 14
                // bytes to fit the 14 slots of s.
                byte b[] = parse(text);
                for (int i = 0; i < b.length; ++i) {
                    s[i] = new DPT_Char_8859_1(b[i]);
                }
                // Slots after the text are filled with empty characters, so the value always has
                // exactly 14 entries. For example, a 3-byte result leaves slots 3 to 13 empty.
                for (int i = b.length; i < 14; ++i) {
                    s[i] = new DPT_Char_8859_1();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_8859_1(byte[] bytes) {
            this();
            if (bytes != null && bytes.length != 0) {
                // Longer input is cut without error: from 20 bytes only the first 14 are kept.
                int i, l = Math.min(bytes.length, 14);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_8859_1(bytes[i]);
                }
                for (i = l; i < 14; ++i) {
                    s[i] = new DPT_Char_8859_1();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_8859_1(char[] chars) {
            this();
            if (chars != null && chars.length != 0) {
                // Longer input is cut without error: from 20 chars only the first 14 are kept.
                int i, l = Math.min(chars.length, 14);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_8859_1(chars[i]);
                }
                for (i = l; i < 14; ++i) {
                    s[i] = new DPT_Char_8859_1();
                }
            } else {
                initAsEmptyString();
            }
        }

        public static KNXDataPoint.Factory getFactory() {
            // Only make(), make(byte[]) and make(String) build a string. Every other form throws
            // UnsupportedOperationException.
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
     * Fixed string of 14 slots, each holding one DPT_Char_ASCII.
     */
    public static class DPT_String_ASCII extends A14 {

        public static final String ID = "16.000";

        private DPT_String_ASCII() {
            s = new DPT_Char_ASCII[14];
            for (int i = 0; i < 14; ++i) {
                s[i] = new DPT_Char_ASCII();
            }
        }

        private void initAsEmptyString() {
            for (int i = 0; i < 14; ++i) {
                s[i] = new DPT_Char_ASCII();
            }
        }

        public DPT_String_ASCII(String text) {
            this();
            // Null, an empty text and a text of exactly two double quotes all give the empty
            // string. Any other text goes through parse.
            if ((text != null && text.length() != 0) && !((text.length() == 2) && (text.charAt(0) == '\"') && (text.charAt(1) == '\"'))) {
                // The loop below writes one slot per parsed byte, so parse must return at most 14
                // bytes to fit the 14 slots of s.
                byte b[] = parse(text);
                for (int i = 0; i < b.length; ++i) {
                    s[i] = new DPT_Char_ASCII(b[i]);
                }
                // Slots after the text are filled with empty characters, so the value always has
                // exactly 14 entries.
                for (int i = b.length; i < 14; ++i) {
                    s[i] = new DPT_Char_ASCII();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_ASCII(byte[] bytes) {
            this();
            if (bytes != null && bytes.length != 0) {
                // Longer input is cut without error: from 20 bytes only the first 14 are kept.
                int i, l = Math.min(bytes.length, 14);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_ASCII(bytes[i]);
                }
                for (i = l; i < 14; ++i) {
                    s[i] = new DPT_Char_ASCII();
                }
            } else {
                initAsEmptyString();
            }
        }

        public DPT_String_ASCII(char[] chars) {
            this();
            if (chars != null && chars.length != 0) {
                // Longer input is cut without error: from 20 chars only the first 14 are kept.
                int i, l = Math.min(chars.length, 14);
                for (i = 0; i < l; ++i) {
                    s[i] = new DPT_Char_ASCII(chars[i]);
                }
                for (i = l; i < 14; ++i) {
                    s[i] = new DPT_Char_ASCII();
                }
            } else {
                initAsEmptyString();
            }
        }

        public static KNXDataPoint.Factory getFactory() {
            // Only make(), make(byte[]) and make(String) build a string. Every other form throws
            // UnsupportedOperationException.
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
     * Eight independent flags in one byte. No constructor here checks a range.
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
         * Arguments run from bit 7 down to bit 0, matching the B*BIT indices, so b0 is stored at
         * BitSet index 0.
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
         * These are BitSet indices. Setting only B0BIT makes index 0 true and leaves the other
         * seven false.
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
            // Arguments are ordered high bit first: {0} is b7 and {7} is b0, each given as 0 or 1.
            return format.format(new Object[]{new Integer(getb7()), new Integer(getb6()), new Integer(getb5()), new Integer(getb4()), new Integer(getb3()), new Integer(getb2()), new Integer(getb1()), new Integer(getb0())});
        }

        /**
         * Every input form except Object[] is supported.
         */
        public static Factory getFactory() {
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
     * Unsigned 8-bit value limited to MIN..MAX.
     */
    public static class N8 extends UnsignedKNXDataPoint {

        public static final String ID = "20";

        public static final int BITLENGTH = 8;

        public N8() {
            super(BITLENGTH);
        }

        /**
         * Unlike the numeric constructors, the BitSet, byte[] and String forms do no MIN/MAX check
         * here.
         */
        public N8(BitSet bits) {
            super(BITLENGTH, bits);
        }

        public N8(byte value) {
            super(BITLENGTH, value);
            // The checks run after super() because Java requires the superclass constructor first.
            // A failing check throws, so no instance is returned. A byte is signed, so any byte
            // with its top bit set is rejected: (byte) 0xC8 is -56 and gives "-56 < 0". The MAX
            // test can never fire for a byte.
            if (value < MIN)
                throw new ArithmeticException(underflow.format(new Object[]{Byte.toString(value), Integer.toString(MIN)}));
            if (value > MAX)
                throw new ArithmeticException(overflow.format(new Object[]{Byte.toString(value), Integer.toString(MAX)}));
        }

        public N8(char value) {
            super(BITLENGTH, value);
            // A char is unsigned, so only the MAX test can fire. For example, 256 gives "256 >
            // 255".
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

        public N8(int value) {
            super(BITLENGTH, value);
            // For example, 300 gives "300 > 255" and -1 gives "-1 < 0".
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

        public N8(byte[] bytes) {
            super(BITLENGTH, bytes);
        }

        public N8(String text) {
            super(BITLENGTH, text);
        }

        public static final int MIN = 0;
        /**
         * 255 is 2^8 - 1, the largest unsigned value that fits in BITLENGTH bits.
         */
        public static final int MAX = 255;

        /**
         * Liefert den aktuellen Wert des Feldes, dargestellt als positiver Wert.
         *
         * @return Wert des Feldes.
         */
        public int getField1() {
            // The mask keeps the result in 0..255 whatever intValue() returns, so a sign-extended
            // -1 comes back as 255.
            return 0x00FF & intValue();
        }

        /**
         * Every input form except Object[] is supported.
         */
        public static Factory getFactory() {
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
     * Scene number stored in bits 0..5. Every constructor except the no-argument one validates it.
     */
    public static class DPT_SceneNumber extends KNXDataPoint.UnsignedKNXDataPoint {

        public static final String ID = "17.001";

        public static final int BITLENGTH = 8;

        public DPT_SceneNumber() {
            super(BITLENGTH);
        }

        /**
         * Konstruktor.
         *
         * @param bits Bitfolge
         */
        public DPT_SceneNumber(BitSet bits) {
            super(BITLENGTH, bits);
            // validateFields must follow super() because it reads the bits that super stored. An
            // out-of-range value throws ArithmeticException.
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
            // Only bits 0..5 are read, so this check never looks at bits 6 and 7.
            int sceneNumber = getSceneNumber();
            if (sceneNumber < SCENENUMBERMIN)
                throw new ArithmeticException(underflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMIN)}));
            if (sceneNumber > SCENENUMBERMAX)
                throw new ArithmeticException(overflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMAX)}));
        }

        //sceneNumber:
        public static final int SCENENUMBERBITS = 6;
        public static final int SCENENUMBERBIT = 0;
        public static final int SCENENUMBERMIN = 0;
        /**
         * 63 is 2^6 - 1, the largest value SCENENUMBERBITS bits can hold.
         */
        public static final int SCENENUMBERMAX = 63;

        /**
         * Liefert Wert von sceneNumber.
         *
         * @return the sceneNumber
         */
        public int getSceneNumber() {
            // Reads SCENENUMBERBITS bits starting at SCENENUMBERBIT.
            return getField(SCENENUMBERBIT, SCENENUMBERBITS);
        }

        /**
         * Every input form except Object[] is supported.
         */
        public static Factory getFactory() {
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
     * Bit 7 is flag C and bits 0..5 hold the scene number. Bit 6 is neither read nor written by
     * this class's own accessors or by its field constructor.
     */
    public static class DPT_SceneControl extends KNXDataPoint.UnsignedKNXDataPoint {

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
            super(BITLENGTH, bits);
            // validateFields must follow super() because it reads the bits that super stored. An
            // out-of-range value throws ArithmeticException.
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
            super(BITLENGTH);

            // The range is checked before any bit is set, so a scene number such as 64 throws "64
            // > 63" and no field is written.
            if (sceneNumber < SCENENUMBERMIN)
                throw new ArithmeticException(underflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMIN)}));
            if (sceneNumber > SCENENUMBERMAX)
                throw new ArithmeticException(overflow.format(new Object[]{Integer.toString(sceneNumber), Integer.toString(SCENENUMBERMAX)}));

            set(CBIT, c);
            setField(SCENENUMBERBIT, SCENENUMBERBITS, sceneNumber);
        }

        /**
         * Validiert die Felder des Objekts.
         */
        private void validateFields() {
            // Only bits 0..5 are read, so this check never looks at the C bit or bit 6.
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
            return get(CBIT);
        }

        public int getC() {
            return get(CBIT) ? 1 : 0;
        }

        //sceneNumber:
        public static final int SCENENUMBERBITS = 6;
        public static final int SCENENUMBERBIT = 0;
        public static final int SCENENUMBERMIN = 0;
        /**
         * 63 is 2^6 - 1, the largest value SCENENUMBERBITS bits can hold.
         */
        public static final int SCENENUMBERMAX = 63;

        /**
         * Liefert Wert von sceneNumber.
         *
         * @return the sceneNumber
         */
        public int getSceneNumber() {
            return getField(SCENENUMBERBIT, SCENENUMBERBITS);
        }

        @Override
        public String toString(MessageFormat format) {
            // {0} is C as 0 or 1, and {1} is the scene number in 0..63.
            return format.format(new Object[]{new Integer(getC()), new Integer(getSceneNumber())});
        }

        /**
         * Every input form except Object[] is supported.
         */
        public static Factory getFactory() {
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
}
