/*
 * Converts between Gregorian and Bangla dates using two sets of three number pickers that stay in
 * sync. A subclass first assigns the pickers, text views and ad view, then calls initUi. initUi
 * sets the picker ranges and Bengali-digit labels, attaches change listeners and seeds both sides
 * with today's date. A change on the Gregorian side runs updateBanglaFromGregorian, and a change
 * on the Bangla side runs updateGregorianFromBangla; month and year changes first refit that
 * side's day range. Each update writes the converted values into the opposite pickers and
 * refreshes both date labels.
 */
package com.norlarex.bangladeshcalendar.fragments;

import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norlarex.bangladeshcalendar.BanglaCalendar;
import com.norlarex.bangladeshcalendar.BanglaCalendar2;
import com.norlarex.bangladeshcalendar.CalendarFragment;
import com.norlarex.bangladeshcalendar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class DateConvertBaseFragment extends CalendarFragment {
    int gregorianDay, gregorianMonth, gregorianYear, banglaMonth, banglaYear, banglaDay;
    NumberPicker gregorianMonthPicker, gregorianYearPicker, gregorianDayPicker,
    banglaMonthPicker, banglaYearPicker, banglaDayPicker;
    TextView gregorianDateText, banglaDateText;
    /**
     * Shared converter instance. The Bangla-to-Gregorian direction and the Bangla month names go
     * through it, while the Gregorian-to-Bangla direction uses static BanglaCalendar2 methods.
     */
    BanglaCalendar converter = BanglaCalendar.getInstance();
    /**
     * Label arrays for the Bangla day picker: dayLabels has 31 entries for 31-day months, and
     * bengaliDayLabels has 30 for 30-day months.
     */
    String[] dayLabels;
    String[] bengaliDayLabels;
    AdView adView;
    String[] bengaliYearLabels;
    String[] bengaliDigits;

    public DateConvertBaseFragment() {
    }





    /**
     * Reads the three Gregorian pickers, shows that date, then derives the Bangla month, year and
     * day and pushes them into the Bangla pickers, fitting the day range to the new month before
     * the day goes in. NumberPicker.setValue does not call the change
     * listener, so the pushed values do not trigger the reverse conversion.
     */
    private void updateBanglaFromGregorian() {
        gregorianMonth = gregorianMonthPicker.getValue();
        gregorianYear = gregorianYearPicker.getValue();
        gregorianDay = gregorianDayPicker.getValue();
        gregorianDateText.setText(gregorianDay + " " + BanglaCalendar2.englishMonthName(gregorianMonth) + ", " + gregorianYear);

        banglaMonth = BanglaCalendar2.gregorianToBanglaMonth(gregorianYear, gregorianMonth, gregorianDay);
        // A month number above 12 from the converter is folded to 1, so the 1 to 12 month picker
        // gets a value inside its range, e.g. 13 becomes 1.
        banglaMonth = banglaMonth > 12 ? 1 : banglaMonth;
        banglaYear = BanglaCalendar2.toBanglaYear(gregorianYear, gregorianMonth, gregorianDay);
        banglaDay = BanglaCalendar2.toBanglaDay(gregorianYear, gregorianMonth, gregorianDay);

        banglaMonthPicker.setValue(banglaMonth);
        banglaYearPicker.setValue(banglaYear);
        updateBanglaDayRange();
        banglaDayPicker.setValue(banglaDay);
        banglaDateText.setText(toBengaliNumber(banglaDay) + " " + converter.monthName(banglaMonth, banglaYear) + ", " + toBengaliNumber(banglaYear));
    }

    private void updateGregorianDayRange() {
        int year = gregorianYearPicker.getValue();
        int month = gregorianMonthPicker.getValue();
        // When the maximum drops below the current value, NumberPicker pulls the value down to the
        // new maximum, so a 31 left from January becomes 28 or 29 once February is chosen.
        gregorianDayPicker.setMaxValue(BanglaCalendar2.daysInMonth(year, month));
    }

    private void updateBanglaDayRange() {
        int year = banglaYearPicker.getValue();
        int month = banglaMonthPicker.getValue();
        // The order of the two calls differs by branch so the displayed labels are never fewer
        // than the range. For a 30-day month the range shrinks to 30 before the 30 labels go in;
        // for a 31-day month the 31 labels go in before the range grows to 31.
        if (converter.monthLength(year, month) == 30) {
            banglaDayPicker.setMaxValue(30);
            banglaDayPicker.setDisplayedValues(bengaliDayLabels);
        } else {
            banglaDayPicker.setDisplayedValues(dayLabels);
            banglaDayPicker.setMaxValue(31);
        }
    }

    /**
     * Needs bengaliDigits loaded and both label arrays allocated with 31 and 30 slots first. It
     * writes days 1 to 30 into both arrays and day 31 into dayLabels only, then returns that same
     * dayLabels array.
     */
    private String[] buildDayLabels() {
        for (int i = 1; i <= 30; i++) {
            dayLabels[i - 1] = toBengaliNumber(i);
            bengaliDayLabels[i - 1] = toBengaliNumber(i);

        }
        dayLabels[30] = toBengaliNumber(31);
        return dayLabels;
    }

    /**
     * Inclusive at both ends, so 1393 to 1507 gives 115 labels, one for each value of the Bangla
     * year picker.
     */
    private String[] buildRange(int min, int max) {
        String[] labels = new String[max - min + 1];
        for (int i = min, j = 0; i <= max; i++, j++) {
            labels[j] = toBengaliNumber(i);
        }
        return labels;
    }

    private String toBengaliNumber(int number) {
        String digits = "";
        // Same digit-by-digit build as for the day labels: 27 gives digit 7 with digit 2 put in
        // front, and 0 gives a single zero digit.
        do {
            digits = bengaliDigits[number % 10] + digits;
            number /= 10;
        } while (number != 0);
        return digits;
    }

    /**
     * Mirror of updateBanglaFromGregorian through the BanglaCalendar converter. It reads the
     * Bangla pickers and shows that date, then pushes the Gregorian month and year. It refits the
     * Gregorian day range before setting the day, so the day lands in the new month's range rather
     * than the old one's.
     */
    private void updateGregorianFromBangla() {
        banglaMonth = banglaMonthPicker.getValue();
        banglaYear = banglaYearPicker.getValue();
        banglaDay = banglaDayPicker.getValue();

        banglaDateText.setText(toBengaliNumber(banglaDay) + " " + converter.monthName(banglaMonth, banglaYear) + ", " + toBengaliNumber(banglaYear));
        gregorianMonth = converter.toGregorianMonth(banglaYear, banglaMonth, banglaDay);
        gregorianYear = converter.toGregorianYear(banglaYear, banglaMonth, banglaDay);
        gregorianDay = converter.toGregorianDay(banglaYear, banglaMonth, banglaDay);
        gregorianMonthPicker.setValue(gregorianMonth);
        gregorianYearPicker.setValue(gregorianYear);
        updateGregorianDayRange();
        gregorianDayPicker.setValue(gregorianDay);
        gregorianDateText.setText(gregorianDay + " " + BanglaCalendar2.englishMonthName(gregorianMonth) + ", " + gregorianYear);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    void initUi() {
        getActivity().setTitle("Date Conversion");
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values change only by scrolling and the soft keyboard does not open.
        gregorianDayPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        gregorianMonthPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        gregorianYearPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        banglaDayPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        banglaMonthPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        banglaYearPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // Allocated before buildDayLabels fills them; the 31-entry array also serves as the Bangla
        // day picker's first labels for its 1 to 31 range.
        dayLabels = new String[31];
        bengaliDayLabels = new String[30];
        gregorianDayPicker.setMinValue(1);
        gregorianDayPicker.setMaxValue(31);
        gregorianDayPicker.setWrapSelectorWheel(true);

        gregorianMonthPicker.setMinValue(1);
        gregorianMonthPicker.setMaxValue(12);
        gregorianMonthPicker.setWrapSelectorWheel(true);
        gregorianMonthPicker.setDisplayedValues(getResources().getStringArray(R.array.englishFullMonth));
        gregorianYearPicker.setMinValue(1987);
        gregorianYearPicker.setMaxValue(2100);
        gregorianYearPicker.setWrapSelectorWheel(true);
        // The digits must be loaded here, before buildDayLabels and buildRange use them.
        bengaliDigits = getResources().getStringArray(R.array.BengaliNumbers);
        dayLabels = buildDayLabels();
        banglaDayPicker.setMinValue(1);
        banglaDayPicker.setMaxValue(31);
        banglaDayPicker.setWrapSelectorWheel(true);
        banglaDayPicker.setDisplayedValues(dayLabels);
        banglaMonthPicker.setMinValue(1);
        banglaMonthPicker.setMaxValue(12);
        banglaMonthPicker.setWrapSelectorWheel(true);
        banglaMonthPicker.setDisplayedValues(getResources().getStringArray(R.array.banglaFullMonth));
        bengaliYearLabels = buildRange(1393, 1507);
        banglaYearPicker.setMinValue(1393);
        banglaYearPicker.setMaxValue(1507);
        banglaYearPicker.setWrapSelectorWheel(true);
        banglaYearPicker.setDisplayedValues(bengaliYearLabels);

        // Month and year changes refit the day range first, so the day the update reads is already
        // inside the new month.
        gregorianMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateGregorianDayRange();
                updateBanglaFromGregorian();
            }
        });

        gregorianYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                updateGregorianDayRange();
                updateBanglaFromGregorian();
            }
        });

        banglaMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateBanglaDayRange();
                updateGregorianFromBangla();
            }
        });

        banglaYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateBanglaDayRange();
                updateGregorianFromBangla();
            }
        });

        // A day change does not alter the month length, so only the conversion runs.
        banglaDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                updateGregorianFromBangla();
            }
        });

        gregorianDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateBanglaFromGregorian();
            }
        });

        // Seeding uses setValue, which fires no listeners, so the Bangla side is computed and
        // filled in explicitly below. Calendar.MONTH is 0-based, hence the +1 for the 1 to 12
        // pickers.
        Calendar ecal = Calendar.getInstance();
        gregorianYear = ecal.get(Calendar.YEAR);
        gregorianMonth = ecal.get(Calendar.MONTH) + 1;
        gregorianDay = ecal.get(Calendar.DAY_OF_MONTH);
        gregorianDateText.setText(gregorianDay + " " + BanglaCalendar2.englishMonthName(gregorianMonth) + ", " + gregorianYear);
        gregorianMonthPicker.setValue(gregorianMonth);
        gregorianYearPicker.setValue(gregorianYear);
        // The range is refitted before the day value is set, in the same order the update methods
        // use.
        updateGregorianDayRange();
        gregorianDayPicker.setValue(gregorianDay);

        banglaMonth = BanglaCalendar2.gregorianToBanglaMonth(gregorianYear, gregorianMonth, gregorianDay);
        banglaYear = BanglaCalendar2.toBanglaYear(gregorianYear, gregorianMonth, gregorianDay);
        banglaDay = BanglaCalendar2.toBanglaDay(gregorianYear, gregorianMonth, gregorianDay);
        banglaDateText.setText(toBengaliNumber(banglaDay) + " " + converter.monthName(banglaMonth, banglaYear) + ", " + toBengaliNumber(banglaYear));
        banglaMonthPicker.setValue(banglaMonth);
        banglaYearPicker.setValue(banglaYear);
        updateBanglaDayRange();
        banglaDayPicker.setValue(banglaDay);
    }

}
