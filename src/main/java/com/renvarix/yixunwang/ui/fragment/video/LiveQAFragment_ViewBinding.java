/*
 * ButterKnife binding for LiveQAFragment. The constructor finds question_list in the inflated view
 * and assigns it to questionList, failing if the view is absent or not a RecyclerView; unbind
 * nulls that field and drops the target, so a second unbind throws IllegalStateException.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class LiveQAFragment_ViewBinding implements Unbinder {
  private LiveQAFragment target;

  @UiThread
  public LiveQAFragment_ViewBinding(LiveQAFragment target, View source) {
    this.target = target;

    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveQAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionList = null;
  }
}
