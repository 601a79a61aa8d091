/*
 * Displays one Bangla month as a grid. onCreateView reads the arguments, binds the views and a
 * click listener, then starts LoadMonthTask. The task fills days from the shared BanglaCalendar
 * off the main thread, and onPostExecute attaches the adapters, writes the Bengali and English
 * headings, and titles the activity with today's Bangla date. Clicking a cell shows its label in a
 * Snackbar.
 */
package com.norlarex.bangladeshcalendar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlarex.commonfiles.DateInfo;

import java.util.ArrayList;

/**
 * Shows one month from the YEAR and MONTH arguments. DAY defaults to 0. calendar is the shared
 * BanglaCalendar instance.
 */
public class MonthFragment extends Fragment {
    private int year;
    private int month;
    private int day;

    private BanglaCalendar calendar = BanglaCalendar.getInstance();
    private GridView dayGrid;
    private GridView weekdayGrid;
    private TextView banglaHeading;
    private TextView englishHeading;

    DayGridAdapter dayAdapter;
    ArrayAdapter<String> weekdayAdapter;
    String banglaDayNames[];
    private ArrayList<DateInfo> days;
    LinearLayout headingLayout;
    CoordinatorLayout coordinatorLayout;

    /**
     * Same digit conversion as in DayGridAdapter; it needs bengaliDigits, which onCreateView loads
     * before the task can reach this.
     */
    private String toBengaliDigits(int number){
        String s = "";
        do{
            s = bengaliDigits[number % 10] + s;
            number /= 10;
        } while (number != 0);

        return s;
    }

    String bengaliDigits[];

    private class LoadMonthTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread, one task at a time, so the page's month is set on the
            // shared instance just before buildMonthDays reads it. days is read in onPostExecute
            // and by the click listener.
            calendar.setMonth(month);
            calendar.setYear(year);
            calendar.setDay(day);
            days = calendar.buildMonthDays();
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String s) {
            // The task can finish after the fragment is detached; getActivity then returns null
            // and the calls below would throw.
            if(isAdded()) {
                dayAdapter = new DayGridAdapter(getActivity(), days, bengaliDigits);

                // monthName must run before getMonthRangeLabel on the next line, because it sets
                // the Gregorian month names that label reads.
                banglaHeading.setText(calendar.monthName(month, year) + " " + toBengaliDigits(year));
                englishHeading.setText(calendar.getMonthRangeLabel() + " (" + calendar.yearLabel(year, month) + ")" );

                dayGrid.setAdapter(dayAdapter);
                weekdayGrid.setAdapter(weekdayAdapter);

                // This second monthName call, for today's month, overwrites the shared month names
                // after the heading has already used them.
                getActivity().setTitle("আজ " + toBengaliDigits(calendar.getBanglaDay()) + " "
                        + calendar.monthName(calendar.getBanglaMonth(), calendar.getBanglaYear()) +", " + toBengaliDigits(calendar.getBanglaYear()));


            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_month_bangla, container, false);

        // A Bundle holding YEAR and MONTH is required: getArguments returns null without one, and
        // a missing key reads as 0.
        year = getArguments().getInt("YEAR");
        month = getArguments().getInt("MONTH");
        day = getArguments().getInt("DAY", 0);

        bengaliDigits = getResources().getStringArray(R.array.BengaliNumbers);
        dayGrid = (GridView) v.findViewById(R.id.gridView);
        weekdayGrid = (GridView) v.findViewById(R.id.dayGridView);
        banglaHeading = (TextView) v.findViewById(R.id.bheading);
        englishHeading = (TextView) v.findViewById(R.id.englishheading);
        headingLayout = (LinearLayout) v.findViewById(R.id.headingLayout);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);


        banglaDayNames = getResources().getStringArray(R.array.banglaDays);
        // The weekday header is a separate grid fed by the banglaDays array.
        weekdayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.bangla_day_item, banglaDayNames);

        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // days is assigned in doInBackground before onPostExecute sets the adapter, so
                // every clickable cell has an entry at its position.
                DateInfo dayDisplay = days.get(position);
                String event = dayDisplay.getLabel();
                if(event != null){
                    // Only cells with a label, the holidays, show one.
                    Snackbar.make(coordinatorLayout, event, Snackbar.LENGTH_LONG).show();
                }

                Log.d("AAAA", "");

            }
        });

        // Each page starts its own task, and the grid stays empty until onPostExecute attaches the
        // adapter.
        new LoadMonthTask().execute("");

        return v;
    }

}
