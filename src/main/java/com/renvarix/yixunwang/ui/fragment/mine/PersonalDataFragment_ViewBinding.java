/*
 * Connects PersonalDataFragment's view fields to views found under a root view, routes clicks on
 * eight of those views to the fragment's single onViewClicked handler, and undoes both in unbind.
 * The constructor looks up each view by resource id, casts it to the type of the fragment field
 * and stores it there. Views that also take a click handler are kept in this class's own fields so
 * that unbind can detach their listeners. The constructor must run once with the inflated layout
 * before the fragment reads its fields, and unbind may then be called only once.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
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

public class PersonalDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PersonalDataFragment target;

  /**
   * This and the seven fields below each hold one clickable view found in the constructor. They
   * exist only so unbind can clear that view's listener, because by then the fragment's own field
   * has already been nulled.
   */
  private View view2131296522;

  private View view2131296523;

  private View view2131296525;

  private View view2131296519;

  private View view2131296517;

  private View view2131296518;

  private View view2131296971;

  private View view2131297009;

  @UiThread
  public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Finding it first as a plain View lets the
    // same instance be cast into the fragment's typed field and also kept here for listener
    // removal.
    View view;
    // The lookup throws when the id is missing under source or the view has the wrong class, so no
    // field is silently left null. The quoted text only names the field in that error.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'userHeaderImg'", SimpleDraweeView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_head_rel, "field 'editHeadRel' and method 'onViewClicked'");
    target.editHeadRel = Utils.castView(view, R.id.edit_head_rel, "field 'editHeadRel'", RelativeLayout.class);
    view2131296522 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners forward to the same onViewClicked and pass the clicked view, so the
        // fragment must tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_name_rel, "field 'editNameRel' and method 'onViewClicked'");
    target.editNameRel = Utils.castView(view, R.id.edit_name_rel, "field 'editNameRel'", RelativeLayout.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_sex_rel, "field 'editSexRel' and method 'onViewClicked'");
    target.editSexRel = Utils.castView(view, R.id.edit_sex_rel, "field 'editSexRel'", RelativeLayout.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_birthday_rel, "field 'editBirthdayRel' and method 'onViewClicked'");
    target.editBirthdayRel = Utils.castView(view, R.id.edit_birthday_rel, "field 'editBirthdayRel'", RelativeLayout.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_address_rel, "field 'editAddressRel' and method 'onViewClicked'");
    target.editAddressRel = Utils.castView(view, R.id.edit_address_rel, "field 'editAddressRel'", RelativeLayout.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_binding_mobile_rel, "field 'editBindingMobileRel' and method 'onViewClicked'");
    target.editBindingMobileRel = Utils.castView(view, R.id.edit_binding_mobile_rel, "field 'editBindingMobileRel'", RelativeLayout.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_code, "field 'reCode' and method 'onViewClicked'");
    target.reCode = Utils.castView(view, R.id.re_code, "field 'reCode'", RelativeLayout.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.rlLoginRoot = Utils.findRequiredViewAsType(source, R.id.rl_login_root, "field 'rlLoginRoot'", LinearLayout.class);
    // Unlike the other clickable rows, id right_text binds to the field btnRight and is cast to
    // TextView rather than RelativeLayout.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.right_text, "field 'btnRight'", TextView.class);
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZipCode = Utils.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'tvZipCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so the guard
    // below rejects any later call.
    PersonalDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references into the destroyed view tree.
    // Fragment code that reads these fields after unbind sees null.
    target.tvToolbar = null;
    target.toolbar = null;
    target.userHeaderImg = null;
    target.linearlayout = null;
    target.editHeadRel = null;
    target.tvNickName = null;
    target.editNameRel = null;
    target.editSexRel = null;
    target.tvSex = null;
    target.birthdayTv = null;
    target.editBirthdayRel = null;
    target.addressTv = null;
    target.editAddressRel = null;
    target.mobileTv = null;
    target.editBindingMobileRel = null;
    target.reCode = null;
    target.scrollview = null;
    target.rlLoginRoot = null;
    target.btnRight = null;
    target.tvZipCode = null;

    // Listeners are removed through the retained references, since the fragment fields were just
    // nulled. This stops the anonymous listeners, which capture target, from keeping the fragment
    // reachable through its old views.
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
  }
}
