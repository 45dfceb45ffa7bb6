package com.evvato.software.common.knx;

import java.text.MessageFormat;
import java.util.BitSet;

/**
 * A data point is a BitSet whose width is chosen by its subclass. Range checks in the subclasses
 * run only in constructors, and later BitSet calls change bits directly.
 */
public abstract class KNXDataPoint
    extends BitSet
{
    /**
     * In the shared message patterns, {0} is the offending value, sometimes prefixed with a field
     * name, and {1} is the bound. This gives texts such as "Month 0 < 1".
     */
    protected static final MessageFormat underflow = new MessageFormat("{0} < {1}");

    /**
     * Counterpart of underflow for values above the maximum, for example "5 > 3" from N2.
     */
    protected static final MessageFormat overflow = new MessageFormat("{0} > {1}");

    /**
     * Data point types implement these factory methods to build instances from various inputs.
     */
    public static interface Factory
    {

        /**
         * N2 and B16 build a default instance here, while DPT_DateTime throws
         * UnsupportedOperationException.
         */
        public abstract KNXDataPoint make();

        public abstract KNXDataPoint make(byte primitive);

        public abstract KNXDataPoint make(char primitive);

        public abstract KNXDataPoint make(short primitive);

        public abstract KNXDataPoint make(int primitive);

        public abstract KNXDataPoint make(long primitive);

        public abstract KNXDataPoint make(byte[] primitives);

        public abstract KNXDataPoint make(String string);

        /**
         * None of the types in this file supports this overload; each throws
         * UnsupportedOperationException.
         */
        public abstract KNXDataPoint make(Object[] blocks);

        public abstract KNXDataPoint make(BitSet bits);
    }

    /**
     * Two-bit unsigned value in the range 0..3. The numeric constructors range-check their
     * argument. The BitSet, byte[] and String constructors make no check of their own.
     */
    public static class N2
        extends UnsignedKNXDataPoint
    {

        public static final String ID = "23";

        public static final int BITLENGTH = 2;

        public static final int MIN = 0;

        public static final int MAX = 3;

        public N2()
        {
            super(2);
        }

        public N2(BitSet value)
        {
            super(2, value);
        }

        public N2(byte value)
        {
            super(2, value);
            // The check follows super because Java requires the super call first, and the
            // exception still keeps the instance from being returned. A byte of (byte) 0xFF is -1
            // and fails here with "-1 < 0".
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Byte.toString(value), Integer.toString(0)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Byte.toString(value), Integer.toString(3)
                }));
            }
        }

        public N2(char value)
        {
            super(2, value);
            // Formatted with Integer.toString, so the message shows the character's numeric code:
            // 'A' gives "65 > 3".
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(0)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(3)
                }));
            }
        }

        public N2(short value)
        {
            super(2, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Short.toString(value), Integer.toString(0)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Short.toString(value), Integer.toString(3)
                }));
            }
        }

        /**
         * N2(4) throws "4 > 3", and N2(-1) throws "-1 < 0".
         */
        public N2(int value)
        {
            super(2, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(0)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Integer.toString(value), Integer.toString(3)
                }));
            }
        }

        public N2(long value)
        {
            super(2, value);
            if (value < MIN) {
                throw new ArithmeticException(underflow.format(new Object[]{
                    Long.toString(value), Integer.toString(0)
                }));
            }
            if (value > MAX) {
                throw new ArithmeticException(overflow.format(new Object[]{
                    Long.toString(value), Integer.toString(3)
                }));
            }
        }

        public N2(byte[] value)
        {
            super(2, value);
        }

        public N2(String value)
        {
            super(2, value);
        }

        public int gets()
        {
            // Masks to the low 8 bits, so a valid value 0..3 passes unchanged and a negative
            // intValue comes back within 0..255. For example, -1 gives 255.
            return (255 & intValue());
        }

        /**
         * Each overload builds a new N2 through the matching constructor, so the numeric overloads
         * throw ArithmeticException for values outside 0..3. make(Object[]) is unsupported.
         */
        public static KNXDataPoint.Factory getFactory()
        {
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

    public static class DPT_DateTime
        extends UnsignedKNXDataPoint
    {

        public static final String ID = "19.001";

        /**
         * BITLENGTH matches the width passed to super in every constructor, so the two must change
         * together.
         */
        public static final int BITLENGTH = 64;

        /**
         * Each NAMEBIT and NAMEBITS pair is passed together to setField and getField below. Year
         * 56+8 ends at BITLENGTH 64, month 48+4 at 52, day of month 40+5 at 45, day of week 37+3
         * at 40, hour 32+5 at 37, minutes 24+6 at 30 and seconds 16+6 at 22, so day of week, hour
         * and day of month sit directly next to one another.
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
         * One-bit flags take bits 15 down to 7 in the order declared; bits 0 to 6 carry no field.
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
         * Some ranges are narrower than their widths allow: month 1..12 in 4 bits (0..15), day of
         * month 1..31 in 5 bits, hour 0..24 in 5 bits (0..31), and minutes and seconds 0..59 in 6
         * bits (0..63). Year 0..255 and day of week 0..7 fill their 8 and 3 bits exactly. Hour 24
         * is accepted.
         */
        public static final int YEARMIN = 0;

        public static final int YEARMAX = 255;

        public static final int MONTHMIN = 1;

        public static final int MONTHMAX = 12;

        public static final int DAYOFMONTHMIN = 1;

        public static final int DAYOFMONTHMAX = 31;

        public static final int DAYOFWEEKMIN = 0;

        public static final int DAYOFWEEKMAX = 7;

        public static final int HOUROFDAYMIN = 0;

        public static final int HOUROFDAYMAX = 24;

        public static final int MINUTESMIN = 0;

        public static final int MINUTESMAX = 59;

        public static final int SECONDSMIN = 0;

        public static final int SECONDSMAX = 59;

        public DPT_DateTime(BitSet value)
        {
            super(64, value);
            // Runs after the superclass has stored the input, because the super call must come
            // first; an out-of-range field then throws from the constructor and no instance is
            // returned.
            validateFields();
        }

        public DPT_DateTime(byte[] value)
        {
            super(64, value);
            validateFields();
        }

        public DPT_DateTime(String value)
        {
            super(64, value);
            validateFields();
        }

        /**
         * Builds the value from separate fields. Each numeric argument is range-checked and throws
         * ArithmeticException naming the field, so month 13 gives "Month 13 > 12". The nine
         * boolean flags are stored without a check in bits 15 to 7.
         */
        public DPT_DateTime(int year, int month, int dayOfMonth, int dayOfWeek, int hourOfDay, int minutes, int seconds, boolean f, boolean wd, boolean nwd, boolean ny, boolean nd, boolean ndow, boolean nt, boolean suti, boolean clq)
        {
            super(64);
            // Year is the raw field value 0..255, not a calendar year. Passing 2024 throws "Year
            // 2024 > 255".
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
            // All fourteen range checks above finish before the first setField, so a failing
            // argument throws before any bit is written, and setField only ever receives a value
            // that fits its width: month is at most 12 in a 4-bit field that could hold 15.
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
         * Flags are also offered as 0 or 1 so that toString can hand them to MessageFormat as
         * numbers. The is methods give the same bit as a boolean.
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
         * Checks the fields decoded from bits supplied as a BitSet, byte array or String, with the
         * same ranges and messages as the field constructor. It rejects a month field of 0 or
         * 13..15, a day of month of 0, an hour of 25..31, or minutes or seconds of 60..63. Flag
         * bits are not checked.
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
         * The pattern receives {0} year, {1} month, {2} day of month, {3} day of week, {4} hour,
         * {5} minutes and {6} seconds. {7} to {15} are the flags F, WD, NWD, NY, ND, NDOW, NT,
         * SUTI and CLQ, each as 0 or 1. Reordering this array changes the meaning of every
         * caller's pattern. MessageFormat prints a pattern index above 15 literally.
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

        /**
         * Only BitSet, byte[] and String inputs are accepted. These three have a matching
         * constructor that runs validateFields. make() and every primitive overload throw
         * UnsupportedOperationException. Each call returns a new factory object.
         */
        public static KNXDataPoint.Factory getFactory()
        {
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
     * Sixteen independent bits, where each BnBIT constant equals n, so the bit index and the
     * number in the name agree. No constructor here applies a range check of its own.
     */
    public static class B16
        extends UnsignedKNXDataPoint
    {

        public static final String ID = "22";

        public static final int BITLENGTH = 16;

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

        public B16()
        {
            super(16);
        }

        public B16(BitSet value)
        {
            super(16, value);
        }

        public B16(byte value)
        {
            super(16, value);
        }

        public B16(char value)
        {
            super(16, value);
        }

        public B16(short value)
        {
            super(16, value);
        }

        public B16(int value)
        {
            super(16, value);
        }

        public B16(long value)
        {
            super(16, value);
        }

        public B16(byte[] value)
        {
            super(16, value);
        }

        public B16(String value)
        {
            super(16, value);
        }

        /**
         * Arguments run from b15 down to b0, the reverse of bit index order. A call with true
         * followed by fifteen false values sets only bit 15.
         */
        public B16(boolean b15, boolean b14, boolean b13, boolean b12, boolean b11, boolean b10, boolean b9, boolean b8, boolean b7, boolean b6, boolean b5, boolean b4, boolean b3, boolean b2, boolean b1, boolean b0)
        {
            super(16);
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
         * Pattern argument i holds bit 15 minus i, so {0} is b15 and {15} is b0, each given as 0
         * or 1.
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

        /**
         * Every input except Object[] is supported. make() returns new B16(), and make(Object[])
         * throws UnsupportedOperationException.
         */
        public static KNXDataPoint.Factory getFactory()
        {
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

}
