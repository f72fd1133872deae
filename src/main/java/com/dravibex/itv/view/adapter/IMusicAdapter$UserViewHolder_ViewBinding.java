/*
 * Wires the four view fields of an IMusicAdapter.UserViewHolder to views in its row layout and
 * clears them again, as a ButterKnife Unbinder. The constructor looks up each view by id under the
 * source view. unbind nulls the stored holder before clearing its fields, so the binding can be
 * undone only once.
 */
package com.dravibex.itv.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravibex.itv.R;

public class IMusicAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private IMusicAdapter.UserViewHolder target;

  @UiThread
  public IMusicAdapter$UserViewHolder_ViewBinding(IMusicAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.txtMusicCode = Utils.findRequiredViewAsType(source, R.id.txt_music_code, "field 'txtMusicCode'", TextView.class);
    target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.txt_music_name, "field 'txtMusicName'", TextView.class);
    target.txtMusicSinger = Utils.findRequiredViewAsType(source, R.id.txt_music_singer, "field 'txtMusicSinger'", TextView.class);
    target.imgVote = Utils.findRequiredViewAsType(source, R.id.img_vote, "field 'imgVote'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMusicAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMusicCode = null;
    target.txtMusicName = null;
    target.txtMusicSinger = null;
    target.imgVote = null;
  }
}
