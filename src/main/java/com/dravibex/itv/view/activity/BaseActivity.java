/*
 * Common base for the activities below: onCreate sets the subclass layout from getIdLayout, hands
 * the root view to Utils.setOnTouchHideKeyboard, keeps itself in activity and binds annotated
 * views with ButterKnife; onDestroy releases that binding.
 */
package com.dravibex.itv.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravibex.itv.config.Utils;

public abstract class BaseActivity extends FragmentActivity {
    public BaseActivity activity;
    private Unbinder unbinder;
    public View viewActivity;

    protected abstract int getIdLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getIdLayout());
        viewActivity = this.findViewById(android.R.id.content).getRootView();
        Utils.setOnTouchHideKeyboard(this, viewActivity);
        this.activity = this;
        // Binding has to follow setContentView, because the annotated views exist only once the
        // layout is set.
        unbinder = ButterKnife.bind(this, viewActivity);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so Utils.onBack alone decides what a back press
        // does.
        Utils.onBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
