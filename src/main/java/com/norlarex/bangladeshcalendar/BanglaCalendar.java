/*
 * Converts between Bangla calendar dates and Gregorian dates and builds the 42-cell grid for one
 * Bangla month. A single shared instance holds today's Bangla date, taken when it is constructed,
 * plus a year and month that callers set before calling buildMonthDays. Month boundaries come from
 * monthOffset, which starts Baishakh on day 14 of Gregorian April and walks forward month by
 * month, using monthLength for Bangla month lengths and lastDayOfMonth for Gregorian ones.
 * monthName returns the Bengali name and also sets static Gregorian month names that
 * getMonthRangeLabel reads, so monthName has to be called first.
 */
package com.norlarex.bangladeshcalendar;

import android.graphics.Color;
import android.util.Log;

import com.norlarex.commonfiles.DateInfo;
import com.norlarex.commonfiles.Holiday;
import com.norlarex.commonfiles.HolidayRegistry;

import java.util.ArrayList;
import java.util.Calendar;

public class BanglaCalendar {

    private static int dayOne = 1;
    private static int dayTwo = 2;
    private static int dayThree = 3;
    private static int dayFour = 4;
    private static int dayFive = 5;
    private static int daySix = 6;
    private static int daySeven = 7;

    /**
     * These hold the Gregorian months a Bangla month starts and ends in. monthName writes them and
     * getMonthRangeLabel reads them, so they are shared by every caller and reflect the latest
     * monthName call.
     */
    private static String startMonthName;
    private static String endMonthName;
    private static int banglaMonthNumber;
    private static String yearText;


    /**
     * The Bangla year and month to draw, set through the setters; buildMonthDays reads year and
     * month.
     */
    private int year;
    private int month;
    private int day;



    /**
     * Created on the first getInstance call; the private constructor makes every caller share this
     * one instance.
     */
    private static BanglaCalendar mInstance;

    private ArrayList<DateInfo> dayCells;

    /**
     * English names, where index 0 to 11 is Gregorian month 1 to 12.
     */
    private static String[] monthNames = new String[]{
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
    };

    /**
     * Today's Gregorian date with a 1-based month, read from Calendar when the instance is built.
     */
    int todayYear;
    int todayMonth;
    int todayDay;

    /**
     * Today's Bangla date, derived from the fields above through BanglaCalendar2 in the
     * constructor; buildMonthDays compares against these to mark today.
     */
    int banglaYear;
    int banglaDay;
    int banglaMonth;

    private BanglaCalendar() {
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1 to 12 months used everywhere
        // else.
        todayMonth = calendar.get(calendar.MONTH) + 1;
        todayDay = calendar.get(calendar.DAY_OF_MONTH);

        banglaMonth = BanglaCalendar2.gregorianToBanglaMonth(todayYear, todayMonth, todayDay);
        banglaYear = BanglaCalendar2.toBanglaYear(todayYear, todayMonth, todayDay);
        banglaDay = BanglaCalendar2.toBanglaDay(todayYear, todayMonth, todayDay);
    }


    public static BanglaCalendar getInstance() {
        if (mInstance == null) {
            mInstance = new BanglaCalendar();
        }
        return mInstance;
    }

    /**
     * Bangla months 1 to 9 start in Gregorian month m+3 and months 10 to 12 start in m-9. The test
     * len - offset - d > -2 keeps day d in that start month while d <= len - offset + 1; otherwise
     * the date has moved into the next Gregorian month. For m=1 (offset 14, April of 30 days),
     * d=17 gives 4 and d=18 gives (1+3)%12+1 = 5. For m=9 the modulo turns the overflow into
     * January.
     */
    public int toGregorianMonth(int y, int m, int d){
        if(m<=9) {

            if(daysInMonth(y, m + 3) - monthOffset(y, m) - d > -2){
                return m + 3;
            }
            else {
                return (m + 3) % 12 + 1;
            }

        }
        else{

            if(daysInMonth(574+y, m - 9) - monthOffset(y, m) - d > -2) {
                return m - 9;
            }
            else {
                return m - 8;
            }

        }

    }

    /**
     * Bangla day 1 falls on Gregorian day offset, so day d is d + offset - 1 until it passes the
     * start month's length; after that, len is subtracted. For month 1 with offset 14, d=17 gives
     * 30 (April 30) and d=18 gives 18 - 30 + 14 - 1 = 1 (May 1).
     */
    public int toGregorianDay(int y, int m, int d){
        int len = daysInMonth(574+y, gregorianStartMonth(m));
        int offset = monthOffset(y, m);
        if(len -offset -d > -2){
            return d + offset -1;
        }
        else {
            return d -len + offset -1;
        }
    }

    /**
     * Bangla year y runs from Gregorian year y+593 into y+594. Months before 9 lie wholly in the
     * first year and months after 9 in the second. Month 9 starts on December 15 by monthOffset,
     * so its days 1 to 17 cover December 15 to 31 and day 18 is January 1.
     */
    public int toGregorianYear(int y, int m, int d){
        if(m<9){
            return y + 593;
        }else if(m>9){
            return y + 594;
        }else{
            if(d>17){
                return y + 594;
            }
            else{
                return y + 593;
            }
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getBanglaYear() {
        return banglaYear;
    }

    public int getBanglaDay() {
        return banglaDay;
    }

    public int getBanglaMonth() {
        return banglaMonth;
    }

    /**
     * Returns the Bengali name of Bangla month m. As side effects it records the Gregorian months
     * that month spans and a year text for y. An m outside 1 to 12 returns null and leaves those
     * statics unchanged. Month 9 spans December to January, so its year text joins both years.
     */
    public String monthName(int m, int y){
        String monthName = null;
        switch (m){
            case 1: monthName = "বৈশাখ";
                banglaMonthNumber = 4;
                startMonthName = monthNames[3];
                endMonthName = monthNames[4];
                yearText = Integer.toString(593+y);
                break;
            case 2: monthName = "জ্যৈষ্ঠ";
                banglaMonthNumber = 5;
                startMonthName = monthNames[4];
                endMonthName = monthNames[5];
                yearText = Integer.toString(593+y);
                break;
            case 3: monthName = "\u0986\u09b7\u09be\u09a2\u09bc";
                banglaMonthNumber = 6;
                startMonthName = monthNames[5];
                endMonthName = monthNames[6];
                yearText = Integer.toString(593+y);
                break;
            case 4: monthName = "শ্রাবণ";
                banglaMonthNumber = 7;
                startMonthName = monthNames[6];
                endMonthName = monthNames[7];
                yearText = Integer.toString(593+y);
                break;
            case 5: monthName = "ভাদ্র";
                banglaMonthNumber = 8;
                startMonthName = monthNames[7];
                endMonthName = monthNames[8];
                yearText = Integer.toString(593+y);
                break;
            case 6: monthName = "আশ্বিন";
                banglaMonthNumber = 9;
                startMonthName = monthNames[8];
                endMonthName = monthNames[9];
                yearText = Integer.toString(593+y);
                break;
            case 7: monthName = "কার্তিক";
                banglaMonthNumber = 10;
                startMonthName = monthNames[9];
                endMonthName = monthNames[10];
                yearText = Integer.toString(593+y);
                break;
            case 8: monthName = "\u0985\u0997\u09cd\u09b0\u09b9\u09be\u09af\u09bc\u09a3";
                banglaMonthNumber = 11;
                startMonthName = monthNames[10];
                endMonthName = monthNames[11];
                yearText = Integer.toString(593+y);
                break;
            case 9: monthName = "পৌষ";
                banglaMonthNumber = 12;
                startMonthName = monthNames[11];
                endMonthName = monthNames[0];
                yearText = Integer.toString(593+y) + "-" + Integer.toString(594+y);
                break;
            case 10: monthName = "মাঘ";
                banglaMonthNumber = 1;
                startMonthName = monthNames[0];
                endMonthName = monthNames[1];
                yearText = Integer.toString(594+y);
                break;
            case 11: monthName = "ফাল্গুন";
                banglaMonthNumber = 2;
                startMonthName = monthNames[1];
                endMonthName = monthNames[2];
                yearText = Integer.toString(594+y);
                break;
            case 12: monthName = "চৈত্র";
                banglaMonthNumber = 3;
                startMonthName = monthNames[2];
                endMonthName = monthNames[3];
                yearText = Integer.toString(594+y);
                break;

        }
        return monthName;
    }


    /**
     * Counts the days from the start of Bangla year 1321 to the start of month m of year y: 365 or
     * 366 for each full year, then the monthLength of each earlier month. For y=1322 and m=2, year
     * 1321 is not leap (1915 fails the test), giving 365, plus Baishakh's 31, for 396. Years
     * before 1321 add nothing.
     */
    private int dayOfYear(int y, int m){
        int nDay = 0;
        for(int i=1321;i<y;i++){
            if(isLeapBanglaYear(i)){
                nDay = nDay + 366;
            }
            else{
                nDay = nDay + 365;
            }
        }
        for(int j=1;j<m;j++){
            nDay = nDay + monthLength(y, j);
        }
        return nDay;
    }

    /**
     * Returns the grid column of the day lying day days after the start of 1321, with day 0 in
     * column 2; y and m are not used. A count of 396 gives (2 + 396) % 7 = 6.
     */
    private int weekdayOf(int y, int m, int day){
        return (dayTwo + day) % 7;
    }

    /**
     * Gregorian month length for year y; any m outside 1 to 12 gives 0.
     */
    private int lastDayOfMonth(int y, int m){
        int d=0;
        if(m==1||m==3||m==5||m==7||m==8||m==10||m==12){
            d = 31;
        }
        else if(m==4||m==6||m==9||m==11){
            d = 30;
        }
        else if(m==2){
            if(isLeapYear(y))
                d = 29;
            else d = 28;
        }
        return d;
    }

    /**
     * Returns the Gregorian month in which Bangla month d starts: 1 to 9 map to 4 to 12, and 10 to
     * 12 map to 1 to 3. Values above 12 are read as 1; values below 1 return 0.
     */
    public static int gregorianStartMonth(int d){
        int EnglishMonthNumber = 0;
        if(d>12)
            d=1;
        switch(d){
            case 1:EnglishMonthNumber=4;
                break;
            case 2:EnglishMonthNumber=5;
                break;
            case 3:EnglishMonthNumber=6;
                break;
            case 4:EnglishMonthNumber=7;
                break;
            case 5:EnglishMonthNumber=8;
                break;
            case 6:EnglishMonthNumber=9;
                break;
            case 7:EnglishMonthNumber=10;
                break;
            case 8:EnglishMonthNumber=11;
                break;
            case 9:EnglishMonthNumber=12;
                break;
            case 10:EnglishMonthNumber=1;
                break;
            case 11:EnglishMonthNumber=2;
                break;
            case 12:EnglishMonthNumber=3;
                break;
        }
        return EnglishMonthNumber;
    }

    /**
     * Returns the Gregorian day of month on which Bangla month m begins, within
     * gregorianStartMonth(m). It starts at 14 for month 1. Each step subtracts the days left in
     * the previous Gregorian month (eoff - offset) from the previous Bangla month's length. Month
     * 2 gets 31 - (30 - 14) = 15, so May 15. Continuing gives 15 for month 9 (December 15) and 30
     * - (31 - 15) = 14 for month 10.
     */
    private int monthOffset(int y, int m){
        int offset = 14;
        for(int i=1;i<m;i++){
            int monthlen = monthLength(y, i);
            int eoff = lastDayOfMonth(574+y, gregorianStartMonth(i));
            offset = monthlen - (eoff -offset);
        }
        return offset;
    }

    /**
     * Same table as lastDayOfMonth, except that an m below 1 is read as December; month 0
     * therefore means the month before January.
     */
    int daysInMonth(int y, int m) {
        if(m<1)
            m=12;
        int l = 0;
        switch (m) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                l = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                l = 30;
                break;
            case 2:
                if (isLeapYear(y)) {
                    l = 29;
                } else {
                    l = 28;
                }
                break;
        }
        return l;
    }

    /**
     * Applies the Gregorian leap rule to y+594, the Gregorian year holding the February part of
     * Bangla year y. As a result, month 11 gets 31 days when that Gregorian year is a leap year.
     */
    boolean isLeapBanglaYear(int y) {
        y = y + 594;
        if ((y % 400 == 0) || ((y % 4 == 0) && (y % 100 != 0))) {
            return true;
        }
        return false;
    }

    boolean isLeapYear(int y) {
        if ((y % 400 == 0) || ((y % 4 == 0) && (y % 100 != 0))) {
            return true;
        }
        return false;
    }

    /**
     * Same split as toGregorianYear, except that month 9 returns both years joined by "-".
     */
    public String yearLabel(int y, int m){
        if(m<9){
            return Integer.toString(593 + y);
        }
        else if(m>9){
            return Integer.toString(594 + y);
        }
        else
            return Integer.toString(593 + y) + "-" + Integer.toString(594 + y);
    }

    /**
     * Reads the statics set by the most recent monthName call, so the label matches whichever
     * month was named last; before any such call it reads "null - null".
     */
    public String getMonthRangeLabel(){
        return startMonthName + " - " + endMonthName;
    }

    /**
     * Months 1-5 give 31, months 6-10 and 12 give 30, month 11 gives 31 in a leap year and 30
     * otherwise, m<1 counts as 12, and m above 12 gives 0.
     */
    public int monthLength(int y, int m){
        int monthlen = 31;
        if(m<1)
            m=12;
        if((m > 5 && m < 11) || m==12){
            monthlen=30;
        }
        else if((m > 0 && m < 6) || m==9){
            monthlen=31;
        }
        else if(m==11){
            if(isLeapBanglaYear(y))
                monthlen=31;
            else
                monthlen=30;
        }
        else monthlen=0;

        return monthlen;
    }

    /**
     * Reads the year and month set beforehand. Fills 42 cells (6 weeks of 7) when wkDay+len <= 42.
     * Each cell's kind is 2 outside, 1 body, 5 today or 4 holiday, and its other day is the small
     * Gregorian number.
     */
    public ArrayList<DateInfo> buildMonthDays() {
        int itemBackground;
        int outsideDayColor;

        dayCells = new ArrayList<DateInfo>(6 * 7);

        // Days from the start of 1321 to day 1 of this month; this fixes the month's starting
        // column wkDay, which is in the range 0 to 6.
        int nDay = dayOfYear(year, month);
        int wkDay = weekdayOf(year, month, nDay);
        int len = monthLength(year, month);
        // For month 1, the m<1 rule in monthLength reads month 12 of the same year as the previous
        // month.
        int prevLen = monthLength(year, month -1);
        // offset is the Gregorian day number of Bangla day 1 and eLast is the length of its
        // Gregorian month; together they let the loops below walk the small Gregorian numbers.
        int offset = monthOffset(year, month);
        int eLast = lastDayOfMonth(574+year, gregorianStartMonth(month));

        Log.d("devuser", len + "   " + prevLen + "    " + offset + "    " + eLast);

        DateInfo dayCell;

        int index = 0;
        itemBackground = R.drawable.item_bg;

        outsideDayColor = Color.GRAY;

        int weekendColor = Color.RED;

        //filling the blank(not current month) cells at the begining
        for (int i = 0; i < wkDay; i++) {
            // Leading cells show the last wkDay days of the previous month, prevLen-wkDay+1 to
            // prevLen, with Gregorian numbers counting up to offset-1.
            dayCell = new DateInfo();
            dayCell.setKind(2);
            dayCell.setTextColor(outsideDayColor);
            dayCell.setBackground(itemBackground);
            dayCell.setDay(prevLen - wkDay + i + 1);
            dayCell.setOtherDay(offset-wkDay + i);
            dayCells.add(index++, dayCell);
        }
        //filling the body cells in the middle part
        for (int i = 1; i <= len; i++) {

            // Body day i sits at index wkDay+i-1. (wkDay+i)%7==0 therefore marks column 6 and
            // (wkDay+i+1)%7==0 marks column 5, so those two columns take the weekend colour.
            dayCell = new DateInfo();
            dayCell.setKind(1);
            //filling the cell with date color and images


            //two days of every week are drawn in red
            if(((wkDay+i+1)%7==0)||((wkDay+i)%7==0)){
                dayCell.setTextColor(weekendColor);
            }
            else {
                dayCell.setTextColor(Color.WHITE);
            }

            dayCell.setBackground(itemBackground);
            dayCell.setDay(i);
            dayCell.setOtherDay(offset);
            dayCells.add(index++, dayCell);
            // Wraps to Gregorian day 1 after the start month ends: month 1 with offset 14 and
            // eLast 30 shows 30 under day 17 and 1 under day 18.
            if (++offset > eLast) {
                offset = 1;
            }
        }
        //filling the blank(not current month) cells at the end
        for (int i = 1; i <= 42 - wkDay - len; i++, offset++) {
            // Trailing cells restart Bangla numbering at 1 and keep counting offset. Because wkDay
            // is at most 6 and len at most 31, 42 - wkDay - len is never negative, so the grid
            // always ends with 42 cells.
            dayCell = new DateInfo();
            dayCell.setKind(2);
            dayCell.setTextColor(outsideDayColor);
            dayCell.setBackground(itemBackground);
            dayCell.setDay(i);
            dayCell.setOtherDay(offset);
            dayCells.add(index++, dayCell);
        }
        //currentDay coloring
        if (year == banglaYear && month == banglaMonth) {
            // Body day k sits at index wkDay+k-1.
            dayCell = dayCells.get(banglaDay + wkDay - 1);
            // Today's cell is found only when the shown year and month equal the Bangla date taken
            // at construction.
            dayCell.setKind(5);
            dayCell.setTextColor(Color.BLACK);
            dayCell.setBackground(R.drawable.current_item_bg);
        }
        //holidays of this month
        ArrayList<Holiday> data = HolidayRegistry.getInstance().getHolidaysByBanglaMonth(month);
        for(int i=0; i<data.size();i++) {
            // A holiday on day k uses the same index as today, wkDay+k-1, so k must lie within the
            // month's days to hit a body cell.
            dayCell = dayCells.get(wkDay + data.get(i).getBanglaDay() - 1);
            dayCell.setKind(4);
            dayCell.setTextColor(Color.RED);
            dayCell.setBackground(R.drawable.item_bg);
            dayCell.setLabel(data.get(i).getNameBengali());
        }
        return dayCells;
    }

}
