/*
 * Connects a HistoryFragment to its inflated views: the constructor looks up six views by id,
 * stores them in the fragment's fields and sends taps on the loading indicator to onViewClicked.
 * unbind undoes all of it and may run only once, after which the fragment's fields are null.
 */
package com.dravibex.itv.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;

/**
 * Binds HistoryFragment's view fields and click handlers by id.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;
  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewProgressLoading;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message, so a layout mismatch fails at bind time rather than at first use.
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", FrameLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", MyTextViewOpenSans.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressLoading'", CircleProgressBar.class);
    // progress_loading is looked up a second time as a plain View for the click handler; it is the
    // same view stored in progressLoading above.
    view = Utils.findRequiredView(source, R.id.progress_loading, "method 'onViewClicked'");
    viewProgressLoading = view;
    // The debouncing listener ignores further taps until the main thread has finished handling
    // this one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // target is nulled before anything else, so a second unbind throws here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBack = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.rvHistory = null;
    target.swipeRefreshLayout = null;
    target.progressLoading = null;

    // Removing the listener stops taps from reaching a fragment whose view fields are now null.
    viewProgressLoading.setOnClickListener(null);
    viewProgressLoading = null;
  }
}
