/*
 * Connects a VnMusicFragment to its music list and swipe-to-refresh container, and nulls both
 * fields on unbind so the fragment stops holding those views.
 */
package com.dravibex.itv.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravibex.itv.R;

/**
 * Binds VnMusicFragment's view fields by id.
 */
public class VnMusicFragment_ViewBinding implements Unbinder {
  private VnMusicFragment target;

  @UiThread
  public VnMusicFragment_ViewBinding(VnMusicFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the layout lacks the id or holds another
    // view type there.
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VnMusicFragment target = this.target;
    // Clearing target first means a second unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusic = null;
    target.swipeRefreshLayout = null;
  }
}
