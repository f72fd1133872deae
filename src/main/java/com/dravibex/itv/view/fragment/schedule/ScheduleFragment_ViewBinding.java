/*
 * Connects a ScheduleFragment to its schedule list, floating menu, HD and SD buttons, refresh
 * container and three text views, and sends taps on the SD and HD buttons to onViewClicked with
 * the tapped view. unbind nulls every field, removes both click listeners and can run only once.
 */
package com.dravibex.itv.view.fragment.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.dravibex.itv.R;

/**
 * Binds ScheduleFragment's view fields and click handlers by id.
 */
public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;
  /**
   * These hold the two buttons that got listeners, so unbind can detach them from the same views.
   */
  private View viewImgSd;
  private View viewImgHd;

  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    // imgHd and imgSd are floating action buttons; menuGreen is bound as a field only and gets no
    // click handler here.
    target.imgHd = Utils.findRequiredViewAsType(source, R.id.img_hd, "field 'imgHd'", FloatingActionButton.class);
    target.imgSd = Utils.findRequiredViewAsType(source, R.id.img_sd, "field 'imgSd'", FloatingActionButton.class);
    target.menuGreen = Utils.findRequiredViewAsType(source, R.id.menu_green, "field 'menuGreen'", FloatingActionMenu.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtChannel = Utils.findRequiredViewAsType(source, R.id.txt_channel, "field 'txtChannel'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", TextView.class);
    // img_sd is fetched again as a plain View for its handler; it is the same button as imgSd, and
    // SD is wired before HD.
    view = Utils.findRequiredView(source, R.id.img_sd, "method 'onViewClicked'");
    viewImgSd = view;
    // Both buttons share onViewClicked, which receives the tapped view so it can tell SD from HD;
    // the debouncing listener ignores further taps until the main thread has handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hd, "method 'onViewClicked'");
    viewImgHd = view;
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
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before anything else makes a second unbind throw at the check above.
    this.target = null;

    target.rvSchedule = null;
    target.imgHd = null;
    target.imgSd = null;
    target.menuGreen = null;
    target.swipeRefreshLayout = null;
    target.txtChannel = null;
    target.txtTime = null;
    target.txtDay = null;

    // Listeners are removed from the stored views so taps after unbind do not call into the
    // fragment.
    viewImgSd.setOnClickListener(null);
    viewImgSd = null;
    viewImgHd.setOnClickListener(null);
    viewImgHd = null;
  }
}
