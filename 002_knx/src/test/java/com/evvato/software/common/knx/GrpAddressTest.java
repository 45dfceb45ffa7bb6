/*
 * Checks KNX group addresses in 3-level form (5, 3 and 8 bits) and 2-level form (5 and 11 bits):
 * parsing, zero-padded printing, and rejection of parts out of range.
 */
package com.evvato.software.common.knx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Group addresses read and written in 3-level and 2-level form.
 */
public class GrpAddressTest {

    @Test
    public void threeLevel() {
        // 1/2/3 is 1*2048 + 2*256 + 3 = 2563; 65535 has every bit set and prints as 31/07/255.
        assertEquals(2563, KNXGrpAddress.valueOf("1/2/3"));
        assertEquals("01/02/003", KNXGrpAddress.to3LevelFormat(2563));
        assertEquals("31/07/255", new KNXGrpAddress.KNX3Level().toString(65535));
    }

    @Test
    public void twoLevel() {
        // 1/5 is 1*2048 + 5 = 2053; 31/7/255 folds middle and sub into 7*256 + 255 = 2047.
        assertEquals(2053, KNXGrpAddress.valueOf("1/5"));
        assertEquals("01/005", KNXGrpAddress.to2LevelFormat(2053));
        assertEquals("31/2047", new KNXGrpAddress.KNX2Level().toString(KNXGrpAddress.valueOf("31/7/255")));
    }

    @Test
    public void rejected() {
        // Too few or too many parts, main 32, middle 8, sub 256, 2-level sub 2048 and a non-number
        // are rejected, and so below is a value above 16 bits.
        String[] bad = { "1", "1/2/3/4", "32/0/0", "1/8/0", "1/2/256", "1/2048", "1/x" };
        for (int i = 0; i < bad.length; i++) {
            try {
                KNXGrpAddress.valueOf(bad[i]);
                fail("accepted " + bad[i]);
            } catch (IllegalArgumentException e) {
            }
        }
        try {
            KNXGrpAddress.to2LevelFormat(0x10000);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }
}
