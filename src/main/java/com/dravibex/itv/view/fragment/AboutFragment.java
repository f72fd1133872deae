/*
 * Shows the about screen by reusing the shared fragment_text layout and filling its title and
 * content views with the about strings once the activity exists.
 */
package com.dravibex.itv.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.dravibex.itv.R;

public class AboutFragment extends BaseFragment {

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_text;
    }

    /**
     * An empty Bundle is attached, so getArguments returns a bundle instead of null.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.about);
        ((TextView) view.findViewById(R.id.txt_content)).setText(R.string.about_content);
    }
}
