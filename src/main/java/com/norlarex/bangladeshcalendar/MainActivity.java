/*
 * Hosts the navigation drawer and swaps one screen fragment at a time into content_frame. onCreate
 * only starts the ad load. The drawer views are looked up in setupDrawer, which must run after the
 * layout is set and before showScreen or the home button is used, since both read the drawer
 * fields. Drawer clicks and the first start both go through showScreen, which picks the fragment
 * by position, replaces the current one and closes the drawer.
 */
package com.norlarex.bangladeshcalendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlarex.bangladeshcalendar.fragments.DateConvertFragment;
import com.norlarex.bangladeshcalendar.fragments.EnglishCalendarFragment;
import com.norlarex.bangladeshcalendar.fragments.CalendarPagerBaseFragment_;
import com.norlarex.bangladeshcalendar.fragments.HolidayFragment;

/**
 * The drawer of the four screens. MainActivity_ sets activity_main and then calls setupDrawer.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Made in onCreate, so the ad request has already started before any screen is shown.
     */
    public AdController adController;
    DrawerLayout drawerLayout;
    ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adController = new AdController(this);
    }

    /**
     * Fills the drawer and shows the Bangla calendar unless a screen is already in place.
     */
    void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.drawer_items)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showScreen(position);
            }
        });
        // Shows the home button in the action bar; onOptionsItemSelected opens the drawer when it
        // is pressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After a recreation the fragment manager already holds the restored screen, so the screen
        // of position 0 is added only on a first start and a restored screen is kept rather than
        // replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            showScreen(0);
        }
    }

    /**
     * Positions follow R.array.drawer_items.
     */
    void showScreen(int position) {
        Fragment screen;
        // Any position other than 1, 2 or 3, including 0, gives EnglishCalendarFragment.
        switch (position) {
            case 1:
                screen = new CalendarPagerBaseFragment_();
                break;
            case 2:
                screen = new HolidayFragment();
                break;
            case 3:
                screen = new DateConvertFragment();
                break;
            default:
                screen = new EnglishCalendarFragment();
                break;
        }
        // replace removes whatever sits in content_frame before adding the new screen. A new
        // fragment instance is made on every call, even for the screen already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commit();
        // Checks the picked row and closes the drawer; this also runs for the first screen shown
        // from setupDrawer.
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(drawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
