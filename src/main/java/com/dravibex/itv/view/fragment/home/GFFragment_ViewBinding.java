/*
 * Connects a GFFragment to its grid RecyclerView and the container stored in swipeRefreshLayout,
 * and clears both on unbind, which may run only once.
 */
package com.dravibex.itv.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravibex.itv.R;

/**
 * Binds GFFragment's view fields by id.
 */
public class GFFragment_ViewBinding implements Unbinder {
  private GFFragment target;

  @UiThread
  public GFFragment_ViewBinding(GFFragment target, View source) {
    this.target = target;

    target.rvGf = Utils.findRequiredViewAsType(source, R.id.rv_gf, "field 'rvGf'", RecyclerView.class);
    // The view is fetched as a FrameLayout, so whatever sits at R.id.swipeRefreshLayout in this
    // layout must be a FrameLayout or a subclass, or the type check throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GFFragment target = this.target;
    // Nulling target first makes any repeated unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGf = null;
    target.swipeRefreshLayout = null;
  }
}
