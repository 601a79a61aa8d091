/*
 * Builds the 42-cell Gregorian month grid for a calendar page, with each cell carrying its Bangla
 * day as the small number. A caller takes a fresh instance from getInstance and sets the selected
 * year and month (1..12) before it calls buildMonthDays. buildMonthDays lays out the plain days
 * first, then marks today, then marks the month's holidays from HolidayRegistry. Because holidays
 * come last, a holiday on today's date ends up drawn as a holiday. Month names and lengths come
 * from DateFormatSymbols and the BanglaCalendar helpers, and weekdays come from
 * java.util.Calendar.
 */
package com.norlarex.bangladeshcalendar;

import android.graphics.Color;

import com.norlarex.commonfiles.DateInfo;
import com.norlarex.commonfiles.Holiday;
import com.norlarex.commonfiles.HolidayRegistry;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Gregorian month calendar. Each caller gets its own instance, like Calendar.getInstance, and
 * sets its selected year and month before buildMonthDays. The Gregorian to Bangla conversions
 * are the inherited static ones.
 */
public class BanglaCalendar2 extends com.norlarex.commonfiles.BanglaCalendar {

    /**
     * Set by the caller before buildMonthDays; the month runs 1..12.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Today's date is fixed when the instance is made, so a page built across midnight still marks
     * the day it was created on.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * Today's date is captured when the instance is made, month 1..12.
     */
    private BanglaCalendar2() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 gives the 1..12 months used everywhere else here.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A new instance: each month page keeps its own selected month while its task runs.
     */
    public static BanglaCalendar2 getInstance() {
        return new BanglaCalendar2();
    }

    public void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
    }

    public void setSelectedMonth(int selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    /**
     * m runs 1..12.
     */
    public static String englishMonthName(int m) {
        // getMonths() is indexed from 0, so m - 1 turns the 1..12 month into its index, e.g. 4
        // gives index 3, "April".
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[m - 1];
    }

    /**
     * Gregorian month length, with leap years.
     */
    public static int daysInMonth(int y, int m) {
        // Delegates to the BanglaCalendar instance's Gregorian month length; for example (2024, 2)
        // gives 29 and (2025, 2) gives 28, as the tests check.
        return BanglaCalendar.getInstance().daysInMonth(y, m);
    }

    /**
     * The two Bangla months that Gregorian month m spans: the one in progress on its first day and
     * the one that starts in it. April gives চৈত্র-বৈশাখ.
     */
    public String banglaMonthName(int m) {
        BanglaCalendar names = BanglaCalendar.getInstance();
        // first % 12 + 1 wraps to the following month: when first is 12 (Chaitra), the next is 1
        // (Boishakh), which gives চৈত্র-বৈশাখ for April.
        int first = toBanglaMonthIndex(m);
        return names.monthName(first, 0) + "-" + names.monthName(first % 12 + 1, 0);
    }

    /**
     * Reads the selected year and month. Fills 42 cells (6 weeks of 7, Sunday first) in the
     * encoding of BanglaCalendar.buildMonthDays: the big number is the Gregorian day and the small
     * one its Bangla day.
     */
    public ArrayList<DateInfo> buildMonthDays() {
        ArrayList<DateInfo> dayCells = new ArrayList<DateInfo>(6 * 7);
        int len = daysInMonth(selectedYear, selectedMonth);

        // clear() drops the time fields so that set() gives midnight of day 1. DAY_OF_WEEK runs 1
        // (Sunday)..7, so wkDay is the number of cells before day 1; Wednesday 1 April 2026 gives
        // 3.
        Calendar cell = Calendar.getInstance();
        cell.clear();
        cell.set(selectedYear, selectedMonth - 1, 1);
        int wkDay = cell.get(Calendar.DAY_OF_WEEK) - 1;
        // Steps back to the Sunday that opens the first row, so the leading cells hold the
        // previous month's last days (29 to 31 March for April 2026).
        cell.add(Calendar.DAY_OF_MONTH, -wkDay);

        for (int i = 0; i < 42; i++) {
            int y = cell.get(Calendar.YEAR);
            int m = cell.get(Calendar.MONTH) + 1;
            int d = cell.get(Calendar.DAY_OF_MONTH);
            // The selected month fills cells wkDay through wkDay + len - 1; the other cells are
            // leading or trailing days of the neighbouring months.
            boolean body = i >= wkDay && i < wkDay + len;

            DateInfo dayCell = new DateInfo();
            // Kind 1 marks a day of the month and kind 2 a neighbour's day. Columns are i % 7 with
            // 0 = Sunday, so columns 5 and 6 are Friday and Saturday.
            dayCell.setKind(body ? 1 : 2);
            if (!body) {
                dayCell.setTextColor(Color.GRAY);
            } else if (i % 7 >= 5) {
                // Friday and Saturday are drawn in red.
                dayCell.setTextColor(Color.RED);
            } else {
                dayCell.setTextColor(Color.WHITE);
            }
            dayCell.setBackground(R.drawable.item_bg);
            dayCell.setDay(d);
            // The Bangla day is computed for every cell, grey ones too, from that cell's own year
            // and month, so a cell that falls in the next year still gets its right day.
            dayCell.setOtherDay(toBanglaDay(y, m, d));
            dayCells.add(dayCell);
            // Adding one day through Calendar rolls over month and year ends, e.g. 30 April is
            // followed by 1 May.
            cell.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Today is marked only when this page shows the current Gregorian month. Its cell index is
        // wkDay + day - 1, so 14 April 2026 sits at 3 + 13 = 16.
        if (selectedYear == currentYear && selectedMonth == currentMonth) {
            DateInfo dayCell = dayCells.get(wkDay + currentDay - 1);
            dayCell.setKind(5);
            dayCell.setTextColor(Color.BLACK);
            dayCell.setBackground(R.drawable.current_item_bg);
        }
        // Holidays are applied after today, so they overwrite today's marking with red text,
        // item_bg and the Bengali name. Each holiday's Gregorian day is placed with the same wkDay
        // offset. The lookup is by month only, so every year gets the same holiday days.
        ArrayList<Holiday> data = HolidayRegistry.getInstance().getHolidaysByMonth(selectedMonth);
        for (Holiday holiday : data) {
            DateInfo dayCell = dayCells.get(wkDay + holiday.getGregorianDay() - 1);
            dayCell.setKind(4);
            dayCell.setTextColor(Color.RED);
            dayCell.setBackground(R.drawable.item_bg);
            dayCell.setLabel(holiday.getNameBengali());
        }
        return dayCells;
    }
}
