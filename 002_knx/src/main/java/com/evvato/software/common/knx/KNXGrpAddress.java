/*
 * Converts KNX group addresses between slash-separated text and a 16-bit int, the int being the
 * form used for operations. valueOf packs two-level text as main in bits 15..11 and sub in bits
 * 10..0, and three-level text as main, middle in bits 10..8 and sub in bits 7..0. The static
 * formatters unpack the same bit layout. The two nested subclasses pick one of the formatters
 * through toString(int), so a caller such as ActorControlBlock.toString can take an instance and
 * render addresses without knowing the level.
 */
package com.evvato.software.common.knx;

import java.text.DecimalFormat;
import java.util.StringTokenizer;

/** Class handles Group Addresses.
*   Rules:
*   String for key.
*   int for operation.
*
*/
public abstract class KNXGrpAddress {

    /**
    * @return Two Level = main (5 bit), sub (11 bit);
    * Three Level = main (5 bit), middle (3 bit), sub (8 bit).
    */
    public static int valueOf(String s) {
        // StringTokenizer treats runs of slashes as one delimiter and drops leading or trailing
        // ones, so "1//2" counts as two tokens.
        StringTokenizer st = new StringTokenizer(s, "/");
        int n = st.countTokens();
        if (n < 2 || n > 3)
            throw new IllegalArgumentException("Group address is not in 2-level or 3-level format.");

        if (n == 2) {
            // parseByte throws NumberFormatException for text that is not a number or lies outside
            // -128..127, before any range check runs; a negative value parses but fails the mask
            // test below.
            byte main = Byte.parseByte(st.nextToken());
            short sub = Short.parseShort(st.nextToken());
            // Any bit outside the allowed field width makes the mask result nonzero, so this test
            // rejects both negative and oversized values.
            if ((main & ~0x1F) != 0)
                throw new IllegalArgumentException("Main group address out of range.");
            if ((sub & ~0x07FF) != 0)
                throw new IllegalArgumentException("Sub group address out of range.");
            // Example: "3/100" gives 3 << 11 | 100 = 6144 + 100 = 6244.
            return (main << 11 | sub);
        } else { // n == 3
            byte main = Byte.parseByte(st.nextToken());
            byte middle = Byte.parseByte(st.nextToken());
            short sub = Short.parseShort(st.nextToken());
            if ((main & ~0x1F) != 0)
                throw new IllegalArgumentException("Main group address out of range.");
            if ((middle & ~0x07) != 0)
                throw new IllegalArgumentException("Middle group address out of range.");
            if ((sub & ~0x00FF) != 0)
                throw new IllegalArgumentException("Sub group address out of range.");
            // Example: "1/2/3" gives 2048 | 512 | 3 = 2563.
            return (main << 11 | middle << 8 | sub);
        }

    }

    /**
    * @param  groupAddress 0..0xFFFF
    * @exception IllegalArgumentException
    * @return String format mm/ddd.
    */
    public static String to2LevelFormat(int groupAddress) {
        if (groupAddress < 0)
            throw new IllegalArgumentException("Invalid Group Address " + groupAddress);
        else if (groupAddress > 0xFFFF)
            throw new IllegalArgumentException("Invalid Group Address " + groupAddress);

        // The 0x1F mask keeps main at 5 bits, so every value in 0..0xFFFF decodes. Example: 2563
        // gives main 1 and sub 515, shown as "01/515".
        byte main = (byte) (groupAddress >>> 11 & 0x1F);
        short sub = (short) (groupAddress & 0x07FF);
        DecimalFormat mainDf = new DecimalFormat("00");
        DecimalFormat subDf = new DecimalFormat("000");

        return new StringBuffer().append(mainDf.format(main)).append("/").append(subDf.format(sub)).toString();
    }

    /**
    * @param  groupAddress 0..0xFFFF
    * @exception IllegalArgumentException
    * @return String mm/mm/ddd format.
    */
    public static String to3LevelFormat(int groupAddress) {
        if (groupAddress < 0)
            throw new IllegalArgumentException("Invalid Group Address " + groupAddress);
        else if (groupAddress > 0xFFFF)
            throw new IllegalArgumentException("Invalid Group Address " + groupAddress);

        // Example: 2563 gives main 1, middle 2 and sub 3, shown as "01/02/003", which is the
        // reverse of valueOf("1/2/3").
        byte main = (byte) (groupAddress >>> 11 & 0x1F);
        byte middle = (byte) (groupAddress >>> 8 & 0x07);
        short sub = (short) (groupAddress & 0x00FF);
        DecimalFormat mainDf = new DecimalFormat("00");
        DecimalFormat middleDf = new DecimalFormat("00");
        DecimalFormat subDf = new DecimalFormat("000");

        return new StringBuffer().append(mainDf.format(main)).append("/").
        append(middleDf.format(middle)).append("/").
        append(subDf.format(sub)).toString();
    }

    /** @return String as requested: 3LevlFmt or 2Levelfmt. */
    public abstract String toString(int groupAddress);

    public static class KNX3Level extends KNXGrpAddress {

        public String toString(int groupAddress) {
            return to3LevelFormat(groupAddress);
        }
    } // class 3level

    public static class KNX2Level extends KNXGrpAddress {

        public String toString(int groupAddress) {
            return to2LevelFormat(groupAddress);
        }
    } // 2 level

} // class
