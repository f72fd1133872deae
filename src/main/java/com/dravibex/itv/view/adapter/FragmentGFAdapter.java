/*
 * Supplies a one-page pager whose only page is a GFFragment built from the EmotionsResponse passed
 * in, titled with the gf string fetched through the stored activity.
 */
package com.dravibex.itv.view.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravibex.itv.R;
import com.dravibex.itv.model.response.EmotionsResponse;
import com.dravibex.itv.view.fragment.home.GFFragment;

/**
 * A single page holding the emotion grid for the given response.
 */
public class FragmentGFAdapter extends FragmentPagerAdapter {

    private final Activity mActivity;
    private final EmotionsResponse mData;

    public FragmentGFAdapter(FragmentManager fm, Activity activity, EmotionsResponse data) {
        super(fm);
        mActivity = activity;
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored: every call builds a fresh GFFragment from the same stored
        // response with 0 as its second argument, which fits the single page that getCount
        // reports.
        return GFFragment.newInstance(mData, 0);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mActivity.getString(R.string.gf);
    }
}
