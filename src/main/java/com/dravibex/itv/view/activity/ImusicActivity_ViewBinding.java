/*
 * Wires ImusicActivity's six view fields and the search icon's click to onViewClicked, and undoes
 * both in unbind. The clicked view is kept in a field so unbind can remove its listener.
 */
package com.dravibex.itv.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.athbk.ultimatetablayout.UltimateTabLayout;
import com.dravibex.itv.R;

/**
 * Binds ImusicActivity's view fields and click handlers by id.
 */
public class ImusicActivity_ViewBinding implements Unbinder {
  private ImusicActivity target;
  private View viewImgSearch;

  @UiThread
  public ImusicActivity_ViewBinding(final ImusicActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", UltimateTabLayout.class);
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", EditText.class);
    // The same id is looked up again as a plain View for the click. The description string names
    // the method in error messages.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onViewClicked'");
    viewImgSearch = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been released
    // on the next frame, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.rvMusic = null;
    target.swipeRefreshLayout = null;
    target.imgSearch = null;
    target.txtSearch = null;

    // Removing the listener drops the view's reference to the activity, which the listener holds.
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
  }
}
