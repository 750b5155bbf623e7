/*
 * ButterKnife binding for StudentILiveMobileFragment. The constructor looks up 27 views by id in
 * the inflated layout and stores each in a field of the fragment, and unbind clears the same 27
 * fields. findRequiredView and findRequiredViewAsType fail when an id is missing from the layout
 * or, for the typed call, names a view of another class, so a layout change that drops or retypes
 * one of these ids breaks binding. unbind drops the target first, so calling it twice throws
 * IllegalStateException.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.suixinbo.views.customviews.HeartLayout;
import com.renvarix.yixunwang.widget.CircleIndicator;
import com.renvarix.yixunwang.widget.LiveRoomQaView;

public class StudentILiveMobileFragment_ViewBinding implements Unbinder {
  private StudentILiveMobileFragment target;

  @UiThread
  public StudentILiveMobileFragment_ViewBinding(StudentILiveMobileFragment target, View source) {
    this.target = target;

    target.ibLiveClose = Utils.findRequiredViewAsType(source, R.id.ib_live_close, "field 'ibLiveClose'", ImageButton.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFlower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'tvFlower'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
    target.ibHandUp = Utils.findRequiredViewAsType(source, R.id.ib_hand_up, "field 'ibHandUp'", ImageButton.class);
    target.ibShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    target.ibFile = Utils.findRequiredViewAsType(source, R.id.ib_file, "field 'ibFile'", ImageButton.class);
    target.ibResize = Utils.findRequiredViewAsType(source, R.id.ib_resize, "field 'ibResize'", ImageButton.class);
    target.ibSwitchCamera = Utils.findRequiredViewAsType(source, R.id.ib_switch_camera, "field 'ibSwitchCamera'", ImageButton.class);
    target.rcvMessages = Utils.findRequiredViewAsType(source, R.id.rcv_messages, "field 'rcvMessages'", RecyclerView.class);
    target.rvSelfInfo = Utils.findRequiredViewAsType(source, R.id.rv_self_info, "field 'rvSelfInfo'", RelativeLayout.class);
    // The id is rcv_handups, plural, while the field is rcvHandup.
    target.rcvHandup = Utils.findRequiredViewAsType(source, R.id.rcv_handups, "field 'rcvHandup'", RecyclerView.class);
    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageButton.class);
    target.ibQa = Utils.findRequiredViewAsType(source, R.id.ib_qa, "field 'ibQa'", ImageButton.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
    target.lrqa = Utils.findRequiredViewAsType(source, R.id.lrqa, "field 'lrqa'", LiveRoomQaView.class);
    // vMask is bound untyped, so any view class can carry the v_mask id.
    target.vMask = Utils.findRequiredView(source, R.id.v_mask, "field 'vMask'");
    target.ibDownMic = Utils.findRequiredViewAsType(source, R.id.ib_down_mic, "field 'ibDownMic'", ImageButton.class);
    // Several fields are bound to ids with unrelated names: ibCall to give_a_like, and below
    // etContent to msg, tvSend to send and vpEmotions to vp, so search the layout by id, not by
    // field name.
    target.ibCall = Utils.findRequiredViewAsType(source, R.id.give_a_like, "field 'ibCall'", ImageButton.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.msg, "field 'etContent'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'tvSend'", TextView.class);
    target.cbSmile = Utils.findRequiredViewAsType(source, R.id.cb_smile, "field 'cbSmile'", CheckBox.class);
    target.vpEmotions = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vpEmotions'", ViewPager.class);
    target.cIndicator = Utils.findRequiredViewAsType(source, R.id.c_indicator, "field 'cIndicator'", CircleIndicator.class);
    target.llEmotionContainer = Utils.findRequiredViewAsType(source, R.id.ll_emotion_container, "field 'llEmotionContainer'", LinearLayout.class);
    target.rlDrag = Utils.findRequiredViewAsType(source, R.id.rl_drag, "field 'rlDrag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentILiveMobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // touching the fragment again.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so any new binding belongs in both
    // lists.
    target.ibLiveClose = null;
    target.rivAvatar = null;
    target.tvName = null;
    target.tvFlower = null;
    target.tvMemberNum = null;
    target.ibHandUp = null;
    target.ibShare = null;
    target.ibFile = null;
    target.ibResize = null;
    target.ibSwitchCamera = null;
    target.rcvMessages = null;
    target.rvSelfInfo = null;
    target.rcvHandup = null;
    target.ibMessage = null;
    target.ibQa = null;
    target.mHeartLayout = null;
    target.lrqa = null;
    target.vMask = null;
    target.ibDownMic = null;
    target.ibCall = null;
    target.etContent = null;
    target.tvSend = null;
    target.cbSmile = null;
    target.vpEmotions = null;
    target.cIndicator = null;
    target.llEmotionContainer = null;
    target.rlDrag = null;
  }
}
