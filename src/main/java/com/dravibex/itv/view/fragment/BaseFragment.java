/*
 * Gives each subclass one way to build its screen: the subclass names a layout id, and
 * onCreateView inflates it into the protected view field and lets ButterKnife fill the subclass's
 * annotated fields from it.
 */
package com.dravibex.itv.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base for the app's fragments: inflates getFragmentLayout into view and binds its views.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView, so subclasses may read it only from then on, as their onActivityCreated
     * methods do.
     */
    protected View view;

    protected abstract int getFragmentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getFragmentLayout(), container, false);
        // Binding has to come after inflation, since the lookups search this new view tree.
        ButterKnife.bind(this, view);
        return view;
    }
}
