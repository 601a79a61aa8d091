/*
 * Hosts a pager of month pages centred on the current Bangla month, with sunrise and sunset times
 * for a chosen district and a banner ad. setUp runs once subclass code has bound the widget
 * fields. It loads resources, builds CalendarPagerAdapter, jumps to the middle page and shows the
 * saved district. The district picker stores a new choice under the DISTRICT preference and
 * redraws the sun times. CalendarPagerAdapter maps each page index to a Bangla year and month for
 * a MonthFragment.
 */
package com.norlarex.bangladeshcalendar.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norlarex.bangladeshcalendar.BanglaCalendar;
import com.norlarex.bangladeshcalendar.CalendarFragment;
import com.norlarex.bangladeshcalendar.CityCoordinates;
import com.norlarex.bangladeshcalendar.MonthFragment;
import com.norlarex.bangladeshcalendar.R;
import com.norlarex.bangladeshcalendar.ZoomPageTransformer;
import com.norlarex.bangladeshcalendar.dialogs.BottomDialogFragment;
import com.norlarex.bangladeshcalendar.dialogs.ListDialogFragment;
import com.norlarex.commonfiles.BanglaCustomFont;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class CalendarPagerFragment extends CalendarFragment {

    BanglaCustomFont sunsetText, sunriseText, locationText;
    ViewPager viewPager;
    AdView adView;
    /**
     * 500 pages with the current month at page 250 leave 250 pages before it and 249 after it.
     */
    private int pageCount = 500, selectedDistrict;
    SharedPreferences prefs;
    CalendarPagerAdapter pagerAdapter;
    String[] bengaliNumbers;
    /**
     * Indexes here must line up with CityCoordinates.latitudes and longitudes, since showDistrict
     * uses one index for all three.
     */
    private ArrayList<String>  districts = new ArrayList<>();

    private String formatTime(Calendar c){

        // Calendar.HOUR is the 12-hour field, 0 to 11, and no AM/PM marker is added.
        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);

        // Minutes are right-aligned in two characters, and the padding space becomes the first
        // character of the Bengali zero, so minute 5 shows as a Bengali zero followed by a Bengali
        // five. The hour gets no padding.
        return String.format("%s", toBengaliDigits(hour))
                .replace(' ', bengaliNumbers[0].charAt(0)) + ":" +
                String.format("%2s", toBengaliDigits(minute))
                .replace(' ', bengaliNumbers[0].charAt(0));
    }

    private String toBengaliDigits(int digit){
        String num = "";
        do{
            num = bengaliNumbers[digit % 10] + num;
            digit = digit / 10;
        }while(digit != 0);

        return num;
    }

    void setUp(){

        setHasOptionsMenu(true);
        // The ad view is made visible only after an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        districts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.districts_array)));
        bengaliNumbers = getResources().getStringArray(R.array.BengaliNumbers);

        // Uses the child fragment manager because the month pages are fragments nested inside this
        // one.
        pagerAdapter = new CalendarPagerAdapter(getChildFragmentManager(), pageCount);
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the jump until after the adapter has been attached.
                viewPager.setCurrentItem(pageCount / 2);
            }
        });
        // A missing preference falls back to district index 0.
        selectedDistrict = prefs.getInt("DISTRICT", 0);
        showDistrict(selectedDistrict);

    }

    void showDistrictPicker(){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("DISTRICT_DIALOG");

        // Removing any dialog already tagged DISTRICT_DIALOG keeps a second one from stacking. The
        // back-stack entry lets Back close the dialog.
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(null);

        // Create and show the dialog.
        ListDialogFragment dialogFragment = ListDialogFragment.newInstance(R.layout.dialog_listview, selectedDistrict, districts);
        dialogFragment.itemListener = new BottomDialogFragment.ItemSelectedListener() {
            @Override
            public void onItemSelected(int item) {
                // Stored before redrawing so the choice survives a restart; apply() writes the
                // preference asynchronously.
                prefs.edit().putInt("DISTRICT", item).apply();
                selectedDistrict = item;
                showDistrict(item);
            }
        };
        dialogFragment.show(ft, "DISTRICT_DIALOG");

    }

    void showDistrict(int selectedDistrict){
        Calendar c = Calendar.getInstance();
        locationText.setText(districts.get(selectedDistrict));

        Location location = new Location(Double.toString(CityCoordinates.latitudes[selectedDistrict]),
                Double.toString(CityCoordinates.longitudes[selectedDistrict]));
        // Times are computed for today's date in the Asia/Dhaka zone.
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, "Asia/Dhaka");
        Calendar sunrise = calculator.getOfficialSunriseCalendarForDate(c);
        Calendar sunset = calculator.getOfficialSunsetCalendarForDate(c);

        sunriseText.setText(formatTime(sunrise));
        sunsetText.setText(formatTime(sunset));
    }

    private class CalendarPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * updateDate overwrites year and month on every call. getItem reads them immediately
         * afterwards.
         */
        private int year, month, pageCount;

        public CalendarPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;

        }

        // Page pageCount/2 shows the current month; others are offset by one month per page
        private void updateDate(int position){
            // With current month 3 of year Y, page 240 gives num -10, so num/12 is 0 and num%12 is
            // -10 (Java truncates toward zero). month is then -7 and becomes (-7 % 12) + 12 = 5 in
            // year Y-1. Page 260 gives month 13, which wraps to 1 in year Y+1. For a current month
            // in 1..12, the result stays in 1..12.
            int num = position - pageCount/2;
            year = BanglaCalendar.getInstance().getBanglaYear() + num/12;
            month = BanglaCalendar.getInstance().getBanglaMonth() + (num % 12);
            if(month > 12) {
                month = month % 12;
                year++;
            }
            else if(month < 1){
                month = (month % 12) + 12;
                year--;
            }
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new MonthFragment();

            Bundle data = new Bundle();
            updateDate(position);
            data.putInt("YEAR", year);
            data.putInt("MONTH", month);
            // Only the page for the current month carries DAY; the other pages leave it out.
            if(position == pageCount/2)
                data.putInt("DAY", BanglaCalendar.getInstance().getBanglaDay());

            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public int getCount() {
            // The count is fixed. FragmentStatePagerAdapter creates pages on demand and keeps only
            // nearby fragments alive, saving the state of the rest.
            return pageCount;
        }

    }


}
