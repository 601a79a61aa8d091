/*
 * Adds each of the four home-screen widgets through Robolectric's shadow AppWidgetManager and
 * inspects the views it builds. English text is compared with SimpleDateFormat output for now. The
 * Bangla parts are drawn into bitmaps, so they are checked only for being non-blank. Every widget
 * must open the app when tapped, and the Bangla-English widget's background must follow the time
 * of day relative to sunrise and sunset in Dhaka. NATIVE graphics mode makes Robolectric render
 * real pixels, which drawn() depends on.
 */
package com.norlarex.bangladeshcalendar.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.norlarex.bangladeshcalendar.AppDriver;
import com.norlarex.bangladeshcalendar.MainActivity_;
import com.norlarex.bangladeshcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * createWidget runs the provider's update for a new widget id, and getViewFor returns the view
     * built from the result.
     */
    private View add(Class<? extends AppWidgetProvider> provider, int layout) {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(
                shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout));
    }

    /** Whether the view's bitmap has text drawn on it. */
    private static boolean drawn(View widget, int id) {
        // Expects an ImageView holding a BitmapDrawable. Any other drawable makes the cast throw
        // and fails the test.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // 0 is fully transparent, so any other pixel means something was drawn. The check
                // says nothing about which text was drawn.
                if (bitmap.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the view and checks that the app's drawer activity opens. */
    private void assertOpensTheApp(View widget, int id) {
        widget.findViewById(id).performClick();
        // Takes the intent the click started. With no intent, it is null and resolveActivity
        // fails.
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityInfo activity = app.getPackageManager().resolveActivity(started, 0).activityInfo;
        // ActivityInfo.targetActivity is set only for an activity-alias, so the tap must launch an
        // alias whose target is MainActivity_.
        assertEquals(MainActivity_.class.getName(), activity.targetActivity);
    }

    private static String format(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date());
    }

    @Test
    public void basicEnglishDateShowsMonthDayAndWeekday() {
        View widget = add(CalenderWidgetProviderBasicDateEng.class, R.layout.appwidget_basicdate_eng);
        assertEquals(format("MMMM", Locale.getDefault()), AppDriver.text(widget, R.id.month));
        assertEquals(format("dd", Locale.getDefault()), AppDriver.text(widget, R.id.day));
        assertEquals(format("EEEE", Locale.getDefault()), AppDriver.text(widget, R.id.weekday));
        assertOpensTheApp(widget, R.id.day);
    }

    @Test
    public void basicBanglaDateDrawsMonthAndDay() {
        View widget = add(CalenderWidgetProviderBasicDateBangla.class, R.layout.appwidget_basicdate_bangla);
        assertTrue(drawn(widget, R.id.month));
        assertTrue(drawn(widget, R.id.weekday));
        assertOpensTheApp(widget, R.id.weekday);
    }

    @Test
    public void englishBanglaShowsBothDates() {
        View widget = add(CalenderWidgetProviderEnglishBangla.class, R.layout.appwidget_engbangla);
        assertEquals(format("EEEE", Locale.getDefault()), AppDriver.text(widget, R.id.weekday));
        assertEquals(format("MMMM dd, yyyy", Locale.getDefault()), AppDriver.text(widget, R.id.day_eng));
        assertTrue(drawn(widget, R.id.bangla));
        assertOpensTheApp(widget, R.id.widget_layout);
    }

    @Test
    public void banglaEnglishFollowsTheTimeOfDayInDhaka() {
        View widget = add(CalenderWidgetProviderBanglaEnglish.class, R.layout.appwidget_banglaeng);
        // Uses Locale.US here, while the plain English widgets above are compared in the default
        // locale.
        assertEquals(format("MMMM dd, yyyy", Locale.US), AppDriver.text(widget, R.id.day_eng));
        assertTrue(drawn(widget, R.id.bangla));
        assertTrue(drawn(widget, R.id.bangla_weekday));

        SunriseSunsetCalculator dhaka = new SunriseSunsetCalculator(new Location("23.777176", "90.399452"), "Asia/Dhaka");
        Calendar now = Calendar.getInstance();
        long fromSunrise = now.getTimeInMillis() - dhaka.getOfficialSunriseCalendarForDate(now).getTimeInMillis();
        long toSunset = dhaka.getOfficialSunsetCalendarForDate(now).getTimeInMillis() - now.getTimeInMillis();
        long hour = 3600000, halfHour = 1800000;
        int expected = R.drawable.widget_bg_black;
        // Yellow runs from half an hour before to one hour after sunrise or sunset. With sunrise
        // at 6:00 that is 5:30 to 7:00. White needs more than an hour past sunrise and more than
        // an hour before sunset. Anything else is black.
        if (fromSunrise >= -halfHour && fromSunrise <= hour || toSunset >= -halfHour && toSunset <= hour) {
            expected = R.drawable.widget_bg_yellow;
        } else if (fromSunrise > hour && toSunset > hour) {
            expected = R.drawable.widget_bg_white;
        }
        View background = widget.findViewById(R.id.widget_layout);
        // getCreatedFromResId gives the drawable resource the background was loaded from.
        assertEquals(expected, shadowOf(background.getBackground()).getCreatedFromResId());
        assertOpensTheApp(widget, R.id.widget_layout);
    }
}
