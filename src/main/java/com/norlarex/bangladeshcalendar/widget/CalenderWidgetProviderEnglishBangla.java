/*
 * Refreshes each widget instance of this provider with the English weekday and full date as plain
 * text, and the Bangla date as a bitmap drawn in a Bangla font. onUpdate converts today's
 * Gregorian date once and loads the Bangla digit table before toBanglaDigits is used. It then
 * builds one RemoteViews per widget id, whose whole layout opens MainActivity on tap.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class CalenderWidgetProviderEnglishBangla extends AppWidgetProvider {

    /**
     * Today's Gregorian date with a 1-based month, rewritten on each onUpdate.
     */
    int year;
    int month;
    int day;

    /**
     * Digit strings indexed 0 to 9, filled in onUpdate before toBanglaDigits runs.
     */
    String[] banglaDigits;
    String[] banglaDayNames;

    /**
     * Takes decimal digits from the right and puts each mapped string in front, so 1431 yields 1,
     * 4, 3, 1 in order; the do-while makes 0 give one digit.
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
     * Draws white text at 15 sp, centred on x = 55 dp (the middle of a fixed 110 by 35 dp
     * transparent bitmap), with the baseline at 25 dp, leaving 10 dp below it. At density 2 that
     * is a 220 by 70 px bitmap with the baseline at 50 px.
     */
    public Bitmap createTextBitmap(Context context, String text){
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,    context.getResources().getDisplayMetrics());
        float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,    context.getResources().getDisplayMetrics());
        Bitmap combineImage = Bitmap.createBitmap((int) widthPx, (int) heightPx, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(combineImage);
        Paint paint = new Paint();

        // The font is loaded from assets again on each call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        float combineImageFontSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        paint.setTextSize(combineImageFontSizePx);
        paint.setTextAlign(Paint.Align.CENTER);
        float xPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());
        float yPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        canvas.drawText(text, (int) xPx, (int) yPx, paint);

        return combineImage;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        final int N = appWidgetIds.length;
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        // Calendar months start at 0, so the conversions get January as 1.
        month++;
        day = c.get(Calendar.DAY_OF_MONTH);

        banglaDigits = context.getResources().getStringArray(R.array.BengaliNumbers);
        banglaDayNames = context.getResources().getStringArray(R.array.banglaFullDays);

        // Perform this loop procedure for each App Widget that belongs to this provider
        int banglaMonth = BanglaCalendar2.gregorianToBanglaMonth(year, month ,day);
        int banglaYear = BanglaCalendar2.toBanglaYear(year, month , day);
        int banglaDate = BanglaCalendar2.toBanglaDay(year, month, day);
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Create an Intent to launch MainActivity
            Intent intent = new Intent(context, MainActivity.class);
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);

            // Get the layout for the App Widget and attach an on-click listener
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_engbangla);
            views.setOnClickPendingIntent(R.id.widget_layout, pending);
            // No locale is passed, so the weekday and month names follow the device's default
            // locale.
            views.setTextViewText(R.id.weekday, new SimpleDateFormat("EEEE").format(today));
            views.setTextViewText(R.id.day_eng, new SimpleDateFormat("MMMM dd, yyyy").format(today));
            // The text reads the Bangla day digits, the month name BanglaCalendar gives for that
            // month and year, a comma, and then the year digits.
            views.setImageViewBitmap(R.id.bangla, createTextBitmap(context, toBanglaDigits(banglaDate) + " " + BanglaCalendar.getInstance().monthName(banglaMonth, banglaYear) + ", " + toBanglaDigits(banglaYear)));
            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
