/*
 * Connects a NotiFragment to its notification list and swipe-to-refresh container by id, and
 * releases both on unbind.
 */
package com.dravibex.itv.view.fragment.noti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravibex.itv.R;

/**
 * Binds NotiFragment's view fields by id.
 */
public class NotiFragment_ViewBinding implements Unbinder {
  private NotiFragment target;

  @UiThread
  public NotiFragment_ViewBinding(NotiFragment target, View source) {
    this.target = target;

    // A layout without these ids, or with other view types under them, makes construction throw
    // with the quoted field name.
    target.rvNoti = Utils.findRequiredViewAsType(source, R.id.rv_noti, "field 'rvNoti'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiFragment target = this.target;
    // This makes unbind one-shot: after the first call target is null and the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNoti = null;
    target.swipeRefreshLayout = null;
  }
}
