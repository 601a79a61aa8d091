/*
 * Refreshes each widget instance of this provider with the Bangla month name in one bitmap, and a
 * second bitmap showing a large Bangla day number above the Bangla weekday. onUpdate converts
 * today's Gregorian date once. It loads the digit and weekday tables into fields that
 * toBanglaDigits and the weekday lookup depend on, then builds one RemoteViews per widget id. Both
 * bitmaps are drawn with the SolaimanLipi font loaded from assets, and tapping the weekday image
 * opens MainActivity.
 */
package com.norlarex.bangladeshcalendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.norlarex.bangladeshcalendar.BanglaCalendar;
import com.norlarex.bangladeshcalendar.BanglaCalendar2;
import com.norlarex.bangladeshcalendar.MainActivity;
import com.norlarex.bangladeshcalendar.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class CalenderWidgetProviderBasicDateBangla extends AppWidgetProvider {

    /**
     * Today's Gregorian date with a 1-based month, set at the start of onUpdate.
     */
    int year;
    int month;
    int day;

    /**
     * Digit strings indexed 0 to 9, which must be loaded before toBanglaDigits runs.
     */
    String[] banglaDigits;
    /**
     * Puts the string for each last decimal digit in front of the result, so 27 becomes the
     * strings for 2 then 7; the do-while makes 0 produce one digit.
     */
    private String toBanglaDigits(int dateOrYear){
        String result = "";
        do{
            int i = dateOrYear % 10;
            dateOrYear = dateOrYear / 10;
            result = banglaDigits[i] + result;
        } while(dateOrYear != 0);

        return result;
    }

    /**
     * Draws white, horizontally centred text into a transparent bitmap of the given dp size, with
     * its baseline half a font height above the bottom. At density 2, 120 by 35 dp is 240 by 70 px
     * and 23 sp is 46 px, so the baseline sits at 47 px.
     */
    public Bitmap createTextBitmap(Context context, String text, int widthDp, int heightDp, int fontSize){
        float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, context.getResources().getDisplayMetrics());
        Bitmap combineImage = Bitmap.createBitmap((int) widthPx, (int) heightPx, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(combineImage);
        Paint paint = new Paint();

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        float combineImageFontSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, context.getResources().getDisplayMetrics());
        paint.setTextSize(combineImageFontSizePx);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, (int) widthPx/2, (int) heightPx-(combineImageFontSizePx/2), paint);

        return combineImage;
    }

    /**
     * Draws two strings in black into a fixed 110 by 95 dp bitmap, both centred on x = 55 dp, the
     * horizontal middle. The first string is small (19 sp) with its baseline at 80 dp; the second
     * is large (61 sp) with its baseline at 50 dp, so the large one appears above the small one.
     * onUpdate passes the weekday name first and the Bangla day number second.
     */
    public Bitmap createDateBitmap(Context context, String month, String date){
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,
                context.getResources().getDisplayMetrics());
        float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95,
                context.getResources().getDisplayMetrics());
        Bitmap combineImage = Bitmap.createBitmap((int) widthPx, (int) heightPx, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(combineImage);
        Paint paint = new Paint();

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        float timeTextPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19,
                context.getResources().getDisplayMetrics());
        float xPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55,
                context.getResources().getDisplayMetrics());
        float topPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(timeTextPx);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(month, (int) xPx, (int) topPx, paint);

        timeTextPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 61,
                context.getResources().getDisplayMetrics());
        xPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55,
                context.getResources().getDisplayMetrics());
        topPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(timeTextPx);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(date, (int) xPx, (int) topPx, paint);

        return combineImage;
    }

    /**
     * Weekday names indexed 0 for Sunday through 6 for Saturday, loaded in onUpdate.
     */
    String banglaDayNames[];
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        final int N = appWidgetIds.length;
        Date today = new Date();

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, so the conversions receive January as 1.
        month++;
        day = c.get(Calendar.DAY_OF_MONTH);

        banglaDigits = context.getResources().getStringArray(R.array.BengaliNumbers);
        banglaDayNames = context.getResources().getStringArray(R.array.banglaFullDays);

        // Perform this loop procedure for each App Widget that belongs to this provider
        int banglaMonth = BanglaCalendar2.gregorianToBanglaMonth(year, month ,day);
        // Computed once outside the loop, since every widget shows the same date.
        int banglaYear = BanglaCalendar2.toBanglaYear(year, month , day);
        int banglaDate = BanglaCalendar2.toBanglaDay(year, month, day);
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Create an Intent to launch MainActivity
            Intent intent = new Intent(context, MainActivity.class);
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);

            // Get the layout for the App Widget and attach an on-click listener
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_basicdate_bangla);
            // Only the weekday image opens MainActivity when tapped.
            views.setOnClickPendingIntent(R.id.weekday, pending);
            views.setImageViewBitmap(R.id.month, createTextBitmap(context, BanglaCalendar.getInstance().monthName(banglaMonth, banglaYear), 120, 35, 23));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
            // 0-based index into banglaDayNames.
            views.setImageViewBitmap(R.id.weekday, createDateBitmap(context, banglaDayNames[c.get(Calendar.DAY_OF_WEEK)-1], toBanglaDigits(banglaDate)));

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
