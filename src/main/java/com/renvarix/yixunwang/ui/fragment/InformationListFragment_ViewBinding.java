// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the RecyclerView with id swipe_target and its SwipeToLoadLayout into the fragment; no
 * clicks are wired.
 */
public class InformationListFragment_ViewBinding implements Unbinder {
  private InformationListFragment target;

  @UiThread
  public InformationListFragment_ViewBinding(InformationListFragment target, View source) {
    this.target = target;

    // Both views are required. A missing id or another class throws IllegalStateException before
    // the fragment can use them.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationListFragment target = this.target;
    // A second call throws because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
