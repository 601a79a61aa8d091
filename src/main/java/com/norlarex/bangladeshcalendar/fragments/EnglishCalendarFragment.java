package com.norlarex.bangladeshcalendar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.bangladeshcalendar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The Bangla calendar's screen: a pager of Bangla month pages, with sunrise, sunset and district
 * shown for the saved district.
 */
public final class EnglishCalendarFragment extends CalendarPagerFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to fragment_english_calendar when the superclass returns no view. The lookup
        // resolves ids against it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_english_calendar, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, so the earlier one is put
        // back.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated first, so action_location is present when onOptionsItemSelected
        // looks for it.
        inflater.inflate(R.menu.menu_location, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All five views are assigned before setUp, because setUp and showDistrict use each of
        // them.
        viewPager = finder.internalFindViewById(R.id.viewpager);
        sunsetText = finder.internalFindViewById(R.id.sunsetText);
        sunriseText = finder.internalFindViewById(R.id.sunriseText);
        locationText = finder.internalFindViewById(R.id.locationText);
        adView = finder.internalFindViewById(R.id.mAdView);
        setUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // action_location is consumed here to open the district picker. Every other item goes to
        // the superclass.
        if(item.getItemId() == R.id.action_location) {
            showDistrictPicker();
            result = true;
        }
        else
            result = super.onOptionsItemSelected(item);
        return  result;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference at once. setUp assigns them again when the view is recreated.
        rootView = null;
        viewPager = null;
        sunsetText = null;
        sunriseText = null;
        locationText = null;
        adView = null;
    }
}
