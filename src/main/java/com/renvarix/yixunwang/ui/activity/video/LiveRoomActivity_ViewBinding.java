/*
 * Connects the live-room screen's view fields to views in its layout, and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * takes any root view. Each lookup throws, naming the field, if its id is missing or the view has
 * the wrong class, so binding stops at the first absent view. unbind() drops the stored activity
 * before nulling every field, so a second call throws instead of repeating.
 */
package com.renvarix.yixunwang.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.CircleIndicator;
import com.renvarix.yixunwang.widget.LiveRoomQaView;

public class LiveRoomActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. The constructor sets it and unbind() clears it, and
     * unbind() uses null here to detect a repeated call.
     */
    private LiveRoomActivity target;

    @UiThread
    public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs; otherwise the lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
        this.target = target;

        // Each lookup passes a description that names the target field, and the library puts it in
        // the exception thrown when the id is absent or the view cannot be cast to the given
        // class.
        target.ivLiveClose = Utils.findRequiredViewAsType(source, R.id.ib_live_close, "field 'ivLiveClose'", ImageView.class);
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
        target.llChatRoot = Utils.findRequiredViewAsType(source, R.id.ll_chat_root, "field 'llChatRoot'", LinearLayout.class);
        target.rvSelfInfo = Utils.findRequiredViewAsType(source, R.id.rv_self_info, "field 'rvSelfInfo'", RelativeLayout.class);
        target.rcvHandups = Utils.findRequiredViewAsType(source, R.id.rcv_handups, "field 'rcvHandups'", RecyclerView.class);
        target.llBottomControl = Utils.findRequiredViewAsType(source, R.id.ll_bottom_control, "field 'llBottomControl'", LinearLayout.class);
        target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageButton.class);
        target.ibQa = Utils.findRequiredViewAsType(source, R.id.ib_qa, "field 'ibQa'", ImageButton.class);
        target.lrqa = Utils.findRequiredViewAsType(source, R.id.lrqa, "field 'lrqa'", LiveRoomQaView.class);
        // findRequiredView only checks that the view exists and leaves vMask a plain View; vBg
        // further down is bound the same way.
        target.vMask = Utils.findRequiredView(source, R.id.v_mask, "field 'vMask'");
        target.llEmotionContainer = Utils.findRequiredViewAsType(source, R.id.ll_emotion_container, "field 'llEmotionContainer'", LinearLayout.class);
        target.llProduceMessage = Utils.findRequiredViewAsType(source, R.id.ll_produce_message, "field 'llProduceMessage'", LinearLayout.class);
        // Here and for etContent, tvSend and vpEmotion, the field name does not match the id
        // (give_a_like, msg, send, vp). An error message gives the field name, so look up the
        // matching id in this file.
        target.ibCall = Utils.findRequiredViewAsType(source, R.id.give_a_like, "field 'ibCall'", ImageButton.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.msg, "field 'etContent'", EditText.class);
        target.cbSmile = Utils.findRequiredViewAsType(source, R.id.cb_smile, "field 'cbSmile'", CheckBox.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'tvSend'", TextView.class);
        target.vpEmotion = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vpEmotion'", ViewPager.class);
        target.cIndicator = Utils.findRequiredViewAsType(source, R.id.c_indicator, "field 'cIndicator'", CircleIndicator.class);
        target.vBg = Utils.findRequiredView(source, R.id.iv_bg, "field 'vBg'");
        target.rlDrag = Utils.findRequiredViewAsType(source, R.id.rl_drag, "field 'rlDrag'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveRoomActivity target = this.target;
        // A null target means unbind() already ran. Clearing the reference before the fields makes
        // every later call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references into the view hierarchy; any of these fields read
        // after this point is null.
        target.ivLiveClose = null;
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
        target.llChatRoot = null;
        target.rvSelfInfo = null;
        target.rcvHandups = null;
        target.llBottomControl = null;
        target.ibMessage = null;
        target.ibQa = null;
        target.lrqa = null;
        target.vMask = null;
        target.llEmotionContainer = null;
        target.llProduceMessage = null;
        target.ibCall = null;
        target.etContent = null;
        target.cbSmile = null;
        target.tvSend = null;
        target.vpEmotion = null;
        target.cIndicator = null;
        target.vBg = null;
        target.rlDrag = null;
    }
}
