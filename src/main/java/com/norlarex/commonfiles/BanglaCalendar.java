/*
 * Converts a Gregorian date (year, month 1 to 12, day) into a Bengali year, month and day using
 * fixed per-month tables of start offsets and lengths. The Gregorian month is first shifted to a
 * Bengali month index, 8 ahead or 4 behind. The month and day conversions then test the day
 * against that month's length minus its start offset to decide whether the date still falls in
 * that Bengali month or in the next one. The leap test on the Gregorian year changes only month
 * 11.
 */
package com.norlarex.commonfiles;

public class BanglaCalendar {
    // mapping between Bengali and Gregorian month index
    public static int toBanglaMonthIndex(final int g) {
        // Gregorian months 1 to 4 become 9 to 12 and months 5 to 12 become 1 to 8, so April gives
        // 12 and May gives 1.
        return g <= 4? g + 8 : g - 4;
    }

    // day offset of the given month index, used in the date conversion
    private static int getMonthStartDay(final int m, final int y) {
        switch (m) {
            case 1: return 18;
            case 2: return 18;
            case 3: return 17;
            case 4: return 17;
            case 5: return 17;
            case 6: return 16;
            case 7: return 17;
            case 8: return 17;
            case 9: return 18;
            case 10: return 19;
            // Month 11 is reached from Gregorian March, and the leap test uses that same year y.
            case 11: return isLeapYear(y) ? 18 : 17;
            case 12: return 18;
            // An index outside 1 to 12 yields 0, which also zeroes the matching length.
            default: return 0;
        }
    }

    /**
     * Returns 31 for months 1 to 5, 30 for months 6 to 10 and 12, 31 or 30 for month 11 by leap
     * year, and 0 otherwise, so the initial 31 is always overwritten.
     */
    private static int getMonthLength(final int m, final int y) {
        int count = 31;
        switch (m) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                count = 31;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
                count = 30;
                break;
            case 11:
                count = isLeapYear(y) ? 31 : 30;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    // Can be defined for both gregorian and bangla
    private static boolean isLeapYear(final int y) {
        return (y % 400 == 0) || (y % 4 == 0 && y % 100 != 0);
    }

    public static int toBanglaYear(final int y, final int m, final int d) {
        // The year changes on 14 April: 2018-04-13 gives 1424, and 2018-04-14 gives 1425.
        return m < 4 ? y - 594 : m > 4 ? y - 593 : (d> 13 ? y - 593 :y - 594 );
    }

    public static int gregorianToBanglaMonth(final int y, final int m, final int d) {
        // Applies the same "> -2" test as toBanglaDay. For 2018-04-14 the index is 12, and 30 - 18
        // - 14 = -2 fails, so the result wraps from 13 to 1. Only the first branch can pass 12;
        // for later months, m - 3 reaches at most 9.
        return (m <= 4) ? (getMonthLength(m+8, y) - getMonthStartDay(m+8, y) - d > -2 ? m+8: ((m+9) > 12 ? 1 : m +9)) : (getMonthLength(m-4, y) - getMonthStartDay(m-4, y) - d > -2 ? m -4 : m - 3 );
    }

    public static int toBanglaDay(final int y, final int m, final int d) {
        int nMonth = toBanglaMonthIndex(m);
        int bDay;
        // Same threshold as gregorianToBanglaMonth, so day and month stay in step: 2018-04-13 gives
        // 13 + 18 - 1 = 30, 2018-04-14 gives 14 - 30 + 18 - 1 = 1.
        if (getMonthLength(nMonth, y) - getMonthStartDay(nMonth, y) - d > -2) {
            bDay = d + getMonthStartDay(nMonth, y) - 1;
        }
        else bDay = d - getMonthLength(nMonth, y) + getMonthStartDay(nMonth, y) - 1;
        return bDay;
    }
}
