/*
 * Checks the holiday list at drawer position 2 against the holidays HolidayRegistry holds. The
 * list must start at the first holiday whose month and day are not before today, then wrap round
 * to the earlier ones, keeping only yearly entries (year 0) with their days left counted to next
 * year. shownHolidays() starts the app and reads the adapter's items, and passed() is the
 * month/day test that both checks share. The second test swaps the registry's contents for two
 * made-up holidays and restores them in a finally block.
 */
package com.norlarex.bangladeshcalendar;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norlarex.commonfiles.Holiday;
import com.norlarex.commonfiles.HolidayRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HolidayListTest {

    /**
     * Set by each shownHolidays() call, so a test can read the title and views of the activity
     * that produced the list.
     */
    private MainActivity_ activity;

    private List<Holiday> shownHolidays() {
        activity = AppDriver.start();
        ListView list = AppDriver.open(activity, 2).getView().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        List<Holiday> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add((Holiday) adapter.getItem(i));
        }
        return shown;
    }

    /** Whether a holiday's month and day come before today's. */
    private static boolean passed(Holiday holiday, Calendar today) {
        int month = today.get(Calendar.MONTH) + 1;
        return holiday.getGregorianMonth() < month
                || holiday.getGregorianMonth() == month && holiday.getGregorianDay() < today.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void listsTheComingHolidaysWithTheirDaysLeft() {
        List<Holiday> shown = shownHolidays();
        assertEquals("Coming Holidays", activity.getTitle());
        Calendar today = Calendar.getInstance();
        Holiday next = null;
        // Takes the first holiday not yet passed as the expected head, which treats the registry
        // as being in calendar order.
        for (Holiday holiday : HolidayRegistry.getInstance().getAllHolidays()) {
            if (!passed(holiday, today)) {
                next = holiday;
                break;
            }
        }
        // When every holiday has passed, the list is expected to start again from the registry's
        // first entry, wrapped into next year.
        assertEquals(next == null ? HolidayRegistry.getInstance().getAllHolidays().get(0) : next, shown.get(0));

        ListView list = activity.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(shown.get(0).getName(), AppDriver.text(row, R.id.name));
        // The day is joined as a plain int with no padding, then a space and the English month
        // name.
        assertEquals(shown.get(0).getGregorianDay() + " " + BanglaCalendar2.englishMonthName(shown.get(0).getGregorianMonth()),
                AppDriver.text(row, R.id.date));
        assertEquals(shown.get(0).getDaysLeft() + " days left", AppDriver.text(row, R.id.daysLeft));
    }

    @Test
    public void wrapsRoundToNextYearsYearlyHolidaysOnly() throws Exception {
        assertWrapsRound();

        // Once the year's last holiday has passed (here 1 January, on any other day), every
        // yearly holiday comes round next year and the dated ones are gone.
        AppDriver.finishTasks();
        List<Holiday> registry = HolidayRegistry.getInstance().getAllHolidays();
        // A copy, so the finally block can put the original entries back into the shared registry
        // list that later tests also read.
        List<Holiday> saved = new ArrayList<>(registry);
        Constructor<Holiday> holiday = Holiday.class.getDeclaredConstructor(
                int.class, int.class, int.class, String.class, String.class);
        holiday.setAccessible(true);
        registry.clear();
        // 1 January has passed on every day but 1 January itself. There start becomes 2, only the
        // yearly entry is expected and the 2018 one is dropped. On 1 January both are shown in
        // registry order.
        registry.add(holiday.newInstance(1, 1, 0, "New Year's Day", "নববর্ষ"));
        registry.add(holiday.newInstance(1, 1, 2018, "Dated", "দিন"));
        try {
            assertWrapsRound();
        } finally {
            AppDriver.finishTasks();
            registry.clear();
            registry.addAll(saved);
        }
    }

    private void assertWrapsRound() {
        List<Holiday> shown = shownHolidays();
        Calendar today = Calendar.getInstance();
        List<Holiday> registry = HolidayRegistry.getInstance().getAllHolidays();
        int start = 0;
        // Counts the leading holidays already passed. For 10 entries with 3 passed, start is 3:
        // entries 3 to 9 come first, then the yearly ones among 0 to 2.
        while (start < registry.size() && passed(registry.get(start), today)) {
            start++;
        }
        List<Holiday> expected = new ArrayList<>(registry.subList(start, registry.size()));
        for (Holiday holiday : registry.subList(0, start)) {
            if (holiday.getGregorianYear() == 0) {
                expected.add(holiday);
            }
        }
        assertEquals(expected, shown);

        // The wrapped entries begin after the registry.size() - start coming ones. With 10 and 3,
        // they start at index 7.
        for (Holiday holiday : shown.subList(registry.size() - start, shown.size())) {
            Calendar nextYear = Calendar.getInstance();
            // clear() zeroes the time fields, so nextYear is midnight of that date. The month is
            // 1-based in Holiday, hence the -1.
            nextYear.clear();
            nextYear.set(today.get(Calendar.YEAR) + 1, holiday.getGregorianMonth() - 1, holiday.getGregorianDay());
            // toDays truncates, so 200.7 days ahead counts as 200.
            assertEquals(TimeUnit.MILLISECONDS.toDays(nextYear.getTimeInMillis() - System.currentTimeMillis()),
                    holiday.getDaysLeft());
        }
    }
}
