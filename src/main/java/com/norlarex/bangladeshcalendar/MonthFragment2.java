/*
 * Binds BaseMonthFragment's view fields through the AndroidAnnotations view-change notifier.
 * onCreate registers this fragment with its own notifier, and onViewCreated fires it.
 * onViewChanged then looks up each widget in rootView and calls setUp, so setUp runs only once the
 * view exists. onDestroyView clears rootView and every bound widget.
 */
package com.norlarex.bangladeshcalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MonthFragment2 extends BaseMonthFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    /**
     * Holds this fragment as its listener; registration happens in injectViews while this notifier
     * is swapped in during onCreate.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void injectViews(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, fragment_month is inflated instead. The lookup resolves ids
        // against whatever view ends up here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_month, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, so whatever was in place
        // before this call is restored.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Triggers onViewChanged with this fragment as the finder, once the view from onCreateView
        // is in place.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup goes through internalFindViewById against rootView; an id missing from the
        // layout leaves its field null.
        monthGrid = finder.internalFindViewById(R.id.gridView);
        dayGrid = finder.internalFindViewById(R.id.dayGridView);
        englishHeading = finder.internalFindViewById(R.id.eheading);
        banglaHeading = finder.internalFindViewById(R.id.bheading);
        mainLayout = finder.internalFindViewById(R.id.mainLayout);
        coordinatorLayout = finder.internalFindViewById(R.id.coordinatorLayout);
        // Called last, so the click listener and the task started in setUp see bound widgets.
        setUp();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until rootView is set, and again after onDestroyView() clears it.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be released while the
        // fragment instance lives on; the next onViewCreated binds them again.
        rootView = null;
        monthGrid = null;
        dayGrid = null;
        englishHeading = null;
        banglaHeading = null;
        mainLayout = null;
        coordinatorLayout = null;
    }
}
