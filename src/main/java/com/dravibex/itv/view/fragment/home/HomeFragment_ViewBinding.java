/*
 * Connects a HomeFragment to its two RecyclerViews and the video container by id, throwing at bind
 * time if any is missing or of another type, and sets the three fields back to null on unbind.
 */
package com.dravibex.itv.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravibex.itv.R;

/**
 * Binds HomeFragment's view fields by id.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvExp = Utils.findRequiredViewAsType(source, R.id.rv_exp, "field 'rvExp'", RecyclerView.class);
    target.rvPopular = Utils.findRequiredViewAsType(source, R.id.rv_popular, "field 'rvPopular'", RecyclerView.class);
    // The view at app_video_box must be a RelativeLayout or a subclass; the field keeps the
    // underscored name the fragment declares.
    target.app_video_box = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'app_video_box'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExp = null;
    target.rvPopular = null;
    target.app_video_box = null;
  }
}
