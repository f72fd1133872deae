/*
 * Shows the help screen in the shared fragment_text layout, setting its title to the support
 * string and its content to help_content once the activity is created.
 */
package com.dravibex.itv.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.dravibex.itv.R;

public class HelpFragment extends BaseFragment {

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_text;
    }

    public static HelpFragment newInstance() {
        Bundle args = new Bundle();
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so the inherited view field is already inflated when the
        // two text views are looked up below.
        super.onActivityCreated(savedInstanceState);
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.support);
        ((TextView) view.findViewById(R.id.txt_content)).setText(R.string.help_content);
    }
}
