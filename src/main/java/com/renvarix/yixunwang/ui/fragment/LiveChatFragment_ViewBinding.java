// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.suixinbo.views.customviews.HeartLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LiveChatFragment_ViewBinding implements Unbinder {
  private LiveChatFragment target;

  private View view2131362035;

  private View view2131362042;

  @UiThread
  public LiveChatFragment_ViewBinding(final LiveChatFragment target, View source) {
    this.target = target;

    View view;
    target.mMessagesView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mMessagesView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.give_a_like, "field 'giveALike' and method 'onViewClicked'");
    target.giveALike = Utils.castView(view, R.id.give_a_like, "field 'giveALike'", ImageButton.class);
    view2131362035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessagesView = null;
    target.giveALike = null;
    target.msg = null;
    target.send = null;
    target.mHeartLayout = null;

    view2131362035.setOnClickListener(null);
    view2131362035 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
  }
}
