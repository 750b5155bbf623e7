/*
 * Connects a PersonalDataFragment to its inflated layout. The constructor looks up each required
 * view by resource id inside the given source view, casts it, and stores it in the fragment's
 * fields. For seven row views it also installs a debouncing click listener that forwards to the
 * fragment's onViewClicked. The binder keeps its own references to those seven clickable views so
 * unbind can detach their listeners later. Construction and unbind run once each, in that order:
 * unbind nulls every field the constructor set, detaches the listeners and drops the target, so a
 * second call fails.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.renvarix.yixunwang.R;

public class PersonalDataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. It is set in the constructor and nulled by unbind, and that
   * null value also marks the binder as already unbound.
   */
  private PersonalDataFragment target;

  /**
   * Clickable views that got listeners, kept here only so unbind can remove those listeners. They
   * are the same objects as the matching fragment fields, which unbind nulls first.
   */
  private View editHeadRelView;
  private View editSexRelView;
  private View editBirthdayRelView;
  private View editAddressRelView;
  private View editBindingMobileRelView;
  private View reCodeView;
  private View btnRightView;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is missing from source, and the
   * cast helpers throw if a view has the wrong type; the quoted description names which binding
   * failed.
   */
  @UiThread
  public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'userHeaderImg'", SimpleDraweeView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    // A view that also takes a click handler is fetched untyped and then cast for the field. The
    // same object is kept in the binder so unbind can still reach it after the fragment field is
    // cleared.
    View view;
    view = Utils.findRequiredView(source, R.id.edit_head_rel, "field 'editHeadRel' and method 'onViewClicked'");
    target.editHeadRel = Utils.castView(view, R.id.edit_head_rel, "field 'editHeadRel'", RelativeLayout.class);
    editHeadRelView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap reaches onViewClicked once. All seven rows share that one handler, which
    // tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.editNameTv = Utils.findRequiredViewAsType(source, R.id.edit_name_tv, "field 'editNameTv'", EditText.class);
    target.editNameRel = Utils.findRequiredViewAsType(source, R.id.edit_name_rel, "field 'editNameRel'", RelativeLayout.class);
    target.radioM = Utils.findRequiredViewAsType(source, R.id.radio_m, "field 'radioM'", RadioButton.class);
    target.radioW = Utils.findRequiredViewAsType(source, R.id.radio_w, "field 'radioW'", RadioButton.class);
    target.radGroup = Utils.findRequiredViewAsType(source, R.id.rad_group, "field 'radGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.edit_sex_rel, "field 'editSexRel' and method 'onViewClicked'");
    target.editSexRel = Utils.castView(view, R.id.edit_sex_rel, "field 'editSexRel'", RelativeLayout.class);
    editSexRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_birthday_rel, "field 'editBirthdayRel' and method 'onViewClicked'");
    target.editBirthdayRel = Utils.castView(view, R.id.edit_birthday_rel, "field 'editBirthdayRel'", RelativeLayout.class);
    editBirthdayRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_address_rel, "field 'editAddressRel' and method 'onViewClicked'");
    target.editAddressRel = Utils.castView(view, R.id.edit_address_rel, "field 'editAddressRel'", RelativeLayout.class);
    editAddressRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_binding_mobile_rel, "field 'editBindingMobileRel' and method 'onViewClicked'");
    target.editBindingMobileRel = Utils.castView(view, R.id.edit_binding_mobile_rel, "field 'editBindingMobileRel'", RelativeLayout.class);
    editBindingMobileRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field tv_zipcode is bound to the layout id zipcode, so the field name and the id differ
    // here.
    target.tv_zipcode = Utils.findRequiredViewAsType(source, R.id.zipcode, "field 'tv_zipcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_code, "field 'reCode' and method 'onViewClicked'");
    target.reCode = Utils.castView(view, R.id.re_code, "field 'reCode'", RelativeLayout.class);
    reCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.rlLoginRoot = Utils.findRequiredViewAsType(source, R.id.rl_login_root, "field 'rlLoginRoot'", LinearLayout.class);
    // btnRight is bound to the layout id right_text, not to an id named after the field.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.right_text, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases the fragment's view references and click listeners. Any subclass that overrides this
   * must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDataFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so the binder stops holding the fragment.
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.userHeaderImg = null;
    target.linearlayout = null;
    target.editHeadRel = null;
    target.editNameTv = null;
    target.editNameRel = null;
    target.radioM = null;
    target.radioW = null;
    target.radGroup = null;
    target.editSexRel = null;
    target.birthdayTv = null;
    target.editBirthdayRel = null;
    target.addressTv = null;
    target.editAddressRel = null;
    target.mobileTv = null;
    target.editBindingMobileRel = null;
    target.tv_zipcode = null;
    target.reCode = null;
    target.scrollview = null;
    target.rlLoginRoot = null;
    target.btnRight = null;

    // Listeners are detached through the binder's own copies because the fragment fields were
    // nulled above. Without this, each listener's captured target would stay reachable from its
    // view.
    editHeadRelView.setOnClickListener(null);
    editHeadRelView = null;
    editSexRelView.setOnClickListener(null);
    editSexRelView = null;
    editBirthdayRelView.setOnClickListener(null);
    editBirthdayRelView = null;
    editAddressRelView.setOnClickListener(null);
    editAddressRelView = null;
    editBindingMobileRelView.setOnClickListener(null);
    editBindingMobileRelView = null;
    reCodeView.setOnClickListener(null);
    reCodeView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
