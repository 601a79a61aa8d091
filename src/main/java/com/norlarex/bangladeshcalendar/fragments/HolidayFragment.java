/*
 * Binds the holiday layout to HolidayListBaseFragment. After the view is created, it looks up the
 * ad view and list view by id and calls initUi, which fills the list. The notifier swap in
 * onCreate makes inject register this fragment with its own injector, which onViewCreated then
 * fires.
 */
package com.norlarex.bangladeshcalendar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlarex.bangladeshcalendar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HolidayFragment extends HolidayListBaseFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private View rootView;

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates activity_holiday when the superclass returns no view. It is not attached
            // here because the fragment manager adds it.
            rootView = inflater.inflate(R.layout.activity_holiday, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is put back after super.onCreate, so the swap lasts only while
        // injection runs.
        final OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews vf) {
        adView = vf.internalFindViewById(R.id.adView);
        holidayList = vf.internalFindViewById(R.id.listView);

        // Both fields must be set before initUi, which loads the ad and sets the list's adapter.
        initUi();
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
        adView = null;
        holidayList = null;
    }
}
