/*
 * Links CourseDetailsFragment's layout to its fields and click handling. The constructor looks up
 * each view and stores it in the fragment. It also gives six views a debouncing listener that all
 * forward to the single method onViewOnClick, so that method has to work out which view was tapped
 * from the View it receives. The clickable views are kept in this binding so that unbind() can
 * remove their listeners as well as null every view field. unbind() may run only once.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer;
import com.renvarix.yixunwang.widget.PagerSlidingTabStrip;

import pl.droidsonroids.gif.GifImageView;

public class CourseDetailsFragment_ViewBinding implements Unbinder {
  private CourseDetailsFragment target;

  /**
   * Each of these six fields holds one clickable view, kept only so unbind() can detach its
   * listener.
   */
  private View view2131296690;

  private View view2131296598;

  private View view2131296479;

  private View view2131297077;

  private View view2131296710;

  private View view2131296713;

  @UiThread
  public CourseDetailsFragment_ViewBinding(final CourseDetailsFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because those views have to be stored and given
    // a listener, not just assigned.
    View view;
    target.llToolBar = Utils.findRequiredViewAsType(source, R.id.ll_tool_bar, "field 'llToolBar'", LinearLayout.class);
    // The lookup and the cast are separate steps here, so the view is also available to store and
    // to give a listener; the message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewOnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296690 = view;
    // The debouncing listener drops repeated clicks that come in quick succession before passing
    // one on to onViewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
    // Views that are only displayed get a single find-and-cast call, and any missing id or wrong
    // type throws at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.svp = Utils.findRequiredViewAsType(source, R.id.svp, "field 'svp'", SuperVideoPlayer.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.classHour = Utils.findRequiredViewAsType(source, R.id.class_hour, "field 'classHour'", TextView.class);
    target.registrationNumber = Utils.findRequiredViewAsType(source, R.id.registration_number, "field 'registrationNumber'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.go_into_the_classroom, "field 'goIntoTheClassroom' and method 'onViewOnClick'");
    target.goIntoTheClassroom = Utils.castView(view, R.id.go_into_the_classroom, "field 'goIntoTheClassroom'", TextView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
    target.preferentialPrice = Utils.findRequiredViewAsType(source, R.id.preferential_price, "field 'preferentialPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_service, "field 'customerService' and method 'onViewOnClick'");
    target.customerService = Utils.castView(view, R.id.customer_service, "field 'customerService'", TextView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onViewOnClick'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", TextView.class);
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
    // The layout id iv_right1 is stored in the field ivRight; the message passed on uses the field
    // name.
    view = Utils.findRequiredView(source, R.id.iv_right1, "field 'ivRight' and method 'onViewOnClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right1, "field 'ivRight'", ImageView.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
    target.liveIn = Utils.findRequiredViewAsType(source, R.id.live_in, "field 'liveIn'", LinearLayout.class);
    target.nextLiveTime = Utils.findRequiredViewAsType(source, R.id.next_live_time, "field 'nextLiveTime'", LinearLayout.class);
    target.buyEntrance = Utils.findRequiredViewAsType(source, R.id.buy_entrance, "field 'buyEntrance'", RelativeLayout.class);
    // Both the status view and the GIF view are plain library widgets found by id; they get no
    // listener.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifimageview, "field 'gifImageView'", GifImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // The share button is bound only for its click and has no field on the fragment, so only this
    // binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.iv_share1, "method 'onViewOnClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsFragment target = this.target;
    // Nulling target before clearing fields means a repeated unbind() throws rather than running
    // this again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled, so the fragment no longer holds the
    // destroyed view hierarchy.
    target.llToolBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.coverImg = null;
    target.svp = null;
    target.rlTop = null;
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
    target.ivRight = null;
    target.liveIn = null;
    target.nextLiveTime = null;
    target.buyEntrance = null;
    target.multipleStatusView = null;
    target.gifImageView = null;
    target.rlBottom = null;

    // The listeners refer to target, so they are detached before the stored views are dropped;
    // otherwise the views would keep the fragment reachable.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
