/*
 * Shows one month as a grid of day cells under English weekday headers, with one heading for the
 * English month and year and another for the Bangla month name plus its Bengali-digit year range.
 * setUp must run after the view fields are assigned. It reads YEAR, MONTH and optional DAY from
 * the arguments, points the shared BanglaCalendar2 instance at that date, and starts
 * LoadMonthTask. The task builds the day list off the main thread into events, then binds the
 * adapters and headings, and the grid's click listener later reads the same list by position.
 */
package com.norlarex.bangladeshcalendar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlarex.commonfiles.DateInfo;

import java.util.ArrayList;

public class BaseMonthFragment extends android.support.v4.app.Fragment {

    private int year, month, day;
    String[] bengaliNumbers, englishDays;
    private ArrayList<DateInfo> events;
    ArrayAdapter<String> dayAdapter;
    DayGridAdapter monthAdapter;
    GridView monthGrid, dayGrid;
    TextView englishHeading, banglaHeading;
    RelativeLayout mainLayout;
    CoordinatorLayout coordinatorLayout;

    /**
     * Obtained from getInstance(); setUp writes the selected year, month and day into it before
     * the task builds the month from it.
     */
    private BanglaCalendar2 calendar = BanglaCalendar2.getInstance();


    // Bengali year(s) that overlap the given month of a Gregorian year
    private String formatBengaliRange(int year, int month){


        // For example, year 2020 gives 1426 when month is below 4, 1427 when above 4, and
        // 1426-1427 for month 4 itself, each in Bengali digits.
        if(month < 4)
            return toBengaliDigits(year-594);
        else if(month > 4)
            return toBengaliDigits(year - 593);
        else
            return toBengaliDigits(year - 594) + "-" + toBengaliDigits(year - 593);
    }

    private String toBengaliDigits(int digit){
        String num = "";
        // Builds the string from the right, so 1427 grows as 7, 27, 427, 1427. The do-while still
        // writes one digit for 0. Expects a non-negative value, since digit % 10 indexes
        // bengaliNumbers.
        do{
            num = bengaliNumbers[digit % 10] + num;
            digit = digit / 10;
        } while(digit != 0);

        return num;
    }

    void setUp(){

        monthGrid.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // events is the same list handed to DayGridAdapter, so the grid position
                    // indexes the tapped day's entry. A long snackbar appears only for entries
                    // that have a label.
                    String event = events.get(pos).getLabel();
                    if(event != null) {
                        Snackbar.make(coordinatorLayout, event, Snackbar.LENGTH_LONG).show();
                    }
                Log.d("AAAA", "");
            }
        });

        // YEAR and MONTH are expected. DAY is optional; without it day 1 is selected.
        Bundle args = getArguments();
        year = args.getInt("YEAR");
        month = args.getInt("MONTH");
        day = args.getInt("DAY", 0);
        bengaliNumbers = getResources().getStringArray(R.array.BengaliNumbers);
        englishDays = getResources().getStringArray(R.array.englishDays);
        dayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.day_item, englishDays);
        calendar.setSelectedMonth(month);
        calendar.setSelectedYear(year);
        calendar.setSelectedDay((day > 0)?day:1);

        new LoadMonthTask().execute("");



    }

    private class LoadMonthTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread and stores the list in the shared field, where
            // onPostExecute and the click listener read it.
            events = calendar.buildMonthDays();

            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // The fragment may have been detached while the month was being built, and
            // getActivity() would then return null.
            if(!isAdded())
                return;

            monthAdapter = new DayGridAdapter(getActivity(), events, bengaliNumbers);
            monthGrid.setAdapter(monthAdapter);

            dayGrid.setAdapter(dayAdapter);

            englishHeading.setText(BanglaCalendar2.englishMonthName(month) + " " + calendar.getSelectedYear());
            banglaHeading.setText(calendar.banglaMonthName(month) + " (" + formatBengaliRange(year, month) + ")");
            // The title shows today's date from the calendar's current-day getters, whichever
            // month this page displays.
            getActivity().setTitle("Today is " + calendar.getCurrentDay() + " " +
                BanglaCalendar2.englishMonthName(calendar.getCurrentMonth()) + ", " +
                calendar.getCurrentYear() );

        }

        @Override
        protected void onProgressUpdate(Void... values) {}


    }

}
