package com.norlarex.bangladeshcalendar.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.bangladeshcalendar.R;
import com.norlarex.commonfiles.BanglaCustomFont;
import com.google.android.gms.ads.AdView;

/**
 * Pager of month pages, with sunrise, sunset and district shown for the saved district.
 */
public final class EnglishCalendarFragment extends CalendarPagerFragment
        implements org.a.a.a.a, org.a.a.a.b {

    private View rootView;
    private final org.a.a.a.c viewInjector = new org.a.a.a.c();

    private void injectViews(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
        super.c(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to fragment_english_calendar when the superclass returns no view. b()
        // resolves ids against it.
        rootView = super.a(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_english_calendar, container, false);
        }
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // The value returned here is handed back to c.a after super.a, so the earlier one is put
        // back.
        org.a.a.a.c previous = org.a.a.a.c.a(viewInjector);
        injectViews(savedInstanceState);
        super.a(savedInstanceState);
        org.a.a.a.c.a(previous);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // The menu is inflated before delegating, so action_location is present when a(MenuItem)
        // looks for it.
        inflater.inflate(R.menu.menu_location, menu);
        super.a(menu, inflater);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);
        viewInjector.a((org.a.a.a.a) this);
    }

    @Override
    public void a(org.a.a.a.a finder) {
        // All five views are assigned before setUp, because setUp and showDistrict use each of
        // them.
        viewPager = (ViewPager) finder.b(R.id.viewpager);
        sunsetText = (BanglaCustomFont) finder.b(R.id.sunsetText);
        sunriseText = (BanglaCustomFont) finder.b(R.id.sunriseText);
        locationText = (BanglaCustomFont) finder.b(R.id.locationText);
        adView = (AdView) finder.b(R.id.mAdView);
        setUp();
    }

    @Override
    public boolean a(MenuItem item) {
        boolean result = false;
        // action_location is consumed here to open the district picker. Every other item goes to
        // the superclass.
        if(item.getItemId() == R.id.action_location) {
            showDistrictPicker();
            result = true;
        }
        else
            result = super.a(item);
        return  result;
    }

    @Override
    public <T extends View> T b(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void g() {
        super.g();
        // Drops every view reference at once. setUp assigns them again when the view is recreated.
        rootView = null;
        viewPager = null;
        sunsetText = null;
        sunriseText = null;
        locationText = null;
        adView = null;
    }
}
