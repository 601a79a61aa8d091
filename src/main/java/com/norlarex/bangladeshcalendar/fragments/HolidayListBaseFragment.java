/*
 * Lists holidays starting from the next one on or after today, each tagged with the number of days
 * until it falls. buildHolidayList walks the registry's holidays and finds the first one not yet
 * past this year. It dates the rest of the list from that point, then wraps round to give earlier
 * yearly holidays next year's date. initUi is called once a subclass has assigned the list and ad
 * views; it loads the ad and hands the built list to a HolidayAdapter.
 */
package com.norlarex.bangladeshcalendar.fragments;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.norlarex.bangladeshcalendar.CalendarFragment;
import com.norlarex.bangladeshcalendar.HolidayAdapter;
import com.norlarex.commonfiles.Holiday;
import com.norlarex.commonfiles.HolidayRegistry;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HolidayListBaseFragment extends CalendarFragment {
    ListView holidayList;
    AdView adView;

    private Date makeDate(int year, int month, int date) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field, so the result is midnight of the given day; the 1-based
        // month is converted to Calendar's 0-based one.
        cal.clear();
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, date);
        return cal.getTime();
    }

    private ArrayList<Holiday> buildHolidayList() {
        Calendar rightNow = Calendar.getInstance();
        int eyear = rightNow.get(Calendar.YEAR);
        int emonth = rightNow.get(Calendar.MONTH) + 1;
        int edate = rightNow.get(Calendar.DAY_OF_MONTH);
        Date currentDate = new Date();

        HolidayRegistry registry = HolidayRegistry.getInstance();
        ArrayList<Holiday> holidays = registry.getAllHolidays();
        ArrayList<Holiday> upcomingHolidays = new ArrayList<>();

        int i = 0;
        // Stops at the first holiday whose month and day are not before today, comparing month and
        // day only; a holiday falling today counts as upcoming. This split is right only when the
        // registry lists holidays in calendar order.
        for (; i < holidays.size(); i++) {
            Holiday holiday = holidays.get(i);
            if (holiday.getGregorianMonth() < emonth) {
                continue;
            }

            if (holiday.getGregorianMonth() == emonth && holiday.getGregorianDay() < edate) {
                continue;
            }
            break;
        }
        // No upcoming holiday found: i stays at the end, so the first loop below adds nothing and
        // the wrap-around loop gives every yearly holiday next year's date.

        /****************************************************/
        // i holds the index with which we will start our
        // iterations. In other words, after that point,
        // no holidays have past and so on. We will calculate
        // the days for the holiday from that point onwards.
        /****************************************************/
        int upcomingHolidayCount = i;
        int month, date;
        Date eventDate;
        for (; i < holidays.size(); ++i) {

            Holiday h = holidays.get(i);
            month = h.getGregorianMonth();
            date = h.getGregorianDay();
            /***************************************************/
            // If it is a yearly event, use the current year
            /***************************************************/
            if (h.getGregorianYear() == 0) {
                // The current year comes from formatting the present date as a four-digit year
                // with an English locale and parsing it back.
                int year = Integer.parseInt(new SimpleDateFormat("yyyy",
                        Locale.ENGLISH).format(currentDate));
                eventDate = makeDate(year, month, date);
            } else {
                eventDate = makeDate(h.getGregorianYear(), month, date);
            }
            // Measured from the present moment to midnight of the event day and truncated to whole
            // days, so an event 36 hours away gives 1.
            int eventsInDays = (int) daysBetween(currentDate, eventDate,
                    TimeUnit.DAYS);
            h.setDaysLeft(eventsInDays);
            upcomingHolidays.add(h);
        }

        // Holidays already past this year are appended after the upcoming ones. Only yearly ones,
        // marked by year 0, are re-added with next year's date; past holidays with a fixed year
        // are left out.
        for (i = 0; i < upcomingHolidayCount; ++i) {
            Holiday h = holidays.get(i);
            int year;
            month = h.getGregorianMonth();
            date = h.getGregorianDay();
            if (h.getGregorianYear() == 0) {
                year = Integer.parseInt(new SimpleDateFormat("yyyy",
                        Locale.ENGLISH).format(currentDate)) + 1;
                eventDate = makeDate(year, month, date);
                int eventsInDays = (int) daysBetween(currentDate, eventDate,
                        TimeUnit.DAYS);
                h.setDaysLeft(eventsInDays);
                upcomingHolidays.add(h);
            }
        }
        return upcomingHolidays;
    }

    public long daysBetween(Date one, Date two, TimeUnit timeUnit) {
        // Positive when two is later than one; TimeUnit.convert truncates toward zero, so partial
        // units are dropped.
        long difference = (two.getTime() - one.getTime());
        return timeUnit.convert(difference, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // ************************************************************/
    // Responsible for init the various UI widgets in the UI
    // ************************************************************/
    void initUi() {
        getActivity().setTitle("Coming Holidays");
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The list is rebuilt on the calling thread each time initUi runs.
        ArrayList<Holiday> holidays = buildHolidayList();
        HolidayAdapter adapter = new HolidayAdapter(getActivity(), holidays);
        holidayList.setAdapter(adapter);
    }

}
