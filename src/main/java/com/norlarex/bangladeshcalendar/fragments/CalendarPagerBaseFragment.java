/*
 * Shows a month calendar as a swipeable pager of month pages centred on the current month, along
 * with today's sunrise and sunset for a chosen district. A subclass must assign pager, adView and
 * the three text views before calling initUi. initUi loads the ad, reads the saved district,
 * builds the adapter and fills in the times. showDistrictDialog lets the user pick another
 * district; it saves the choice under the same DISTRICT key initUi reads, and showDistrictTimes
 * then redraws the location and times. The inner adapter maps each page position to a Bangla year
 * and month relative to the centre page.
 */
package com.norlarex.bangladeshcalendar.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norlarex.bangladeshcalendar.BanglaCalendar2;
import com.norlarex.bangladeshcalendar.CalendarFragment;
import com.norlarex.bangladeshcalendar.CityCoordinates;
import com.norlarex.bangladeshcalendar.MonthFragment2;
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

public class CalendarPagerBaseFragment extends CalendarFragment {
    SharedPreferences prefs;
    ViewPager pager;
    MonthPagerAdapter pagerAdapter;
    BanglaCustomFont sunsetText, sunriseText, locationText;
    /**
     * Digit strings indexed by digit value 0 to 9, loaded in initUi; formatTime and
     * toBengaliNumber index into it, so it must be loaded before either runs.
     */
    String[] bengaliDigits;
    AdView adView;
    /**
     * Index into districts and into the CityCoordinates latitude and longitude arrays, which share
     * one order.
     */
    private int selectedDistrict;
    /**
     * Total number of pages. The centre page, 250, is the current month, which leaves 250 months,
     * about 20 years, on either side.
     */
    private int pageCount = 500;
    private ArrayList<String> districts = new ArrayList<>();

    public CalendarPagerBaseFragment() {
    }

    private String formatTime(Calendar cal) {
        // Calendar.HOUR is the 12-hour field, 0 to 11, and no AM/PM marker is added.
        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        // The hour is not padded, so the first replace finds no spaces. The minute is padded to
        // two characters with spaces, and each space is replaced by the zero entry of the digit
        // table, so minute 5 becomes the zero digit followed by the five digit.
        return String.format("%s", toBengaliNumber(hour)).replace(' ',
                bengaliDigits[0].charAt(0)) + ":"
                + String.format("%2s", toBengaliNumber(minute)).replace(' ',
                bengaliDigits[0].charAt(0));
    }

    private String toBengaliNumber(int number) {
        String digits = "";
        // Each pass takes the lowest decimal digit and puts its string in front, so 27 gives digit
        // 7 and then digit 2 in front of it. The do-while makes 0 yield one zero digit rather than
        // an empty string.
        do {
            digits = bengaliDigits[number % 10] + digits;
            number /= 10;
        } while (number != 0);
        return digits;
    }

    // ************************************************************/
    // Responsible for init the various UI widgets in the UI
    // ************************************************************/
    void initUi() {
        setHasOptionsMenu(true);
        /*************************/
        // Init the ad.
        /*************************/
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        /****************************************/
        // Populate the district array list
        // with values from string array resource.
        /****************************************/
        districts = new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.districts_array)));
        // Both arrays must be loaded before showDistrictTimes runs at the end, since it reads
        // districts and formats through bengaliDigits.
        bengaliDigits = getResources().getStringArray(R.array.BengaliNumbers);

        // Uses the child fragment manager because the month pages live inside this fragment.
        pagerAdapter = new MonthPagerAdapter(getChildFragmentManager(), pageCount);

        pager.setPageTransformer(true, new ZoomPageTransformer());

        pager.setAdapter(pagerAdapter);
        // setCurrentItem is posted so it runs after the pager has taken the adapter, jumping to
        // page 250, the current month.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(pageCount / 2);
            }
        });

        // Falls back to district 0 when nothing has been saved yet.
        selectedDistrict = prefs.getInt("DISTRICT", 0);
        showDistrictTimes(selectedDistrict);
    }

    /***********************************************************/
    // Responsible for popping up the district dialog
    /***********************************************************/
    void showDistrictDialog() {
        // Any dialog already showing under the same tag is removed in the same transaction, so
        // repeated taps never stack two dialogs; show commits the transaction.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("DISTRICT_DIALOG");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets Back dismiss the dialog by popping it.
        ft.addToBackStack(null);

        ListDialogFragment listDialog = ListDialogFragment
                .newInstance(R.layout.dialog_listview, selectedDistrict,
                        districts);

        listDialog.itemListener = new BottomDialogFragment.ItemSelectedListener() {

            @Override
            public void onItemSelected(int which) {
                // Written with apply, which saves in the background, under the key initUi reads,
                // so the choice survives a restart.
                prefs.edit().putInt("DISTRICT", which).apply();
                selectedDistrict = which;
                showDistrictTimes(which);

            }
        };
        listDialog.show(ft, "DISTRICT_DIALOG");
    }

    /*************************************/
    // Display the sunrise and sunset
    // time in the corresponding text view.
    /*************************************/
    void showDistrictTimes(int which) {

        Calendar today = Calendar.getInstance();

        locationText.setText(districts.get(which));
        // The calculator's Location takes latitude and longitude as strings, so the doubles are
        // converted.
        Location location = new Location(
                Double.toString(CityCoordinates.latitudes[which]),
                Double.toString(CityCoordinates.longitudes[which]));

        // Times are the official sunrise and sunset for today's date, expressed in the Asia/Dhaka
        // zone.
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, "Asia/Dhaka");
        Calendar sunriseCal = calculator.getOfficialSunriseCalendarForDate(today);
        Calendar sunsetCal = calculator.getOfficialSunsetCalendarForDate(today);
        sunriseText.setText(formatTime(sunriseCal));
        sunsetText.setText(formatTime(sunsetCal));

    }

    /************************************************************/
    // An inner class responsible for creating the month fragments.
    /************************************************************/
    private class MonthPagerAdapter extends FragmentStatePagerAdapter {

        private int pageCount;
        private int year, month;

        public MonthPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        /**
         * Fills the shared year and month fields for a position, and getItem reads them right
         * after, so the two must run together. Java division and remainder truncate toward zero,
         * so offset/12 and offset%12 keep the sign of offset. Example: with current month 3,
         * position 240 gives offset -10, no year change and month -7, which folds to 12+(-7)=5 of
         * the previous year. With current month 10, position 253 gives month 13, which folds to 1
         * of the next year.
         */
        private void computeYearMonth(int position) {
            int offset = position - pageCount / 2;

            year = BanglaCalendar2.getInstance().getCurrentYear() + offset / 12;
            int currentMonth = BanglaCalendar2.getInstance().getCurrentMonth();

            month = currentMonth + offset % 12;
            if (month > 12) {
                month %= 12;
                year++;
            } else if (month < 1) {
                month = 12 + month % 12;
                year--;
            }

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this again whenever a page is recreated, so
            // everything the page needs goes into its arguments bundle.
            Fragment fragment = new MonthFragment2();
            Bundle bundle = new Bundle();

            computeYearMonth(position);
            bundle.putInt("YEAR", year);
            bundle.putInt("MONTH", month);

            // Only the centre page, the current month, gets a DAY argument.
            if (position == pageCount / 2) {
                bundle.putInt("DAY", BanglaCalendar2.getInstance().getCurrentDay());
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }


}
