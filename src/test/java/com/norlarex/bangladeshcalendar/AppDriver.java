/*
 * Test helpers that drive the app under Robolectric along the same paths a user takes. Each step
 * idles the main looper so that posted work, fragment transactions and task results land before
 * the next check. waitUntil polls that looper for results of background work. The month pages load
 * through AsyncTask's serial executor, so holdTasks and finishTasks queue their own tasks there to
 * delay or await the pages' tasks. The other helpers read texts, Snackbar messages and Bengali
 * numbers from the views.
 */
package com.norlarex.bangladeshcalendar;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: starts it, picks drawer entries, turns month pages and waits
 * for their background tasks.
 */
public final class AppDriver {

    static MainActivity_ start() {
        // setup() takes the activity through create, start, resume and visible; idle then runs the
        // work those steps posted.
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task due on the main looper, including results that background tasks have
        // posted there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) {
        // Polls up to 500 times, 10 ms apart (about five seconds). It idles the main looper each
        // round so that posted results can change the condition, and fails the test if the
        // condition never holds.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Picks a drawer entry and gives back the screen it shows. */
    static Fragment open(MainActivity_ activity, int entry) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // The row view is passed with position and id both set to entry; the drawer's listener
        // then calls showScreen(entry).
        drawer.performItemClick(drawer.getChildAt(entry), entry, entry);
        idle();
        return screen(activity);
    }

    static Fragment screen(MainActivity_ activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Turns the screen's pager to a page and waits until its grid is filled. */
    static View page(Fragment screen, int position) {
        final ViewPager pager = screen.getView().findViewById(R.id.viewpager);
        // Waits until the pager has moved off item 0, that is, until its start page is set, before
        // turning it. setCurrentItem with false skips the scroll animation.
        waitUntil(() -> pager.getCurrentItem() != 0);
        pager.setCurrentItem(position, false);
        idle();
        return made(screen, position).getView();
    }

    /** A page that the pager has made, once its grid is filled. */
    static Fragment made(Fragment screen, int position) {
        ViewPager pager = screen.getView().findViewById(R.id.viewpager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        // FragmentStatePagerAdapter's instantiateItem returns the fragment it already made for
        // that position rather than building a new one.
        final Fragment page = (Fragment) adapter.instantiateItem(pager, position);
        // A page's grid gets its adapter only after its background task has delivered the month,
        // so this waits for the data and not just the view.
        waitUntil(() -> ((GridView) page.getView().findViewById(R.id.gridView)).getAdapter() != null);
        return page;
    }

    /**
     * Queues a task that waits for the latch on the month pages' task thread, which runs one
     * task at a time, and so holds back the tasks queued after it.
     */
    static CountDownLatch holdTasks() {
        final CountDownLatch hold = new CountDownLatch(1);
        // Occupies the serial executor until countDown is called, so every task queued after it
        // waits as well.
        AsyncTask.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return hold;
    }

    /** Waits until the month pages' tasks queued so far have run. */
    static void finishTasks() {
        // This task is queued behind all earlier ones, so when get() returns they have all run.
        // Results they posted to the main looper still need idle.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.execute(last);
        try {
            last.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a Snackbar shown in the page, or null. */
    static String snackbarText(View page) {
        ViewGroup coordinator = page.findViewById(R.id.coordinatorLayout);
        View text = coordinator.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Taps a cell of the month grid. */
    static void tap(View page, int position) {
        GridView grid = page.findViewById(R.id.gridView);
        // Passes a null view; the grid's item-click listener sees only the position.
        grid.performItemClick(null, position, position);
        idle();
    }

    /** Taps a plain day, which shows nothing, then a holiday, which shows its name. */
    static void assertTapsShow(View page, int plainDay, int holiday, String name) {
        tap(page, plainDay);
        assertNull(snackbarText(page));
        tap(page, holiday);
        assertEquals(name, snackbarText(page));
    }

    /** Reads a number written in Bengali digits. */
    static int bengaliNumber(String text) {
        int value = 0;
        for (char c : text.toCharArray()) {
            // Each character minus the Bengali zero gives its digit, so ১৪৩৩ reads as 1433. Any
            // other character yields a wrong number rather than an error.
            value = value * 10 + (c - '০');
        }
        return value;
    }
}
