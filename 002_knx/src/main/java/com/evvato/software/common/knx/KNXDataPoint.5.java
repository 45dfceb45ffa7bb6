package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.BitSet;

/**
 * The bits of the set are the encoded value. U32 and U24 fix the length by passing BITLENGTH to
 * every superclass constructor.
 */
public abstract class KNXDataPoint extends BitSet {

    /**
     * Filled with a label plus value and the limit, e.g. "Day 0 < 1" or "Month 13 > 12".
     */
    protected static final MessageFormat underflow = new MessageFormat("{0} < {1}");
    protected static final MessageFormat overflow = new MessageFormat("{0} > {1}");

    /**
     * Each make overload mirrors a constructor of the implementing type. An implementation throws
     * UnsupportedOperationException for a form the type cannot build, as U32 and U24 do for field
     * values and DPT_Date does for the empty form.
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

        public KNXDataPoint make(byte b);

        public KNXDataPoint make(char c);

        public KNXDataPoint make(short s);

        public KNXDataPoint make(int i);

        public KNXDataPoint make(long l);
        /*
         * Copy of byte array
         */
        public KNXDataPoint make(byte[] b);

        public KNXDataPoint make(String s);
        /*
         * Field values
         */
        public KNXDataPoint make(Object[] ar);
    }

    public static class U32 extends UnsignedKNXDataPoint {
        public static final String ID = "12";
        public static final int BITLENGTH = 32;
        public static final int MIN = 0;
        /**
         * This is 2^32 − 1. It needs a long because it exceeds Integer.MAX_VALUE, while MIN stays
         * an int.
         */
        public static final long MAX = 4294967295L;

        public U32() {
            super(BITLENGTH);
        }

        public U32(BitSet b) {
            super(BITLENGTH, b);
        }

        public U32(byte src) {
            super(BITLENGTH, src);
        }

        public U32(char c) {
            super(BITLENGTH, c);
        }

        public U32(short s) {
            super(BITLENGTH, s);
        }

        public U32(int i) {
            super(BITLENGTH, i);
        }

        public U32(long l) {
            super(BITLENGTH, l);
        }

        public U32(byte[] src) {
            super(BITLENGTH, src);
        }

        public U32(String src) {
            super(BITLENGTH, src);
        }

        /**
         * Returns a new, stateless instance on each call.
         */
        public static Factory getFactory() {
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

                // A plain 32-bit value has no named fields to fill.
                public KNXDataPoint make(Object[] ar) {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    public static class DPT_Date extends U24 {
        /**
         * Static ID hides U24.ID rather than overriding it, so ID read through a U24-typed
         * reference gives "10", not "11.001". The same holds for DPT_TimeOfDay.
         */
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
         * Indices follow the argument order of toString(MessageFormat): day {0}, month {1}, year
         * {2}. For 25, 12, 21 the three formats give "25/12/21", "12/25/21" and "21/12/25". The 00
         * pattern pads single digits, so year 5 prints as "05".
         */
        public static MessageFormat ddmmyyFmt = new MessageFormat("{0,number,00}/{1,number,00}/{2,number,00}");
        public static MessageFormat mmddyyFmt = new MessageFormat("{1,number,00}/{0,number,00}/{2,number,00}");
        public static MessageFormat yymmddFmt = new MessageFormat("{2,number,00}/{1,number,00}/{0,number,00}");

        /**
         * Throws ArithmeticException when a decoded field is out of range, so not every 24-bit
         * value is a valid date.
         */
        public DPT_Date(BitSet b) {
            super(b);
            validateFields();
        }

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
         * All checks run before any setField, so an out-of-range argument throws with no field
         * written. Day is tested first, so with several bad arguments the day message is the one
         * reported.
         */
        public DPT_Date(int day, int month, int year) {
            // BITLENGTH resolves to the inherited U24.BITLENGTH, 24.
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
            // intValue() keeps only the low 32 bits, so a Long of 4294967301 (2^32 + 5) becomes 5
            // and passes the range checks. A null or non-Long element throws before any check
            // runs.
            this(((Long) ar[0]).intValue(), ((Long) ar[1]).intValue(), ((Long) ar[2]).intValue());
        }

        /**
         * Only the three fields are checked. Bits 7, 12..15 and 21..23 lie outside them and are
         * never examined. The widths allow values the ranges forbid: month's 4 bits hold 0..15 and
         * year's 7 bits hold 0..127, while day's 5 bits end exactly at DAYMAX.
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
            if (year < YEARMIN)
                throw new ArithmeticException(underflow.format(new Object[] { "Year " + Integer.toString(year), Integer.toString(YEARMIN) }));
            if (year > YEARMAX)
                throw new ArithmeticException(overflow.format(new Object[] { "Year " + Integer.toString(year), Integer.toString(YEARMAX) }));
        }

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
         * Overloads rather than overrides BitSet.toString(). Any format that reads day, month and
         * year as {0}, {1} and {2} works here.
         */
        public String toString(MessageFormat mf) {
            return mf.format(new Object[] { new Integer(getDay()), new Integer(getMonth()), new Integer(getYear()) });
        }

        public static Factory getFactory() {
            return new Factory() {
                public KNXDataPoint make() {
                    // There is no empty DPT_Date: every DPT_Date constructor requires day and
                    // month to be at least 1.
                    throw new UnsupportedOperationException();
                }
                public KNXDataPoint make(BitSet s) {
                    return new DPT_Date(s);
                }
                public KNXDataPoint make(byte b) {
                    // DPT_Date has no byte, char or short constructor, so these three calls widen
                    // the argument and reach DPT_Date(int). A negative byte such as -1 arrives as
                    // int -1, not 255.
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
         * Day prints unpadded, so day 3 at 7:05:09 gives "3:07:05:09". hhmmssFmt never reads {0}
         * and gives "07:05:09".
         */
        public static MessageFormat ddhhmmssFmt = new MessageFormat("{0,number,integer}:{1,number,00}:{2,number,00}:{3,number,00}");
        public static MessageFormat hhmmssFmt = new MessageFormat("{1,number,00}:{2,number,00}:{3,number,00}");

        /**
         * Runs the implicit U24() and, unlike the other constructors, does not call
         * validateFields.
         */
        public DPT_TimeOfDay() {
        }

        public DPT_TimeOfDay(BitSet b) {
            super(b);
            validateFields();
        }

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
         * Each check throws an ArithmeticException without a message, unlike validateFields. As in
         * DPT_Date, nothing is written until all four checks pass.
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
            // Only the day may be null. A null hour, minutes or seconds still fails on unboxing,
            // and the same 32-bit truncation applies to every element.
            this(ar[0] == null ? 0 : ((Long) ar[0]).intValue(), ((Long) ar[1]).intValue(), ((Long) ar[2]).intValue(),
                    ((Long) ar[3]).intValue());
        }

        /**
         * Day's 3 bits already span 0..7. Hour's 5 bits allow 24..31 and the 6 bits of minutes and
         * seconds allow 60..63, which these checks reject. Bits 6, 7, 14 and 15 lie outside every
         * field and are not checked.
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
         * Arguments are day, hour, minutes and seconds as {0} to {3}, the order both formats above
         * expect.
         */
        public String toString(MessageFormat mf) {
            return mf.format(new Object[] { new Integer(getDay()), new Integer(getHour()), new Integer(getMinutes()),
                    new Integer(getSeconds()) });
        }

        public static Factory getFactory() {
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
     * DPT_Date and DPT_TimeOfDay extend this class and take their 24-bit length from it.
     */
    public static class U24 extends UnsignedKNXDataPoint {
        public static final String ID = "10";
        public static final int BITLENGTH = 24;
        public static final int MIN = 0;
        /**
         * This is 2^24 − 1, which still fits an int.
         */
        public static final int MAX = 16777215;

        public U24() {
            super(BITLENGTH);
        }

        public U24(BitSet b) {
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
}
