/*
 * Connects an IndividualFragment to its account screen: twelve views are found by id and stored in
 * the fragment's fields, and eight of them get click handlers that call onViewClicked. Seven
 * handlers pass the tapped view so one method can tell them apart; logout calls the overload
 * without arguments instead. unbind clears fields and listeners and works only once.
 */
package com.dravibex.itv.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;

/**
 * Binds IndividualFragment's view fields and click handlers by id.
 */
public class IndividualFragment_ViewBinding implements Unbinder {
  private IndividualFragment target;
  /**
   * Each of these holds a view that received a click listener, so unbind can remove it from
   * exactly that view.
   */
  private View viewBtnAccountInfo;
  private View viewBtnItvStream;
  private View viewBtnNotification;
  private View viewBtnHistory;
  private View viewBtnAbout;
  private View viewBtnHelp;
  private View viewBtnTopup;
  private View viewBtnLogout;

  @UiThread
  public IndividualFragment_ViewBinding(final IndividualFragment target, View source) {
    this.target = target;

    View view;
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", MyTextViewOpenSans.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", MyTextViewOpenSans.class);
    target.tvTopup = Utils.findRequiredViewAsType(source, R.id.tv_topup, "field 'tvTopup'", MyTextViewOpenSans.class);
    // A missing id or a view of another class throws during construction, with the quoted field
    // name in the message.
    target.btnAccountInfo = Utils.findRequiredViewAsType(source, R.id.btn_account_info, "field 'btnAccountInfo'", MyTextViewOpenSans.class);
    // btnItvStream and btnNotification are switches, yet they get a plain click listener below
    // rather than a checked-change listener, so onViewClicked is called on each tap.
    target.btnItvStream = Utils.findRequiredViewAsType(source, R.id.btn_itv_stream, "field 'btnItvStream'", SwitchCompat.class);
    target.btnNotification = Utils.findRequiredViewAsType(source, R.id.btn_notification, "field 'btnNotification'", SwitchCompat.class);
    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btn_history, "field 'btnHistory'", MyTextViewOpenSans.class);
    target.btnAbout = Utils.findRequiredViewAsType(source, R.id.btn_about, "field 'btnAbout'", MyTextViewOpenSans.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", MyTextViewOpenSans.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", MyTextViewOpenSans.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressLoading'", CircleProgressBar.class);
    // btnTopup is a LinearLayout, not a text view; its click binding below uses the same
    // R.id.btnTopup.
    target.btnTopup = Utils.findRequiredViewAsType(source, R.id.btnTopup, "field 'btnTopup'", LinearLayout.class);
    // Each button is fetched again as a plain View for its handler; it is the same view as the
    // typed field above, and the local variable is reused for every handler.
    view = Utils.findRequiredView(source, R.id.btn_account_info, "method 'onViewClicked'");
    viewBtnAccountInfo = view;
    // The debouncing listener ignores further taps until the main thread has handled this one, so
    // quick repeated taps do not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_itv_stream, "method 'onViewClicked'");
    viewBtnItvStream = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notification, "method 'onViewClicked'");
    viewBtnNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'onViewClicked'");
    viewBtnHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onViewClicked'");
    viewBtnAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
    viewBtnHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Top-up is wired after help although its field was found last; the order only decides which
    // missing id is reported first.
    view = Utils.findRequiredView(source, R.id.btnTopup, "method 'onViewClicked'");
    viewBtnTopup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewBtnLogout = view;
    // Unlike the other seven, logout calls onViewClicked with no argument, so the fragment handles
    // it in a separate overload that never receives the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualFragment target = this.target;
    // target is cleared first, so a second call throws here instead of running the rest.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views while the fragment itself may live on;
    // fragment code that runs after this sees null.
    target.tvFullName = null;
    target.tvBalance = null;
    target.tvTopup = null;
    target.btnAccountInfo = null;
    target.btnItvStream = null;
    target.btnNotification = null;
    target.btnHistory = null;
    target.btnAbout = null;
    target.btnHelp = null;
    target.btnLogout = null;
    target.progressLoading = null;
    target.btnTopup = null;

    // Each stored view loses its listener, so a tap after unbind no longer reaches the fragment,
    // and clearing the reference drops the view from this object as well.
    viewBtnAccountInfo.setOnClickListener(null);
    viewBtnAccountInfo = null;
    viewBtnItvStream.setOnClickListener(null);
    viewBtnItvStream = null;
    viewBtnNotification.setOnClickListener(null);
    viewBtnNotification = null;
    viewBtnHistory.setOnClickListener(null);
    viewBtnHistory = null;
    viewBtnAbout.setOnClickListener(null);
    viewBtnAbout = null;
    viewBtnHelp.setOnClickListener(null);
    viewBtnHelp = null;
    viewBtnTopup.setOnClickListener(null);
    viewBtnTopup = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
