/*
 * Tests the Bangla month grid on the app's first screen and through BanglaCalendar.buildMonthDays.
 * Unlike BanglaCalendar2, it uses one shared BanglaCalendar instance whose year and month are set
 * before each build, so month first waits for any page tasks still using it. The screen test holds
 * the page tasks back while the activity starts, then checks that the three pages made together
 * each kept their own month, and finally finds today's cell and the New Year page. The direct
 * tests pin Boishakh 1433, Falgun 1430 and 1431, Chaitra 1431 and Poush 1433.
 */
package com.norlarex.bangladeshcalendar;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.norlarex.commonfiles.DateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BanglaCalendarTest {

    private static final int RED = 0xFFFF0000;
    private static final int GREY = 0xFF888888;

    private final BanglaCalendar calendar = BanglaCalendar.getInstance();

    private ArrayList<DateInfo> month(int year, int month) {
        // Pages left loading by another test set the same instance on their task thread.
        AppDriver.finishTasks();
        calendar.setYear(year);
        calendar.setMonth(month);
        return calendar.buildMonthDays();
    }

    /** The cell of day 1: leading cells never hold a 1. */
    static int firstDay(List<DateInfo> cells) {
        int i = 0;
        while (cells.get(i).getDay() != 1) {
            i++;
        }
        return i;
    }

    static List<DateInfo> cells(View page) {
        GridView grid = page.findViewById(R.id.gridView);
        List<DateInfo> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cells.add((DateInfo) grid.getAdapter().getItem(i));
        }
        return cells;
    }

    @Test
    public void showsTodayAndTheNewYearHolidayOnTheScreen() {
        // The pages' tasks wait until all three first pages are made, as on a slow device.
        CountDownLatch hold = AppDriver.holdTasks();
        MainActivity_ activity;
        try {
            // The latch is released in finally, so a failed start does not leave the task thread
            // blocked for later tests.
            activity = AppDriver.start();
        } finally {
            hold.countDown();
        }
        Fragment screen = AppDriver.screen(activity);
        // Each page made together shows its own month: day 1 on its Gregorian day, and its days
        // outside the grey cells.
        for (int position = 249; position <= 251; position++) {
            // Position 250 is the start page, and 249 and 251 are its neighbours, which the
            // ViewPager makes along with it.
            Fragment page = AppDriver.made(screen, position);
            int year = page.getArguments().getInt("YEAR"), month = page.getArguments().getInt("MONTH");
            List<DateInfo> cells = cells(page.getView());
            // Day 1 of the Bangla month must sit over its own Gregorian date; a page built from
            // another page's month would show a different date.
            assertEquals(calendar.toGregorianDay(year, month, 1), cells.get(firstDay(cells)).getOtherDay());
            int days = 0;
            for (DateInfo cell : cells) {
                days += cell.getTextColor() == GREY ? 0 : 1;
            }
            // Counting non-grey cells gives the month's length because holidays (red) and today
            // (black) are never grey.
            assertEquals(calendar.monthLength(year, month), days);
        }
        // Read from the shared instance's today fields once the pages have been made.
        int todayMonth = calendar.getBanglaMonth();
        int todayDay = calendar.getBanglaDay();

        List<DateInfo> cells = cells(AppDriver.page(screen, 250));
        assertEquals(42, cells.size());
        DateInfo today = cells.get(firstDay(cells) + todayDay - 1);
        assertTrue(today.getBackground() == R.drawable.current_item_bg || today.getLabel() != null);
        assertTrue(activity.getTitle().toString().startsWith("আজ "));

        // (13 - todayMonth) % 12 counts the pages forward to Boishakh, month 1: in Poush (month 9)
        // it is 4, and in Boishakh it is 0.
        int newYearPage = 250 + (13 - todayMonth) % 12;
        View boishakh = AppDriver.page(screen, newYearPage);
        cells = cells(boishakh);
        String heading = AppDriver.text(boishakh, R.id.bheading);
        assertTrue(heading.startsWith("বৈশাখ "));
        int first = firstDay(cells);
        assertEquals("বাংলা নববর্ষ", cells.get(first).getLabel());
        assertEquals(RED, cells.get(first).getTextColor());
        // Taps the day after the New Year first, which must show nothing, then the New Year cell
        // itself.
        AppDriver.assertTapsShow(boishakh, first + 1, first, "বাংলা নববর্ষ");

        // The page before, made together with it, is Chaitra of the year before.
        String chaitra = AppDriver.text(AppDriver.page(screen, newYearPage - 1), R.id.bheading);
        // Both headings start with a five-character month name and a space, so substring(6) is the
        // year part read as a Bengali number. The page before must show one year less.
        assertEquals(AppDriver.bengaliNumber(heading.substring(6)) - 1,
                AppDriver.bengaliNumber(chaitra.substring(6)));
    }

    @Test
    public void startsTheMonthOnItsWeekdayAfterThePreviousMonthsLastDays() {
        // 1 Boishakh 1433 is Tuesday 14 April 2026; Chaitra 1432 has 30 days.
        ArrayList<DateInfo> cells = month(1433, 1);
        assertEquals(42, cells.size());
        // Tuesday is column 2, so cells 0 and 1 hold 29 and 30 Chaitra in grey.
        assertEquals(29, cells.get(0).getDay());
        assertEquals(30, cells.get(1).getDay());
        assertEquals(GREY, cells.get(1).getTextColor());
        assertEquals(1, cells.get(2).getDay());
        assertEquals(14, cells.get(2).getOtherDay());
        // 17 Boishakh is 30 April, 18 Boishakh 1 May.
        assertEquals(30, cells.get(18).getOtherDay());
        assertEquals(1, cells.get(19).getOtherDay());
        // Friday and Saturday are red.
        assertEquals(RED, cells.get(5).getTextColor());
        assertEquals(RED, cells.get(6).getTextColor());
        assertEquals(-1, cells.get(7).getTextColor());
    }

    @Test
    public void givesFalgunThirtyOneDaysOnlyInALeapYear() {
        // Falgun 1430 runs from 13 February to 14 March 2024.
        ArrayList<DateInfo> leap = month(1430, 11);
        // firstDay + 30 is the month's 31st cell, which holds day 31 of Falgun in 1430 and day 1
        // of Chaitra in 1431.
        DateInfo last = leap.get(firstDay(leap) + 30);
        assertEquals(31, last.getDay());
        assertEquals(14, last.getOtherDay());

        ArrayList<DateInfo> plain = month(1431, 11);
        assertEquals(30, plain.get(firstDay(plain) + 29).getDay());
        assertEquals(1, plain.get(firstDay(plain) + 30).getDay());

        // 1 Chaitra 1431 is Saturday 15 March 2025.
        ArrayList<DateInfo> chaitra = month(1431, 12);
        assertEquals(6, firstDay(chaitra));
        assertEquals(15, chaitra.get(6).getOtherDay());
    }

    @Test
    public void marksTodayAndTheHolidaysOfTheMonth() {
        // Victory Day (16 December) is 2 Poush and Christmas (25 December) 11 Poush. Today is
        // taken as 3 Poush 1433, a day with no holiday.
        int year = calendar.banglaYear, month = calendar.banglaMonth, day = calendar.banglaDay;
        ArrayList<DateInfo> cells;
        try {
            calendar.banglaYear = 1433;
            calendar.banglaMonth = 9;
            calendar.banglaDay = 3;
            cells = month(1433, 9);
        } finally {
            calendar.banglaYear = year;
            calendar.banglaMonth = month;
            calendar.banglaDay = day;
        }
        int first = firstDay(cells);
        // first + 2 is 3 Poush, marked as today; the following day keeps the plain background.
        assertEquals(R.drawable.current_item_bg, cells.get(first + 2).getBackground());
        assertEquals(R.drawable.item_bg, cells.get(first + 3).getBackground());
        assertEquals("বিজয় দিবস", cells.get(first + 1).getLabel());
        assertEquals(RED, cells.get(first + 1).getTextColor());
        assertEquals("বড়দিন", cells.get(first + 10).getLabel());
        assertNull(cells.get(first + 2).getLabel());
    }
}
