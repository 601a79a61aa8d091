/*
 * Binds the date converter layout to DateConvertBaseFragment. It inflates the layout, looks up the
 * ad view, two date labels and six pickers by id once the view exists, and then runs initUi.
 * onCreate installs this fragment's own notifier around super.onCreate, so inject registers the
 * fragment with it. onViewCreated fires that notifier, which calls onViewChanged.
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

public final class DateConvertFragment extends DateConvertBaseFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private View rootView;

    private void inject(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // fragment's injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates the date_convert layout when the superclass supplies no view. The view is
            // not attached here because the fragment manager adds it to the container.
            rootView = inflater.inflate(R.layout.date_convert, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, so the change
        // made around injection is undone before returning.
        final OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after rootView is stored, so internalFindViewById can resolve ids inside
        // onViewChanged.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews vf) {
        adView = vf.internalFindViewById(R.id.adView);
        gregorianDateText = vf.internalFindViewById(R.id.edateShow);
        banglaDateText = vf.internalFindViewById(R.id.bdateShow);

        gregorianDayPicker = vf.internalFindViewById(R.id.engdaypick);
        gregorianMonthPicker = vf.internalFindViewById(R.id.engmonthpick);
        gregorianYearPicker = vf.internalFindViewById(R.id.engyearpick);
        banglaDayPicker = vf.internalFindViewById(R.id.bdaypick);
        banglaMonthPicker = vf.internalFindViewById(R.id.bmonthpick);
        banglaYearPicker = vf.internalFindViewById(R.id.byearpick);

        // Every field assigned above must be set first, since initUi uses each of them.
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
        // After super.onDestroyView(), all view fields are nulled so the fragment holds no views.
        super.onDestroyView();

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
