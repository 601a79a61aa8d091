/*
 * Drives the district picker from the action bar and checks three things: the chosen district's
 * name appears on the calendar screen, the sunset time moves with the district, and the choice is
 * stored under "DISTRICT" in the default shared preferences so a second start and the screen at
 * drawer position 1 show it too. pick() opens the dialog, optionally taps a row and presses Done,
 * and minutes() turns a shown time into a number for comparison. The second test reaches the
 * private formatTime of both calendar fragments by reflection to pin their twelve-hour output in
 * Bengali digits.
 */
package com.norlarex.bangladeshcalendar;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.norlarex.bangladeshcalendar.fragments.CalendarPagerBaseFragment;
import com.norlarex.bangladeshcalendar.fragments.CalendarPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistrictPickerTest {

    /**
     * Indices into districts_array, whose 64 entries the test asserts. Index 0 must be what a
     * first start shows, and it is also the fallback when the stored preference is read.
     */
    private static final int DHAKA = 0, RAJSHAHI = 30, SYLHET = 51;

    /** Opens the picker from the action bar, taps a row unless row is negative, and presses Done. */
    private static void pick(MainActivity_ activity, int row) {
        shadowOf(activity).clickMenuItem(R.id.action_location);
        AppDriver.idle();
        // The tag must match the one the activity shows the dialog under. Otherwise
        // findFragmentByTag gives null and getDialog fails.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DISTRICT_DIALOG");
        Dialog dialog = picker.getDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.listView);
        if (row >= 0) {
            // Passes a null view with the row as both position and id, so the picker's item
            // listener may rely only on those two.
            list.performItemClick(null, row, row);
        }
        dialog.findViewById(R.id.done).performClick();
        AppDriver.idle();
    }

    /**
     * Turns a "h:mm" time in Bengali digits into minutes, so "৬:০৫" gives 6 * 60 + 5 = 365. With
     * no AM/PM in the text, only two times from the same half of the day compare correctly, as two
     * sunsets do.
     */
    private static int minutes(String time) {
        String[] parts = time.split(":");
        return AppDriver.bengaliNumber(parts[0]) * 60 + AppDriver.bengaliNumber(parts[1]);
    }

    @Test
    public void picksADistrictThatShowsItsTimesAndHoldsOnTheNextStart() {
        MainActivity_ activity = AppDriver.start();
        View screen = AppDriver.screen(activity).getView();
        String[] districts = activity.getResources().getStringArray(R.array.districts_array);
        assertEquals(64, districts.length);
        assertEquals(districts[DHAKA], AppDriver.text(screen, R.id.locationText));

        pick(activity, SYLHET);
        assertEquals(districts[SYLHET], AppDriver.text(screen, R.id.locationText));
        // Rajshahi lies west of Sylhet, so its sunset on the same day must come later, which means
        // a larger minute count.
        int eastSunset = minutes(AppDriver.text(screen, R.id.sunsetText));
        pick(activity, RAJSHAHI);
        assertEquals(districts[RAJSHAHI], AppDriver.text(screen, R.id.locationText));
        assertTrue(minutes(AppDriver.text(screen, R.id.sunsetText)) > eastSunset);
        // Presses Done without tapping a row. Both the shown name and the stored index must stay
        // at Rajshahi rather than fall back to the default.
        pick(activity, -1);
        assertEquals(districts[RAJSHAHI], AppDriver.text(screen, R.id.locationText));
        // The getInt default of 0 equals DHAKA, so a missing preference would read as Dhaka and
        // fail here.
        assertEquals(RAJSHAHI, PreferenceManager.getDefaultSharedPreferences(activity).getInt("DISTRICT", 0));

        MainActivity_ restarted = AppDriver.start();
        assertEquals(districts[RAJSHAHI], AppDriver.text(AppDriver.screen(restarted).getView(), R.id.locationText));
        View english = AppDriver.open(restarted, 1).getView();
        assertEquals(districts[RAJSHAHI], AppDriver.text(english, R.id.locationText));
    }

    @Test
    public void writesTimesOnATwelveHourClockWithBengaliDigits() throws Exception {
        MainActivity_ activity = AppDriver.start();
        Calendar evening = Calendar.getInstance();
        evening.set(Calendar.HOUR_OF_DAY, 18);
        evening.set(Calendar.MINUTE, 5);
        Calendar morning = (Calendar) evening.clone();
        morning.set(Calendar.HOUR_OF_DAY, 6);
        morning.set(Calendar.MINUTE, 42);

        Fragment bangla = AppDriver.screen(activity);
        // getDeclaredMethod does not search superclasses, so each fragment class is asked for its
        // own formatTime.
        Method format = CalendarPagerFragment.class.getDeclaredMethod("formatTime", Calendar.class);
        format.setAccessible(true);
        // Hour 18 becomes 6, minutes are padded to two digits and no AM/PM marker is added. As a
        // result, 18:05 and 06:42 share the same hour digit.
        assertEquals("৬:০৫", format.invoke(bangla, evening));
        assertEquals("৬:৪২", format.invoke(bangla, morning));

        Fragment english = AppDriver.open(activity, 1);
        format = CalendarPagerBaseFragment.class.getDeclaredMethod("formatTime", Calendar.class);
        format.setAccessible(true);
        assertEquals("৬:০৫", format.invoke(english, evening));
    }
}
