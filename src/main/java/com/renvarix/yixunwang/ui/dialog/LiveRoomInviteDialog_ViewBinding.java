/*
 * Assigns the eight view fields of LiveRoomInviteDialog from a root view and later clears them.
 * The constructor resolves each field by resource id and expected type. unbind sets every field
 * back to null and drops the target, so one binding object serves a single bind and unbind cycle.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.yixunwang.R;

public class LiveRoomInviteDialog_ViewBinding implements Unbinder {
  private LiveRoomInviteDialog target;

  @UiThread
  public LiveRoomInviteDialog_ViewBinding(LiveRoomInviteDialog target) {
    // The one-argument form searches the dialog's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomInviteDialog_ViewBinding(LiveRoomInviteDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rivAvatarFrom = Utils.findRequiredViewAsType(source, R.id.riv_avatar_from, "field 'rivAvatarFrom'", RoundedImageView.class);
    target.tvNickNameFrom = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_from, "field 'tvNickNameFrom'", TextView.class);
    target.tvInviteStatus = Utils.findRequiredViewAsType(source, R.id.tv_invite_status, "field 'tvInviteStatus'", TextView.class);
    target.rivAvatarTo = Utils.findRequiredViewAsType(source, R.id.riv_avatar_to, "field 'rivAvatarTo'", RoundedImageView.class);
    target.tvNickNameTo = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_to, "field 'tvNickNameTo'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomInviteDialog target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rivAvatarFrom = null;
    target.tvNickNameFrom = null;
    target.tvInviteStatus = null;
    target.rivAvatarTo = null;
    target.tvNickNameTo = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
