// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links a MessageListFragment to one inflated layout: the constructor fills five view fields and
 * one click handler, and unbind clears them, after which this instance is spent.
 */
public class MessageListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private MessageListFragment target;

  /**
   * Kept only so unbind can take the listener back off the tv_learn_now view.
   */
  private View view2131362457;

  @UiThread
  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException quoting the given description if source
    // lacks the id or the view has another type, so a layout mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.notLoggedIn = Utils.findRequiredViewAsType(source, R.id.not_logged_in, "field 'notLoggedIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_learn_now, "method 'setViewOnClick'");
    view2131362457 = view;
    // DebouncingOnClickListener ignores clicks until a runnable it posts to the main thread has
    // run, so a double tap calls setViewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbar = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.notLoggedIn = null;

    view2131362457.setOnClickListener(null);
    view2131362457 = null;
  }
}
