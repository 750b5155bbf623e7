/*
 * Binds StudentILivePCFragment's view fields to views found by resource id in a given root, and
 * clears them again on unbind. The constructor fills every field at once and fails fast if a view
 * is absent or of the wrong type. unbind nulls the same fields and drops the held fragment, so a
 * second unbind is rejected.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.CircleIndicator;
import com.renvarix.yixunwang.widget.LiveRoomRightToolbar;
import com.renvarix.yixunwang.widget.MarqueeTextView;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;
import com.tencent.boardsdk.board.WhiteboardView;

public class StudentILivePCFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private StudentILivePCFragment target;

  @UiThread
  public StudentILivePCFragment_ViewBinding(StudentILivePCFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helpers, which throw IllegalStateException
    // naming the quoted field when the id is missing from source or the view cannot be cast to the
    // given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MarqueeTextView.class);
    target.wbv = Utils.findRequiredViewAsType(source, R.id.wbv, "field 'wbv'", WhiteboardView.class);
    target.llToolBar = Utils.findRequiredViewAsType(source, R.id.ll_tool_bar, "field 'llToolBar'", LinearLayout.class);
    target.rlVideoRoot = Utils.findRequiredViewAsType(source, R.id.rl_video_root, "field 'rlVideoRoot'", RelativeLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // Ids and field names do not always match: online_number fills tvOnlineStatistic, msg fills
    // etContent and send fills tvSend.
    target.tvOnlineStatistic = Utils.findRequiredViewAsType(source, R.id.online_number, "field 'tvOnlineStatistic'", TextView.class);
    // Two ViewPagers are bound: viewpager becomes vpContent here, and vp becomes vpEmotions
    // further down.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpContent'", ViewPager.class);
    target.llProduceMessage = Utils.findRequiredViewAsType(source, R.id.ll_produce_message, "field 'llProduceMessage'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.giveALike = Utils.findRequiredViewAsType(source, R.id.give_a_like, "field 'giveALike'", ImageButton.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.msg, "field 'etContent'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'tvSend'", TextView.class);
    target.cbSmile = Utils.findRequiredViewAsType(source, R.id.cb_smile, "field 'cbSmile'", CheckBox.class);
    target.vpEmotions = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vpEmotions'", ViewPager.class);
    target.cIndicator = Utils.findRequiredViewAsType(source, R.id.c_indicator, "field 'cIndicator'", CircleIndicator.class);
    target.llEmotionContainer = Utils.findRequiredViewAsType(source, R.id.ll_emotion_container, "field 'llEmotionContainer'", LinearLayout.class);
    target.lrrToolbar = Utils.findRequiredViewAsType(source, R.id.lrr_toolbar, "field 'lrrToolbar'", LiveRoomRightToolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // vHeader is looked up as a plain View, so no type check is made for it.
    target.vHeader = Utils.findRequiredView(source, R.id.v_header, "field 'vHeader'");
    target.tvSwitchVideo = Utils.findRequiredViewAsType(source, R.id.tv_switch_video, "field 'tvSwitchVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentILivePCFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, releasing the fragment's view references;
    // keep this list in step with the constructor when a view is added or removed.
    target.ivBack = null;
    target.tvTitle = null;
    target.wbv = null;
    target.llToolBar = null;
    target.rlVideoRoot = null;
    target.tabs = null;
    target.tvOnlineStatistic = null;
    target.vpContent = null;
    target.llProduceMessage = null;
    target.llChat = null;
    target.giveALike = null;
    target.etContent = null;
    target.tvSend = null;
    target.cbSmile = null;
    target.vpEmotions = null;
    target.cIndicator = null;
    target.llEmotionContainer = null;
    target.lrrToolbar = null;
    target.llContent = null;
    target.vHeader = null;
    target.tvSwitchVideo = null;
  }
}
