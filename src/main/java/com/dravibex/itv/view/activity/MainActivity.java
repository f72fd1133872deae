/*
 * Hosts the main tabbed screen: a ViewPager filled by FragmentMainAdapter with the tab layout
 * bound to the same pager and adapter. It sends a tracking event when the screen opens and another
 * each time a page is selected.
 */
package com.dravibex.itv.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.athbk.ultimatetablayout.UltimateTabLayout;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.view.adapter.FragmentMainAdapter;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tabLayout) UltimateTabLayout tabLayout;

    private FragmentMainAdapter adapter;

    @Override
    protected int getIdLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.sendTracking(this, "Main");

        adapter = new FragmentMainAdapter(getSupportFragmentManager(), this);
        // A limit of 4 keeps up to four pages on each side alive, so the four tracked tabs stay in
        // memory while switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page positions 0 to 3 to their tracking names; any other position sends
                // nothing.
                switch (position){

                    case 0:
                        Utils.sendTracking(MainActivity.this, "Home_Button");
                        break;
                    case 1:
                        Utils.sendTracking(MainActivity.this, "Schedule_Button");
                        break;
                    case 2:
                        Utils.sendTracking(MainActivity.this, "Notification_Button");
                        break;
                    case 3:
                        Utils.sendTracking(MainActivity.this, "Individual_Button");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binding happens after the adapter is set, because the tab layout takes both the pager
        // and the adapter.
        tabLayout.setViewPager(viewPager, adapter);
    }
}
