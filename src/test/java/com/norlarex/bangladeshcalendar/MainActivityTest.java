/*
 * Starts the app and checks the navigation drawer. It should have four entries with "Bangla
 * Calendar" first and open on an EnglishCalendarFragment. The home button should open the drawer,
 * and each position should bring up its fragment class. settle() steps the main looper and the
 * drawer's scroll so the open and close animations finish before isDrawerOpen is read.
 */
package com.norlarex.bangladeshcalendar;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.norlarex.bangladeshcalendar.fragments.DateConvertFragment;
import com.norlarex.bangladeshcalendar.fragments.EnglishCalendarFragment;
import com.norlarex.bangladeshcalendar.fragments.CalendarPagerBaseFragment_;
import com.norlarex.bangladeshcalendar.fragments.HolidayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheBanglaCalendarAndSwitchesScreensThroughTheDrawer() {
        MainActivity_ activity = AppDriver.start();
        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(4, drawer.getAdapter().getCount());
        assertEquals("Bangla Calendar", drawer.getAdapter().getItem(0));
        assertTrue(AppDriver.screen(activity) instanceof EnglishCalendarFragment);

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // android.R.id.home is the up/home button, which the activity's onOptionsItemSelected must
        // handle by opening the drawer.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));

        // Fixes the mapping of positions to screens: 1, 2 and 3 go to the pager, holiday and
        // converter screens, and going back to 0 leaves the start screen showing.
        assertTrue(AppDriver.open(activity, 1) instanceof CalendarPagerBaseFragment_);
        assertTrue(AppDriver.open(activity, 2) instanceof HolidayFragment);
        assertTrue(AppDriver.open(activity, 3) instanceof DateConvertFragment);
        assertTrue(AppDriver.open(activity, 0) instanceof EnglishCalendarFragment);
        // Picking an entry must also close the drawer, so after the animation frames it is
        // expected shut.
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** Runs the frames that move the drawer, which Robolectric does not draw by itself. */
    private static void settle(DrawerLayout drawerLayout) {
        // 50 steps of 20 ms make one second of simulated time. computeScroll carries the drawer's
        // slide forward one step after each one.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawerLayout.computeScroll();
        }
    }
}
