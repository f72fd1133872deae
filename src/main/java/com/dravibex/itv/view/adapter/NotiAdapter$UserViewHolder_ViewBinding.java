/*
 * Wires the four view fields of a NotiAdapter.UserViewHolder to views found by id in the row
 * layout: the clickable item layout and three MyTextViewOpenSans text views. It clears them on
 * unbind, which empties the stored holder reference before nulling the fields, so a second call
 * throws IllegalStateException.
 */
package com.dravibex.itv.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravibex.itv.R;
import com.dravibex.itv.config.MyTextViewOpenSans;

public class NotiAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private NotiAdapter.UserViewHolder target;

  @UiThread
  public NotiAdapter$UserViewHolder_ViewBinding(NotiAdapter.UserViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    // The lookup also checks the class, so the layout must use MyTextViewOpenSans here rather than
    // a plain TextView.
    target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", MyTextViewOpenSans.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", MyTextViewOpenSans.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", MyTextViewOpenSans.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.txtNoti = null;
    target.txtTime = null;
    target.txtTitle = null;
  }
}
