/*
 * Checks the main screen's four tabs: their titles come from the string resources in order, a tap
 * on each moves the pager to that page, and each selection adds one analytics event. Events
 * recorded before the taps, such as during startup, are skipped by noting the list size first.
 */
package com.dravibex.itv.view.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.athbk.ultimatetablayout.UltimateTabLayout;
import com.dravibex.itv.AppTest;
import com.dravibex.itv.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    // Four titled tabs; a tap selects its page and each selection is tracked.
    @Test
    public void tabsSelectPagesAndTrackThem() {
        MainActivity main = mainScreen();
        UltimateTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] titles = {R.string.tab_home, R.string.tab_schedule, R.string.tab_noti, R.string.tab_account};
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(main.getString(titles[i]), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        List<String> events = FirebaseAnalytics.getInstance(main).getEvents();
        int before = events.size();
        // Taps run from the last tab to the first, so each tap changes the page; the events come
        // back in tap order.
        for (int i : new int[]{3, 2, 1, 0}) {
            click(tabs.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(Arrays.asList("Individual_Button", "Notification_Button", "Schedule_Button", "Home_Button"),
                events.subList(before, events.size()));
    }
}
