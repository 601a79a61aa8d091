/*
 * Prints the app's first screen to standard output as a text picture: the title, the drawer
 * entries, the district with sunrise and sunset, the month headings, and the 42 cells of page 250
 * in rows of seven. It asserts nothing. Page 250 is the pager's start page, which the other tests
 * treat as the current month.
 */
package com.norlarex.bangladeshcalendar;

import android.view.View;
import android.widget.ListView;

import com.norlarex.commonfiles.DateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app in Robolectric, as the README's start command does, and prints its first screen.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity_ activity = AppDriver.start();
        View screen = AppDriver.screen(activity).getView();
        View page = AppDriver.page(AppDriver.screen(activity), 250);
        StringBuilder out = new StringBuilder("\nTitle: " + activity.getTitle() + "\nDrawer:");
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            out.append("\n  ").append(drawer.getAdapter().getItem(i));
        }
        out.append("\nDistrict: ").append(AppDriver.text(screen, R.id.locationText))
                .append("  sunrise ").append(AppDriver.text(screen, R.id.sunriseText))
                .append("  sunset ").append(AppDriver.text(screen, R.id.sunsetText))
                .append("\n").append(AppDriver.text(page, R.id.bheading))
                .append("  ").append(AppDriver.text(page, R.id.englishheading));
        List<DateInfo> cells = BanglaCalendarTest.cells(page);
        for (int i = 0; i < cells.size(); i++) {
            DateInfo cell = cells.get(i);
            // Today's cell is marked * and a labelled holiday !. The today check comes first, so a
            // holiday that has kept the today background still shows *.
            String mark = cell.getBackground() == R.drawable.current_item_bg ? "*" : cell.getLabel() != null ? "!" : " ";
            // A new line starts every seven cells. Each cell prints its big number, then its small
            // number, then its mark, e.g. " 14/1 !".
            out.append(i % 7 == 0 ? "\n" : "").append(String.format("%3d/%-2d%s", cell.getDay(), cell.getOtherDay(), mark));
        }
        System.out.println(out.append("\n(day/Gregorian day; * today, ! holiday)"));
    }
}
