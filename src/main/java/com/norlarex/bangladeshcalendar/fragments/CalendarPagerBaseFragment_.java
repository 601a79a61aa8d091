/*
 * Extends CalendarPagerBaseFragment, wiring its views through the AndroidAnnotations notifier and
 * adding the location menu. onCreate registers this fragment with its own notifier. onCreateView
 * supplies fragment_english_calendar when the base returns no view. onViewCreated fires the
 * notifier, which calls onViewChanged; that method fills the pager, sunrise, sunset, location and
 * ad fields and then runs initUi. onDestroyView clears those fields again, so they are set only
 * while the view exists.
 */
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
 * Binds the fragment_english_calendar views into the base fields, then runs initUi.
 */
public final class CalendarPagerBaseFragment_ extends CalendarPagerBaseFragment implements HasViews, OnViewChangedListener {

    /**
     * This instance's own notifier. onCreate makes it the current notifier only while inject and
     * super.onCreate run, so the listener registration lands here.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private View rootView;

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Without this, onCreateOptionsMenu would not be called and the location item would not
        // appear.
        setHasOptionsMenu(true);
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
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the global notifier and returns the one it replaced. The
        // registration made in inject therefore goes to this fragment's notifier, and the previous
        // notifier is put back afterwards.
        final OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    /**************************/
    // Add different items to the menu.
    /**************************/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds action_location, which is handled in onOptionsItemSelected below.
        inflater.inflate(R.menu.menu_location, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, when rootView is already set, so onViewChanged can find
        // every view through internalFindViewById.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews vf) {
        // Every view must be assigned before initUi, which uses the pager, texts and ad.
        pager = vf.internalFindViewById(R.id.viewpager);
        sunsetText = vf.internalFindViewById(R.id.sunsetText);
        sunriseText = vf.internalFindViewById(R.id.sunriseText);
        locationText = vf.internalFindViewById(R.id.locationText);
        adView = vf.internalFindViewById(R.id.mAdView);

        initUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Handle item selection
        if (item.getItemId() == R.id.action_location) {
            // The location item is consumed here by showDistrictDialog from the base class; every
            // other item goes to the base fragment.
            showDistrictDialog();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView() clears rootView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // After super.onDestroyView(), the view fields are nulled so no view outlives its layout.
        super.onDestroyView();

        rootView = null;
        pager = null;
        sunsetText = null;
        sunriseText = null;
        locationText = null;
        adView = null;
    }
}
