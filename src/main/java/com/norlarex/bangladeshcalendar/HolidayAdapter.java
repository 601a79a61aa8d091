/*
 * Turns a list of Holiday objects into holiday_item rows for a ListView. Each row shows the
 * holiday's name, its day with the English month name from BanglaCalendar2, and its days-left
 * count.
 */
package com.norlarex.bangladeshcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlarex.commonfiles.Holiday;

import java.util.ArrayList;

/**
 * One row a holiday: its name, its date and the days left, which buildHolidayList has set.
 */
public class HolidayAdapter extends ArrayAdapter<Holiday> {

    public HolidayAdapter(Context context, ArrayList<Holiday> holidays) {
        super(context, R.layout.holiday_item, holidays);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row passed back for reuse is filled again in place, and only a missing row is
        // inflated. attachToRoot is false because the list adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.holiday_item, parent, false);
        }
        Holiday holiday = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(holiday.getName());
        ((TextView) convertView.findViewById(R.id.date)).setText(holiday.getGregorianDay() + " "
                + BanglaCalendar2.englishMonthName(holiday.getGregorianMonth()));
        ((TextView) convertView.findViewById(R.id.daysLeft))
                .setText(holiday.getDaysLeft() + " days left");
        return convertView;
    }
}
