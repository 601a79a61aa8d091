package com.norlarex.commonfiles;

/**
 * Holds values only; nothing here derives the Bangla fields from month and day, and all fields
 * stay 0 or null until set.
 */
public class DateInfo {
    private int month;
    private int day;
    private String label;
    private int banglaDay;
    private int banglaMonth;

    private int year;

    public int getDay() {
        return day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMonth() {
        return month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getBanglaDay() {
        return banglaDay;
    }

    public void setYear(int year) {
        this.year = year;
    }

    // get bangla date and month

    public int getBanglaMonth() {
        return banglaMonth;
    }

    public void setBanglaDay(int banglaDay) {
        this.banglaDay = banglaDay;
    }

    public String getLabel() {
        return label;
    }

    public void setBanglaMonth(int banglaMonth) {
        this.banglaMonth = banglaMonth;
    }
}
