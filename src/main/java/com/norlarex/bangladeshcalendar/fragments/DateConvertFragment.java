package com.norlarex.bangladeshcalendar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.bangladeshcalendar.R;

/**
 * Binds the date_convert views into the base fields, then runs initUi.
 */
public final class DateConvertFragment extends DateConvertBaseFragment implements org.a.a.a.a, org.a.a.a.b {

    private final org.a.a.a.c injector = new org.a.a.a.c();

    private View rootView;

    private void inject(Bundle savedInstanceState) {
        org.a.a.a.c.a((org.a.a.a.b) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates date_convert only when the superclass supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.date_convert, container, false);
        }

        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // The value returned here is handed back to the same call after super.a, so the change
        // made around injection is undone before returning.
        final org.a.a.a.c oldInjector = org.a.a.a.c.a(injector);
        inject(savedInstanceState);
        super.a(savedInstanceState);
        org.a.a.a.c.a(oldInjector);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lookups run after onViewCreated, when rootView is already set.
        injector.a((org.a.a.a.a) this);
    }

    @Override
    public void a(org.a.a.a.a vf) {
        // Every view must be assigned before initUi, which dereferences all of them.
        adView = vf.b(R.id.adView);
        gregorianDateText = vf.b(R.id.edateShow);
        banglaDateText = vf.b(R.id.bdateShow);

        gregorianDayPicker = vf.b(R.id.engdaypick);
        gregorianMonthPicker = vf.b(R.id.engmonthpick);
        gregorianYearPicker = vf.b(R.id.engyearpick);
        banglaDayPicker = vf.b(R.id.bdaypick);
        banglaMonthPicker = vf.b(R.id.bmonthpick);
        banglaYearPicker = vf.b(R.id.byearpick);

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
        // After super.g(), all view fields are nulled so the fragment holds no view references.
        super.g();

        rootView = null;
        adView = null;
        gregorianDateText = null;
        banglaDateText = null;
        gregorianDayPicker = null;
        gregorianMonthPicker = null;
        gregorianYearPicker = null;
        banglaDayPicker = null;
        banglaMonthPicker = null;
        banglaYearPicker = null;
    }
}
