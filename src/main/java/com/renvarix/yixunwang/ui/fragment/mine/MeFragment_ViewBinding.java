/*
 * Connects MeFragment's @BindView fields and its onViewClicked method to the views of the inflated
 * layout. The constructor finds each required view by id, casts it to the field's type and puts a
 * DebouncingOnClickListener on eight rows that forwards to onViewClicked. Each clicked view is
 * kept in a field so unbind can detach its listener. unbind clears the fragment's fields and all
 * eight listeners, and it may run only once.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.renvarix.yixunwang.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard against a second call.
   */
  private MeFragment target;

  /**
   * Each of these eight fields keeps one clicked view so unbind can remove its listener without
   * looking it up again.
   */
  private View view2131297376;

  private View view2131296853;

  private View view2131296852;

  private View view2131297016;

  private View view2131296845;

  private View view2131296850;

  private View view2131296855;

  private View view2131296857;

  /**
   * Each required lookup throws if the id is missing from the layout, and the quoted description
   * names the field or method in that error.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.osv = Utils.findRequiredViewAsType(source, R.id.osv, "field 'osv'", ObservableScrollView.class);
    target.LoginInfo = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'LoginInfo'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, then cast into the field
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_info, "field 'userInfo' and method 'onViewClicked'");
    target.userInfo = Utils.castView(view, R.id.user_info, "field 'userInfo'", RelativeLayout.class);
    view2131297376 = view;
    // The debouncing listener ignores rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'head'", SimpleDraweeView.class);
    target.nikeName = Utils.findRequiredViewAsType(source, R.id.nike_name, "field 'nikeName'", TextView.class);
    target.loginTime = Utils.findRequiredViewAsType(source, R.id.login_time, "field 'loginTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_question_bank_rel, "field 'myQuestionBankRel' and method 'onViewClicked'");
    target.myQuestionBankRel = Utils.castView(view, R.id.my_question_bank_rel, "field 'myQuestionBankRel'", RelativeLayout.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_message_rel, "field 'myMessageRel' and method 'onViewClicked'");
    target.myMessageRel = Utils.castView(view, R.id.my_message_rel, "field 'myMessageRel'", RelativeLayout.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_courses, "field 'rlCourses' and method 'onViewClicked'");
    target.rlCourses = Utils.castView(view, R.id.rl_courses, "field 'rlCourses'", RelativeLayout.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No cast is needed because vTop is declared as a plain View.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    // This row and the three that follow are only click targets and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.my_live_rel, "method 'onViewClicked'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_medal_rel, "method 'onViewClicked'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_rel, "method 'onViewClicked'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_task_rel, "method 'onViewClicked'");
    view2131296857 = view;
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
    MeFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment no longer holds on to views after its layout is
    // gone.
    target.osv = null;
    target.LoginInfo = null;
    target.userInfo = null;
    target.head = null;
    target.nikeName = null;
    target.loginTime = null;
    target.myQuestionBankRel = null;
    target.myMessageRel = null;
    target.rlCourses = null;
    target.vTop = null;

    // Detaches each listener so the views no longer call back into the fragment.
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
