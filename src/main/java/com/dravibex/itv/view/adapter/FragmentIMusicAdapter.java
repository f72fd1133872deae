/*
 * Feeds a two-page pager where each page is a VnMusicFragment given its own position, and titles
 * page 0 with tab_vn and every other position with tab_qt.
 */
package com.dravibex.itv.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravibex.itv.R;
import com.dravibex.itv.view.fragment.home.VnMusicFragment;

/**
 * Two chart tabs: VN music (position 0) and international music (position 1).
 */
public class FragmentIMusicAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public FragmentIMusicAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is passed straight through, so pages 0 and 1 get fragments that differ only by
        // this index.
        return VnMusicFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(position == 0 ? R.string.tab_vn : R.string.tab_qt);
    }
}
