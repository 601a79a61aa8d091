/*
 * Tests the date converter screen, drawer entry 3, through its six NumberPickers: Gregorian day,
 * month and year, and Bangla day, month and year. Each turn sets a value and then calls the
 * picker's change listener by hand, because setValue alone does not notify it. The tests check
 * that changing one side moves the other, that the day pickers keep to month lengths, and that
 * Gregorian to Bangla and back gives the same day over the years 2000 to 2099.
 */
package com.norlarex.bangladeshcalendar;

import android.support.v4.app.Fragment;
import android.widget.NumberPicker;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateConvertTest {

    private Fragment screen;

    @Before
    public void openTheScreen() {
        // Starts a fresh activity for each test, so every test begins with the pickers on today's
        // date.
        MainActivity_ activity = AppDriver.start();
        screen = AppDriver.open(activity, 3);
    }

    private NumberPicker picker(int id) {
        return screen.getView().findViewById(id);
    }

    /** Turns a picker as a user would: the value moves and its listener hears of it. */
    private void turn(int id, int value) {
        NumberPicker picker = picker(id);
        // The old value is read before setValue so that the listener receives the real previous
        // value.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private void gregorian(int day, int month, int year) {
        // Sets the year, then the month, then the day, so the day picker's range already fits the
        // new month by the time the day is set.
        turn(R.id.engyearpick, year);
        turn(R.id.engmonthpick, month);
        turn(R.id.engdaypick, day);
    }

    private void bangla(int day, int month, int year) {
        turn(R.id.byearpick, year);
        turn(R.id.bmonthpick, month);
        turn(R.id.bdaypick, day);
    }

    private void assertDates(int gDay, int gMonth, int gYear, int bDay, int bMonth, int bYear) {
        // Compares one joined string, so a failure shows all six values at once.
        assertEquals(gDay + "/" + gMonth + "/" + gYear + " = " + bDay + "/" + bMonth + "/" + bYear,
                picker(R.id.engdaypick).getValue() + "/" + picker(R.id.engmonthpick).getValue() + "/"
                        + picker(R.id.engyearpick).getValue() + " = " + picker(R.id.bdaypick).getValue()
                        + "/" + picker(R.id.bmonthpick).getValue() + "/" + picker(R.id.byearpick).getValue());
    }

    @Test
    public void convertsBothWaysThroughThePickers() {
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.DAY_OF_MONTH), picker(R.id.engdaypick).getValue());
        assertEquals(now.get(Calendar.YEAR), picker(R.id.engyearpick).getValue());
        // The day pickers open fitted to today's month on both sides.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), picker(R.id.engdaypick).getMaxValue());
        // The Bangla day picker's maximum must equal the current Bangla month's length.
        assertEquals(BanglaCalendar.getInstance().monthLength(picker(R.id.byearpick).getValue(),
                picker(R.id.bmonthpick).getValue()), picker(R.id.bdaypick).getMaxValue());

        // 14 April 2026 is 1 Boishakh 1433 and 13 April is 30 Chaitra 1432, the two sides of the
        // New Year.
        gregorian(14, 4, 2026);
        assertDates(14, 4, 2026, 1, 1, 1433);
        assertEquals("14 April, 2026", AppDriver.text(screen.getView(), R.id.edateShow));
        assertEquals("১ বৈশাখ, ১৪৩৩", AppDriver.text(screen.getView(), R.id.bdateShow));
        gregorian(13, 4, 2026);
        assertDates(13, 4, 2026, 30, 12, 1432);
        gregorian(1, 1, 2027);
        assertDates(1, 1, 2027, 18, 9, 1433);

        bangla(17, 11, 1430);
        assertDates(29, 2, 2024, 17, 11, 1430);
        bangla(1, 1, 1433);
        assertDates(14, 4, 2026, 1, 1, 1433);
        bangla(30, 12, 1432);
        assertDates(13, 4, 2026, 30, 12, 1432);
    }

    @Test
    public void keepsTheDayWithinTheMonthsLength() {
        // Moving from 31 January to February drops the day to the month's last day: 28 in 2025 and
        // 29 in 2024.
        gregorian(31, 1, 2025);
        turn(R.id.engmonthpick, 2);
        assertEquals(28, picker(R.id.engdaypick).getValue());
        gregorian(31, 1, 2024);
        turn(R.id.engmonthpick, 2);
        assertEquals(29, picker(R.id.engdaypick).getValue());

        // Falgun has 31 days only in a leap year.
        bangla(1, 11, 1430);
        assertEquals(31, picker(R.id.bdaypick).getMaxValue());
        turn(R.id.byearpick, 1431);
        assertEquals(30, picker(R.id.bdaypick).getMaxValue());

        // A day that the other side sets fits the range of its new month.
        gregorian(31, 1, 2027);
        turn(R.id.engmonthpick, 4);
        // Setting the Bangla side moves the Gregorian pickers: 17 Poush 1434 is 31 December 2027,
        // whose day fits December though it exceeded April's 30.
        bangla(17, 9, 1434);
        assertDates(31, 12, 2027, 17, 9, 1434);
        bangla(30, 7, 1434);
        // 14 May 2027 is 31 Boishakh 1434, so the Bangla day goes from 30 to 31 once Boishakh's
        // length allows it.
        gregorian(14, 5, 2027);
        assertDates(14, 5, 2027, 31, 1, 1434);
    }

    @Test
    public void convertsEveryDayBackToItself() {
        // Gregorian to Bangla by BanglaCalendar2, and back by BanglaCalendar, over a century.
        BanglaCalendar back = BanglaCalendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2000, Calendar.JANUARY, 1);
        // Walks every day from 1 January 2000 to 31 December 2099, 36,525 days, one Calendar add
        // at a time.
        while (day.get(Calendar.YEAR) < 2100) {
            int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
            int bYear = BanglaCalendar2.toBanglaYear(y, m, d);
            int bMonth = BanglaCalendar2.gregorianToBanglaMonth(y, m, d);
            int bDay = BanglaCalendar2.toBanglaDay(y, m, d);
            String bangla = bDay + "/" + bMonth + "/" + bYear;
            // The message is the Bangla date, so the report names the day that failed.
            assertEquals(bangla, d + "/" + m + "/" + y, back.toGregorianDay(bYear, bMonth, bDay) + "/"
                    + back.toGregorianMonth(bYear, bMonth, bDay) + "/" + back.toGregorianYear(bYear, bMonth, bDay));
            // Also checks that the Bangla day never exceeds its month's length.
            assertTrue(bangla, bDay <= back.monthLength(bYear, bMonth));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
