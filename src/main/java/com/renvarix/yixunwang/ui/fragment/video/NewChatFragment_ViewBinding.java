/*
 * ButterKnife binding for NewChatFragment. The constructor finds chat_list and heart_layout in the
 * inflated view and assigns them to rcvMessages and mHeartLayout, failing if either is absent or
 * of the wrong type.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.suixinbo.views.customviews.HeartLayout;

public class NewChatFragment_ViewBinding implements Unbinder {
  private NewChatFragment target;

  @UiThread
  public NewChatFragment_ViewBinding(NewChatFragment target, View source) {
    this.target = target;

    target.rcvMessages = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'rcvMessages'", RecyclerView.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on rcvMessages and mHeartLayout after the view is gone rely on
    // these two fields being nulled; a second unbind throws.
    target.rcvMessages = null;
    target.mHeartLayout = null;
  }
}
