/*
 * Tests the Gregorian month grid in two ways: on the screen, through drawer entry 1 and its pager,
 * and directly through BanglaCalendar2.buildMonthDays. The screen test reads today from the system
 * clock, so its target cells are computed from the current date. The direct tests pin April 2026
 * and February 2024 and 2025, so their expected cells are exact.
 */
package com.norlarex.bangladeshcalendar;

import android.support.v4.app.Fragment;
import android.view.View;

import com.norlarex.commonfiles.DateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.norlarex.bangladeshcalendar.BanglaCalendarTest.cells;
import static com.norlarex.bangladeshcalendar.BanglaCalendarTest.firstDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BanglaCalendar2Test {

    /**
     * Opaque red as an ARGB int, the value of Color.RED.
     */
    private static final int RED = 0xFFFF0000;

    /**
     * Uses a fresh instance on every call, so no selected month carries over between calls.
     */
    private static ArrayList<DateInfo> month(int year, int month) {
        BanglaCalendar2 calendar = BanglaCalendar2.getInstance();
        calendar.setSelectedYear(year);
        calendar.setSelectedMonth(month);
        return calendar.buildMonthDays();
    }

    @Test
    public void showsTodayAndAprilsNewYearOnTheScreen() {
        MainActivity_ activity = AppDriver.start();
        Fragment screen = AppDriver.open(activity, 1);
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        String monthName = BanglaCalendar2.englishMonthName(now.get(Calendar.MONTH) + 1);

        View page = AppDriver.page(screen, 250);
        assertEquals(monthName + " " + now.get(Calendar.YEAR), AppDriver.text(page, R.id.eheading));
        assertEquals("Today is " + day + " " + monthName + ", " + now.get(Calendar.YEAR), activity.getTitle());
        List<DateInfo> cells = cells(page);
        DateInfo today = cells.get(firstDay(cells) + day - 1);
        // Either mark is accepted, since a holiday that falls on today overwrites the today
        // marking.
        assertTrue(today.getBackground() == R.drawable.current_item_bg || today.getLabel() != null);

        // Page 250 shows the current month, and (15 - month0) % 12 is the distance forward to
        // April (index 3). In June, month0 5 gives 10 pages ahead; in April it gives 12 % 12 = 0.
        View april = AppDriver.page(screen, 250 + (15 - now.get(Calendar.MONTH)) % 12);
        assertTrue(AppDriver.text(april, R.id.bheading).startsWith("চৈত্র-বৈশাখ ("));
        cells = cells(april);
        // 14 April sits at first + 13, the cell that must hold 1 Boishakh. Tapping 13 April shows
        // no Snackbar, while tapping 14 April shows the New Year name.
        int newYear = firstDay(cells) + 13;
        assertEquals(1, cells.get(newYear).getOtherDay());
        AppDriver.assertTapsShow(april, newYear - 1, newYear, "বাংলা নববর্ষ");
    }

    @Test
    public void laysOutAprilWithItsBanglaDays() {
        // 1 April 2026 is a Wednesday and 18 Chaitra 1432; 13 April is 30 Chaitra.
        ArrayList<DateInfo> cells = month(2026, 4);
        assertEquals(42, cells.size());
        assertEquals(3, firstDay(cells));
        assertEquals(29, cells.get(0).getDay());
        // 0xFF888888 is the value of Color.GRAY; cell 0, 29 March, is a leading grey cell.
        assertEquals(0xFF888888, cells.get(0).getTextColor());
        assertEquals(18, cells.get(3).getOtherDay());
        assertEquals(30, cells.get(15).getOtherDay());

        DateInfo newYear = cells.get(16);
        assertEquals(14, newYear.getDay());
        assertEquals(1, newYear.getOtherDay());
        assertEquals(RED, newYear.getTextColor());
        assertEquals("বাংলা নববর্ষ", newYear.getLabel());

        // Friday 3 and Saturday 4 April are red, Sunday 5 April is not.
        assertEquals(RED, cells.get(5).getTextColor());
        assertEquals(RED, cells.get(6).getTextColor());
        // -1 is 0xFFFFFFFF, Color.WHITE, the colour given to a plain weekday.
        assertEquals(-1, cells.get(7).getTextColor());
        // 30 April is followed by 1 May, 18 Boishakh.
        assertEquals(1, cells.get(33).getDay());
        assertEquals(18, cells.get(33).getOtherDay());
    }

    @Test
    public void followsLeapYearsAndNamesTheBanglaMonthsSpanned() {
        ArrayList<DateInfo> leap = month(2024, 2);
        // firstDay + 28 is the month's 29th cell, which holds 29 February in a leap year and 1
        // March otherwise.
        assertEquals(29, leap.get(firstDay(leap) + 28).getDay());
        // 29 February 2024 is 17 Falgun.
        assertEquals(17, leap.get(firstDay(leap) + 28).getOtherDay());
        ArrayList<DateInfo> plain = month(2025, 2);
        assertEquals(1, plain.get(firstDay(plain) + 28).getDay());

        assertEquals("চৈত্র-বৈশাখ", BanglaCalendar2.getInstance().banglaMonthName(4));
        assertEquals("পৌষ-মাঘ", BanglaCalendar2.getInstance().banglaMonthName(1));
    }
}
