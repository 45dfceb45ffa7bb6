/*
 * Checks KNXDataPoint factories looked up by DPT id: that a sub type falls back to its main type,
 * how hex, binary, octal, decimal and quoted text is parsed, and how bit, unsigned, signed, 16-bit
 * float, time, date and text points are encoded as "$xx" bytes and formatted back. Out-of-range
 * values are expected to throw ArithmeticException with a message naming the value and the limit.
 */
package com.evvato.software.common.knx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.MessageFormat;

import org.junit.Test;

/**
 * Data points made by DPT id from text and from numbers, and written back.
 */
public class DataPointTest {

    private static final MessageFormat PLAIN = new MessageFormat("{0}");

    private static KNXDataPoint.Factory dpt(String id) {
        return KNXDataPoint.dptIdToDPTFactory(id);
    }

    /**
     * Integers go to make(int), anything else to make(Object[]); the test fails unless the
     * ArithmeticException carries exactly the given message.
     */
    private static void assertRejected(KNXDataPoint.Factory f, Object value, String message) {
        try {
            if (value instanceof Integer) {
                f.make(((Integer) value).intValue());
            } else {
                f.make((Object[]) value);
            }
            fail("accepted " + value);
        } catch (ArithmeticException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void idLookup() {
        // a sub type without its own factory falls back to its main family
        assertEquals(KNXDataPoint.U8.class, dpt("5.010").make(1).getClass());
        assertEquals(KNXDataPoint.DPT_Date.class, dpt("11.001").make(new Object[] { 1L, 1L, 0L }).getClass());
        // Unknown ids give null instead of a factory.
        assertNull(dpt("99"));
        assertNull(dpt(""));
    }

    @Test
    public void bitAndUnsigned() {
        assertEquals("$01", dpt("1.001").make("1").toString());
        assertEquals("0", dpt("1.001").make(0).toString(PLAIN));
        // 200 is written as one byte $c8; $c8 reads back as 200, 0x1F as 31, %0110 as binary 6,
        // and a leading 0 means octal, so 0140 is 96.
        assertEquals("$c8", dpt("5").make(200).toString());
        assertEquals(200, dpt("5").make("$c8").intValue());
        assertEquals(31, dpt("7").make("0x1F").intValue());
        assertEquals(6, dpt("5").make("%0110").intValue());
        assertEquals(96, dpt("5").make("0140").intValue());
        // Scaling maps 200 of 255 to percent: 200 * 100 / 255 = 78.4, giving 78.
        assertEquals(78, new KNXDataPoint.DPT_Scaling(dpt("5").make(200)).scaledValue());
        try {
            new KNXDataPoint.DPT_Angle(300);
            fail("accepted 300");
        } catch (ArithmeticException e) {
            assertEquals("300 > 255", e.getMessage());
        }
    }

    @Test
    public void signed() {
        // -300 in 16-bit two's complement is 0xFED4; $fb as a signed byte is -5.
        assertEquals("$fe $d4", dpt("8").make("-300").toString());
        assertEquals(-300, dpt("8").make(-300).intValue());
        assertEquals("-5", dpt("6").make("$fb").toString(PLAIN));
    }

    @Test
    public void float16() {
        KNXDataPoint dp = dpt("9.001").make(new Object[] { "21.5" });
        // 21.5 is 2150 hundredths, too big for the 11-bit mantissa, so exponent 1 with mantissa
        // 1075 (0x433) gives 0x0C33; -1 is mantissa -100 at exponent 0, giving 0x879C.
        assertEquals("$0c $33", dp.toString());
        assertEquals("21.50", dp.toString(KNXDataPoint.F16.floatingPointLiteralFmt));
        assertEquals("$87 $9c", dpt("9").make(-1).toString());
        // The byte array is read low byte first: 0x33, 0x0c is 0x0C33, which is 21.5.
        assertEquals(21.5f, dpt("9").make(new byte[] { 0x33, 0x0c }).floatValue(), 0f);
        assertEquals("$00 $32", dpt("9").make("0.5").toString());
        assertEquals(0.5f, dpt("14").make("0.5").floatValue(), 0f);
        // 700000 is above the largest float16 value, 2047 * 2^15 hundredths, which is the limit in
        // the message.
        assertRejected(dpt("9"), new Integer(700000), "700000.0 > 670760.94");
    }

    @Test
    public void timeOfDay() throws Exception {
        KNXDataPoint.Factory f = dpt("10.001");
        KNXDataPoint dp = f.make(KNXDataPoint.DPT_TimeOfDay.hhmmssFmt.parse("12:30:45"));
        // Hour, minute and second take one byte each: 12, 30, 45 are $0c $1e $2d.
        assertEquals("$0c $1e $2d", dp.toString());
        assertEquals("12:30:45", dp.toString(KNXDataPoint.DPT_TimeOfDay.hhmmssFmt));
        // In 0x4c1e2d the top three bits of 0x4c hold day 2 and the rest hour 12; 0x180000 has
        // hour 24 and is rejected.
        assertEquals("2:12:30:45", f.make(0x4c1e2d).toString(KNXDataPoint.DPT_TimeOfDay.ddhhmmssFmt));
        assertRejected(f, new Integer(0x180000), "Hour 24 > 23");
    }

    @Test
    public void date() throws Exception {
        KNXDataPoint.Factory f = dpt("11.001");
        KNXDataPoint dp = f.make(KNXDataPoint.DPT_Date.mmddyyFmt.parse("12/24/21"));
        // The bytes are day, month, year: 24, 12, 21 give $18 $0c $15, and the formats only change
        // the order printed.
        assertEquals("$18 $0c $15", dp.toString());
        assertEquals("24/12/21", dp.toString(KNXDataPoint.DPT_Date.ddmmyyFmt));
        assertEquals("12/24/21", f.make(0x180c15).toString(KNXDataPoint.DPT_Date.mmddyyFmt));
        // The second value, 13, is the month and is rejected.
        assertRejected(f, new Object[] { 1L, 13L, 5L }, "Month 13 > 12");
    }

    @Test
    public void text() {
        KNXDataPoint dp = dpt("16").make("\"Hello\"");
        assertEquals("Hello", dp.toString(PLAIN));
        // Text takes 14 bytes: the five ASCII bytes of Hello followed by zero padding.
        assertEquals("48656c6c6f000000000000000000", dp.toHexString());
        // Byte notation is read too: $48 $69 gives "Hi".
        assertEquals("Hi", dpt("16").make("$48 $69").toString(PLAIN));
    }
}
