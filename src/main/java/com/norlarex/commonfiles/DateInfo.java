package com.norlarex.commonfiles;

/**
 * One cell of a month grid: its day, the same date's day in the other calendar, its kind (1 in
 * the month, 2 outside it, 4 holiday, 5 today), its text colour, background drawable and holiday
 * label. Holds values only; all fields stay 0 or null until set.
 */
public class DateInfo {
    private int otherDay;
    private int day;
    private String label;
    private int textColor;
    private int background;

    private int kind;

    public int getDay() {
        return day;
    }

    public void setOtherDay(int otherDay) {
        this.otherDay = otherDay;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOtherDay() {
        return otherDay;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getBackground() {
        return background;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getLabel() {
        return label;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
