/*
 * Fills GFActivity's view fields from the inflated tree and clears them again. The constructor
 * looks up and casts each id, failing at once if a view is missing or of another type. unbind
 * nulls the fields and may run only once.
 */
package com.dravibex.itv.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravibex.itv.R;

/**
 * Binds GFActivity's view fields by id.
 */
public class GFActivity_ViewBinding implements Unbinder {
  private GFActivity target;

  @UiThread
  public GFActivity_ViewBinding(GFActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has the
    // wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rvGf = Utils.findRequiredViewAsType(source, R.id.rv_gf, "field 'rvGf'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GFActivity target = this.target;
    // A second unbind throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rvGf = null;
    target.swipeRefreshLayout = null;
  }
}
