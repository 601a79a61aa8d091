package com.norlarex.bangladeshcalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MonthFragment2 extends BaseMonthFragment
        implements org.a.a.a.a, org.a.a.a.b {

    private View rootView;
    private final org.a.a.a.c viewInjector = new org.a.a.a.c();

    private void injectViews(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, fragment_month is inflated instead. b() resolves ids
        // against whatever view ends up here.
        rootView = super.a(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_month, container, false);
        }
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // The value returned here is handed back to c.a after super.a, so whatever was in place
        // before this call is restored.
        org.a.a.a.c previous = org.a.a.a.c.a(viewInjector);
        injectViews(savedInstanceState);
        super.a(savedInstanceState);
        org.a.a.a.c.a(previous);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);
        viewInjector.a((org.a.a.a.a) this);
    }

    @Override
    public void a(org.a.a.a.a finder) {
        // Every view field is assigned before setUp, because setUp and its task use them all.
        monthGrid = (android.widget.GridView) finder.b(R.id.gridView);
        dayGrid = (android.widget.GridView) finder.b(R.id.dayGridView);
        englishHeading = (android.widget.TextView) finder.b(R.id.eheading);
        banglaHeading = (android.widget.TextView) finder.b(R.id.bheading);
        mainLayout = (android.widget.RelativeLayout) finder.b(R.id.mainLayout);
        coordinatorLayout = (android.support.design.widget.CoordinatorLayout) finder.b(R.id.coordinatorLayout);
        setUp();
    }

    @Override
    public <T extends View> T b(int id) {
        // Returns null until rootView is set, and again after g() clears it.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void g() {
        super.g();
        // Drops all view references together, so none outlives rootView. They are reassigned when
        // a new view is created.
        rootView = null;
        monthGrid = null;
        dayGrid = null;
        englishHeading = null;
        banglaHeading = null;
        mainLayout = null;
        coordinatorLayout = null;
    }
}
