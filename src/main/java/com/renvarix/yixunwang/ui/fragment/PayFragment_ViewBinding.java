/*
 * Binds the views of PayFragment's layout to its fields and wires the pay button to onViewCliked,
 * then undoes all of it in unbind. ButterKnife.bind in PayFragment.initViews returns an instance
 * of this class. PayFragment keeps that instance as its Unbinder and calls unbind from
 * onDestroyView, after which the fields are null again.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private PayFragment target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View btnPayView;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the message names the field.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
    target.alipayIcon = Utils.findRequiredViewAsType(source, R.id.alipay_icon, "field 'alipayIcon'", ImageView.class);
    target.alipayCheckbox = Utils.findRequiredViewAsType(source, R.id.alipayCheckbox, "field 'alipayCheckbox'", CheckBox.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RelativeLayout.class);
    target.weChatIcon = Utils.findRequiredViewAsType(source, R.id.weChat_icon, "field 'weChatIcon'", ImageView.class);
    target.weChatCheckbox = Utils.findRequiredViewAsType(source, R.id.weChatCheckbox, "field 'weChatCheckbox'", CheckBox.class);
    target.weChat = Utils.findRequiredViewAsType(source, R.id.weChat, "field 'weChat'", RelativeLayout.class);
    // The pay button is looked up once and used both for the field and for the click listener; the
    // debouncing listener drops clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewCliked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCliked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.orderNumber = null;
    target.courseNameTv = null;
    target.total = null;
    target.five = null;
    target.alipayIcon = null;
    target.alipayCheckbox = null;
    target.alipay = null;
    target.weChatIcon = null;
    target.weChatCheckbox = null;
    target.weChat = null;
    target.btnPay = null;
    target.progressBar = null;

    // Removing the listener stops the view from calling back into the fragment after unbinding.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
