// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LiveQuestionsAndAnswersFragment_ViewBinding implements Unbinder {
  private LiveQuestionsAndAnswersFragment target;

  @UiThread
  public LiveQuestionsAndAnswersFragment_ViewBinding(LiveQuestionsAndAnswersFragment target,
      View source) {
    this.target = target;

    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveQuestionsAndAnswersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionList = null;
  }
}
