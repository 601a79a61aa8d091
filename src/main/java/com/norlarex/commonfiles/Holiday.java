/*
 * Holds one holiday: its Gregorian date and its English and Bengali names, all fixed by the
 * package-private constructor. The Bengali day, month and year, the order and the days-left count
 * are filled in later through setters, and they stay 0 until set. HolidayRegistry builds these
 * objects and supplies the Bengali date.
 */
package com.norlarex.commonfiles;

public class Holiday {
     /**
      * Unlike the other fields, order has package access, so code in this package can write it
      * directly as well as through setOrder.
      */
     int order;
     private int gregorianDay;
     private int gregorianMonth;
     private int gregorianYear;
     private int banglaDay;
     private int banglaMonth;
     private int banglaYear;
     private String name;
    private String nameBengali;
    /**
     * Nothing in this class computes daysLeft; it holds whatever the caller last set.
     */
    private int daysLeft;

    Holiday(int d, int m, int y, String name, String nameBengali) {
        this.gregorianDay = d;
        this.gregorianMonth = m;
        this.gregorianYear = y;
        this.name = name;
        this.nameBengali = nameBengali;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }

    public void setBanglaDay(int banglaDay) {
        this.banglaDay = banglaDay;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public void setBanglaMonth(int banglaMonth) {
        this.banglaMonth = banglaMonth;
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    public void setBanglaYear(int banglaYear) {
        this.banglaYear = banglaYear;
    }

    public String getName() {
        return name;
    }

    public String getNameBengali() {
        return nameBengali;
    }

    public int getBanglaDay() {
        return banglaDay;
    }

    public int getBanglaMonth() {
        return banglaMonth;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }
}
