/*
 * Binds AccountInfoFragment's annotated view fields to views in the inflated layout and later
 * releases them. ButterKnife.bind in the fragment's onCreateView builds this object, and the
 * fragment's onDestroyView calls unbind.
 */
package com.dravibex.itv.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  private AccountInfoFragment target;

  @UiThread
  public AccountInfoFragment_ViewBinding(AccountInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and casts it; a missing view or a wrong
    // type throws at bind time, and the message names the quoted field.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", MyTextViewOpenSans.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", MyTextViewOpenSans.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", MyTextViewOpenSans.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", MyTextViewOpenSans.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", MyTextViewOpenSans.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressLoading'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of passing quietly; each bind
    // expects exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvFullName = null;
    target.tvBalance = null;
    target.txtAccount = null;
    target.txtMobile = null;
    target.txtEmail = null;
    target.progressLoading = null;
  }
}
