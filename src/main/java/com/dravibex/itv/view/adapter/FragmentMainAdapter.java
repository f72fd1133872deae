/*
 * Maps the main pager's four positions to their fragments and tab titles; getItem and getPageTitle
 * follow the same position order, so changing one switch without the other puts wrong titles on
 * tabs.
 */
package com.dravibex.itv.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravibex.itv.R;
import com.dravibex.itv.view.fragment.IndividualFragment;
import com.dravibex.itv.view.fragment.home.HomeFragment;
import com.dravibex.itv.view.fragment.noti.NotiFragment;
import com.dravibex.itv.view.fragment.schedule.ScheduleFragment;

/**
 * The main screen's four tabs: home, schedule, notifications and account.
 */
public class FragmentMainAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public FragmentMainAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 pick home, schedule and notifications; default takes 3, the last of the
        // four pages getCount reports, and would also take any larger index.
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return ScheduleFragment.newInstance();
            case 2:
                return NotiFragment.newInstance();
            default:
                return IndividualFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must agree with the cases above: raising it without adding a case would repeat
        // IndividualFragment on every extra page.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same order as getItem, with default labelling the account page at
        // position 3.
        switch (position) {
            case 0:
                return mContext.getString(R.string.tab_home);
            case 1:
                return mContext.getString(R.string.tab_schedule);
            case 2:
                return mContext.getString(R.string.tab_noti);
            default:
                return mContext.getString(R.string.tab_account);
        }
    }
}
