/*
 * Connects the course-details fragment's view fields to the views in its inflated layout, and
 * sends clicks on three of those views to the fragment's onViewOnClick method. The constructor
 * looks up each required view by id and casts it to the field's type. For the three clickable
 * views it also keeps the view in a private field, so that unbind can later remove the listener.
 * unbind clears the fragment's view fields and those listeners, and it can run once per binding: a
 * second call throws IllegalStateException.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;

public class CourseDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private CourseDetailsFragment target;

  /**
   * These three view references are kept apart from the fragment's own fields because unbind sets
   * the fragment's fields to null before it removes the listeners.
   */
  private View goIntoTheClassroomView;

  private View signUpView;

  private View btnRightView;

  @UiThread
  public CourseDetailsFragment_ViewBinding(final CourseDetailsFragment target, View source) {
    this.target = target;

    // Each required lookup throws with a message that includes the quoted description if the id is
    // missing from source or if the view is not of the requested type.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.classHour = Utils.findRequiredViewAsType(source, R.id.class_hour, "field 'classHour'", TextView.class);
    target.registrationNumber = Utils.findRequiredViewAsType(source, R.id.registration_number, "field 'registrationNumber'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The view is fetched as a plain View first so that one reference can be cast into the field
    // and also receive the listener; the description names both the field and the method for error
    // messages.
    View view = Utils.findRequiredView(source, R.id.go_into_the_classroom, "field 'goIntoTheClassroom' and method 'onViewOnClick'");
    target.goIntoTheClassroom = Utils.castView(view, R.id.go_into_the_classroom, "field 'goIntoTheClassroom'", TextView.class);
    goIntoTheClassroomView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // posted back, so a quick double tap calls onViewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler with the clicked view, so the fragment has to
        // tell them apart itself, for example by the view's id.
        target.onViewOnClick(p0);
      }
    });
    target.preferentialPrice = Utils.findRequiredViewAsType(source, R.id.preferential_price, "field 'preferentialPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.customerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customerService'", TextView.class);
    // The local view variable is reused for each clickable view, and each value is saved into its
    // own field before the next lookup.
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onViewOnClick'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'btnRight' and method 'onViewOnClick'");
    target.btnRight = Utils.castView(view, R.id.right_btn, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.liveIn = Utils.findRequiredViewAsType(source, R.id.live_in, "field 'liveIn'", LinearLayout.class);
    target.nextLiveTime = Utils.findRequiredViewAsType(source, R.id.next_live_time, "field 'nextLiveTime'", LinearLayout.class);
    target.buyEntrance = Utils.findRequiredViewAsType(source, R.id.buy_entrance, "field 'buyEntrance'", RelativeLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is copied to a local and then set to null before the fields are cleared, so any
    // later call sees null and throws.
    CourseDetailsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.coverImg = null;
    target.courseName = null;
    target.classHour = null;
    target.registrationNumber = null;
    target.liveTime = null;
    target.rel = null;
    target.tabs = null;
    target.viewPager = null;
    target.goIntoTheClassroom = null;
    target.preferentialPrice = null;
    target.originalPrice = null;
    target.customerService = null;
    target.signUp = null;
    target.btnRight = null;
    target.toolbar = null;
    target.tvToolbar = null;
    target.liveIn = null;
    target.nextLiveTime = null;
    target.buyEntrance = null;
    target.multipleStatusView = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    goIntoTheClassroomView.setOnClickListener(null);
    goIntoTheClassroomView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
