/*
 * Refreshes every widget instance of this provider with today's Gregorian date as text, and the
 * Bangla date and weekday as bitmaps drawn in a Bangla font. onUpdate first picks a background
 * drawable and a text colour from where the current time falls relative to today's sunrise and
 * sunset, and stores them in fields. It then loads the digit and day-name tables from resources
 * before any helper that reads them runs. The Bangla day, month and year are converted once and
 * shared by all widget ids, and each id gets its own RemoteViews whose layout opens MainActivity
 * when tapped.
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

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.norlarex.bangladeshcalendar.BanglaCalendar;
import com.norlarex.bangladeshcalendar.BanglaCalendar2;
import com.norlarex.bangladeshcalendar.MainActivity;
import com.norlarex.bangladeshcalendar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class CalenderWidgetProviderBanglaEnglish extends AppWidgetProvider {

    /**
     * Today's Gregorian date with a 1-based month, overwritten at the start of each onUpdate.
     */
    int year;
    int month;
    int day;

    /**
     * Ten digit strings indexed 0 to 9, loaded in onUpdate; they must be present before
     * toBanglaDigits runs.
     */
    String[] banglaDigits;

    /**
     * Builds the number from right to left: each pass takes the last decimal digit, looks up its
     * string and puts it in front, so 1431 yields the strings for 1, 4, 3, 1 in that order. The
     * do-while runs at least once, so 0 gives a single digit.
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
     * Renders one line of text, centred horizontally, in the colour held in textColor, so onUpdate
     * must set that field first. Sizes are converted with the screen density: at a density of 2,
     * 180 by 30 dp becomes a 360 by 60 px bitmap.
     */
    public Bitmap createTextBitmap(Context context, String text, int widthDp, int heightDp, int fontSize){
        float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, context.getResources().getDisplayMetrics());
        Bitmap combineImage = Bitmap.createBitmap((int) widthPx, (int) heightPx, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(combineImage);
        Paint paint = new Paint();

        // The typeface is read from assets again on every call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        float combineImageFontSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, context.getResources().getDisplayMetrics());
        paint.setTextSize(combineImageFontSizePx);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits half a font height above the bottom edge: with a 60 px bitmap and a 42
        // px font it lands at 39 px.
        canvas.drawText(text, (int) widthPx/2, (int) heightPx-(combineImageFontSizePx/2), paint);

        return combineImage;
    }

    String banglaDayNames[];
    /**
     * Maps an English weekday name in any letter case to the Bangla name at index 0 (Sunday)
     * through 6 (Saturday); any other text falls back to index 0.
     */
    String getBanglaDayName(String engDay){
        String day = null;
        switch(engDay.toLowerCase()){
            case "sunday":
                day = banglaDayNames[0];
                break;
            case "monday":
                day = banglaDayNames[1];
                break;
            case "tuesday":
                day = banglaDayNames[2];
                break;
            case "wednesday":
                day = banglaDayNames[3];
                break;
            case "thursday":
                day = banglaDayNames[4];
                break;
            case "friday":
                day = banglaDayNames[5];
                break;
            case "saturday":
                day = banglaDayNames[6];
                break;
            default:
                day = banglaDayNames[0];
                break;
        }
        return day;
    }

    /**
     * Set by onUpdate's time-of-day check, then read when the views are built, and for textColor
     * also inside createTextBitmap.
     */
    int backgroundResId;
    int textColor;
    int oneHourMillis = 60*60*1000;
    int halfHourMillis = 30*60*1000;
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Sun times are computed for fixed coordinates in the Asia/Dhaka time zone, for the date
        // in now.
        Location location = new Location("23.777176","90.399452");
        SunriseSunsetCalculator sunCalculator = new SunriseSunsetCalculator(location, "Asia/Dhaka");

        Calendar now = Calendar.getInstance();
        Calendar sunset = sunCalculator.getOfficialSunsetCalendarForDate(now);
        Calendar sunrise = sunCalculator.getOfficialSunriseCalendarForDate(now);

        //Calculate current time
        long nowInMillis = now.getTimeInMillis();
        long sunsetInMillis = sunset.getTimeInMillis();
        long sunriseInMillis = sunrise.getTimeInMillis();

        // Negative before sunrise, and the remaining time to sunset is negative after sunset.
        long timeDifferenceFromSunrise = nowInMillis - sunriseInMillis;
        long timeRemainingToTimeToSunset = sunsetInMillis - nowInMillis;

        // Branches are tried in order. With sunrise at 06:00 and sunset at 18:00: 05:45 falls in
        // this window (yellow). 12:00 is over an hour past sunrise and over an hour before sunset
        // (white, black text). 17:30 has 30 minutes left and matches the third branch (yellow).
        // 18:40 is 40 minutes past sunset, beyond the half hour, so it drops to black.
        if((timeDifferenceFromSunrise <= oneHourMillis) && (timeDifferenceFromSunrise >= -halfHourMillis)){
            //Time to sunrise less tha half hour or time from sunrise less than 1 hour
            backgroundResId = R.drawable.widget_bg_yellow;
            textColor = Color.WHITE;
        }else if((timeDifferenceFromSunrise > oneHourMillis) && (timeRemainingToTimeToSunset >= oneHourMillis)){
            //Time from sunrise more than 1 hour and time remaining to sunset more than 1 hour
            backgroundResId = R.drawable.widget_bg_white;
            textColor = Color.BLACK;
        }else if((timeRemainingToTimeToSunset <= oneHourMillis) && (timeRemainingToTimeToSunset >= -halfHourMillis)){
            //Time remaining to sunset less than 1 hour to time of sunset less than half hour
            backgroundResId = R.drawable.widget_bg_yellow;
            textColor = Color.WHITE;
        }else{
            backgroundResId = R.drawable.widget_bg_black;
            textColor = Color.WHITE;
        }


        final int N = appWidgetIds.length;
        Date today = new Date();

        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        // Calendar months start at 0, so this gives January as 1 to the BanglaCalendar2
        // conversions.
        month++;
        day = now.get(Calendar.DAY_OF_MONTH);

        // Both tables must be loaded here, before the loop calls toBanglaDigits and
        // getBanglaDayName.
        banglaDigits = context.getResources().getStringArray(R.array.BengaliNumbers);
        banglaDayNames = context.getResources().getStringArray(R.array.banglaFullDays);

        // Perform this loop procedure for each App Widget that belongs to this provider
        int banglaMonth = BanglaCalendar2.gregorianToBanglaMonth(year, month ,day);
        // The Bangla month, year and day are computed once outside the loop, since every widget
        // shows the same date.
        int banglaYear = BanglaCalendar2.toBanglaYear(year, month , day);
        int banglaDate = BanglaCalendar2.toBanglaDay(year, month, day);
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Create an Intent to launch MainActivity
            Intent intent = new Intent(context, MainActivity.class);
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);

            // Get the layout for the App Widget and attach an on-click listener
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_banglaeng);

            views.setInt(R.id.widget_layout, "setBackgroundResource", backgroundResId);
            views.setOnClickPendingIntent(R.id.widget_layout, pending);
            // The US locale keeps the English month name whatever the device language is.
            views.setTextViewText(R.id.day_eng, new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(today));
            views.setInt(R.id.day_eng, "setTextColor", textColor);
            views.setImageViewBitmap(R.id.bangla, createTextBitmap(context, toBanglaDigits(banglaDate) + " " + BanglaCalendar.getInstance().monthName(banglaMonth, banglaYear) + ", " + toBanglaDigits(banglaYear), 180, 30, 21));
            // Formatting the weekday in the US locale yields the English names that
            // getBanglaDayName matches.
            views.setImageViewBitmap(R.id.bangla_weekday, createTextBitmap(context, getBanglaDayName(new SimpleDateFormat("EEEE", Locale.US).format(today)), 180, 25, 15));

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
