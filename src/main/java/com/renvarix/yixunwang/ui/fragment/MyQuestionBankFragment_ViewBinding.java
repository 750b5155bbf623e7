// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyQuestionBankFragment_ViewBinding implements Unbinder {
  private MyQuestionBankFragment target;

  private View view2131362488;

  private View view2131362489;

  @UiThread
  public MyQuestionBankFragment_ViewBinding(final MyQuestionBankFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.my_record, "field 'myRecord' and method 'onViewClicked'");
    target.myRecord = Utils.castView(view, R.id.my_record, "field 'myRecord'", TextView.class);
    view2131362488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appraisal_report, "field 'appraisalReport' and method 'onViewClicked'");
    target.appraisalReport = Utils.castView(view, R.id.appraisal_report, "field 'appraisalReport'", TextView.class);
    view2131362489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionBankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.myRecord = null;
    target.appraisalReport = null;

    view2131362488.setOnClickListener(null);
    view2131362488 = null;
    view2131362489.setOnClickListener(null);
    view2131362489 = null;
  }
}
