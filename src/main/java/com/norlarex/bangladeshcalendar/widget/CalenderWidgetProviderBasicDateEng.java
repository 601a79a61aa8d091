package com.norlarex.bangladeshcalendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.norlarex.bangladeshcalendar.MainActivity;
import com.norlarex.bangladeshcalendar.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class CalenderWidgetProviderBasicDateEng extends AppWidgetProvider {

    /**
     * Shows the month name, day of month and weekday as plain text. The widget changes only when
     * onUpdate runs.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        final int N = appWidgetIds.length;
        Date today = new Date();

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Create an Intent to launch MainActivity
            Intent intent = new Intent(context, MainActivity.class);
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);

            // Get the layout for the App Widget and attach an on-click listener
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_basicdate_eng);
            // Only the day text launches MainActivity.
            views.setOnClickPendingIntent(R.id.day, pending);
            // No Locale is given, so the names follow the device default locale. "dd" pads the day
            // to two digits, e.g. 05.
            views.setTextViewText(R.id.month, new SimpleDateFormat("MMMM").format(today));
            views.setTextViewText(R.id.day, new SimpleDateFormat("dd").format(today));
            views.setTextViewText(R.id.weekday, new SimpleDateFormat("EEEE").format(today));

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
