package com.norlarex.bangladeshcalendar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.bangladeshcalendar.R;

/**
 * Binds the fragment_english_calendar views into the base fields, then runs initUi.
 */
public final class EnglishCalendarFragment2 extends CalendarPagerBaseFragment implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c injector = new org.a.a.a.c();

    private View rootView;

    private void inject(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
        c(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates the layout only when the superclass supplies no view.
            rootView = inflater.inflate(R.layout.fragment_english_calendar, container, false);
        }

        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        final org.a.a.a.c oldInjector = org.a.a.a.c.a(injector);
        inject(savedInstanceState);
        super.a(savedInstanceState);
        org.a.a.a.c.a(oldInjector);
    }

    /**************************/
    // Add different items to the menu.
    /**************************/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds action_location, which is handled in a(MenuItem) below.
        inflater.inflate(R.menu.menu_location, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        injector.a((org.a.a.a.a) this);
    }

    @Override
    public void a(org.a.a.a.a vf) {
        // Every view must be assigned before initUi, which uses the pager, texts and ad.
        pager = vf.b(R.id.viewpager);
        sunsetText = vf.b(R.id.sunsetText);
        sunriseText = vf.b(R.id.sunriseText);
        locationText = vf.b(R.id.locationText);
        adView = vf.b(R.id.mAdView);

        initUi();
    }

    @Override
    public boolean a(MenuItem item) {
        boolean handled;
        // Handle item selection
        if (item.getItemId() == R.id.action_location) {
            showDistrictDialog();
            handled = true;
        } else {
            handled = super.a(item);
        }
        return handled;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public <T extends View> T b(int id) {
        // Returns null before onCreateView and after g() clears rootView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void g() {
        // After super.g(), the view fields are nulled so no view outlives its layout.
        super.g();

        rootView = null;
        pager = null;
        sunsetText = null;
        sunriseText = null;
        locationText = null;
        adView = null;
    }
}
