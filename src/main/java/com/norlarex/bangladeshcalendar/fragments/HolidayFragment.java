package com.norlarex.bangladeshcalendar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.bangladeshcalendar.R;

/**
 * Binds the activity_holiday views into the base fields, then runs initUi.
 */
public final class HolidayFragment extends HolidayListBaseFragment implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c injector = new org.a.a.a.c();

    private View rootView;

    private void inject(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_holiday, container, false);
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        injector.a((org.a.a.a.a) this);
    }

    @Override
    public void a(org.a.a.a.a vf) {
        // Both views must be assigned before initUi loads the ad and fills the list.
        adView = vf.b(R.id.adView);
        holidayList = vf.b(R.id.listView);

        initUi();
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
        adView = null;
        holidayList = null;
    }
}
