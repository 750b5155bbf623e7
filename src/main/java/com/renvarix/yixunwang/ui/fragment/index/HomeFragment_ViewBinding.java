/*
 * Connects HomeFragment's sixteen view fields to the views with matching ids, and sends clicks on
 * seven other views to its one onViewClicked handler. Each clickable view is kept in a field so
 * unbind can remove its listener. unbind then clears the fragment's fields and these references.
 * The constructor needs an inflated layout, because every lookup is required and throws when an id
 * is missing, and unbind may run only once.
 */
package com.renvarix.yixunwang.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.LimitScrollerView;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove their click listeners; these views are not bound into any field
   * of the fragment.
   */
  private View homeHotLinView;
  private View homeNewLinView;
  private View homeLiveLinView;
  private View recommendedMoreView;
  private View recommendedCourseMoreView;
  private View informationMoreView;
  private View limitYugaoView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view found below.
    View view;
    // Each lookup casts the found view to the field's type; the quoted text names the field in the
    // exception thrown when the view is missing.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llModule2Root = Utils.findRequiredViewAsType(source, R.id.ll_module_course_types, "field 'llModule2Root'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.linePublicClass = Utils.findRequiredViewAsType(source, R.id.line_public_class, "field 'linePublicClass'", LinearLayout.class);
    target.publicClassist = Utils.findRequiredViewAsType(source, R.id.public_class_list, "field 'publicClassist'", RecyclerView.class);
    target.lineRecommendedCourse = Utils.findRequiredViewAsType(source, R.id.line_recommended_course, "field 'lineRecommendedCourse'", LinearLayout.class);
    target.rcvCourses = Utils.findRequiredViewAsType(source, R.id.rcv_courses, "field 'rcvCourses'", RecyclerView.class);
    target.theHeadlineInformation = Utils.findRequiredViewAsType(source, R.id.the_headline_information, "field 'theHeadlineInformation'", RecyclerView.class);
    target.homeScrollview = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'homeScrollview'", ObservableScrollView.class);
    target.linearlayout_information = Utils.findRequiredViewAsType(source, R.id.linearlayout_information, "field 'linearlayout_information'", LinearLayout.class);
    target.zbBanner1 = Utils.findRequiredViewAsType(source, R.id.zb_banner1, "field 'zbBanner1'", LinearLayout.class);
    target.zbBanner2 = Utils.findRequiredViewAsType(source, R.id.zb_banner2, "field 'zbBanner2'", LinearLayout.class);
    target.rcvFineCourses = Utils.findRequiredViewAsType(source, R.id.rcv_fine_courses, "field 'rcvFineCourses'", RecyclerView.class);
    target.limitScroll = Utils.findRequiredViewAsType(source, R.id.limitScroll, "field 'limitScroll'", LimitScrollerView.class);
    // findRequiredView returns a plain View because only a listener is attached to it; the text
    // names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.home_hot_lin, "method 'onViewClicked'");
    homeHotLinView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread turns it back on
    // after the previous click, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can branch on its id; all seven listeners
        // call this same method.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_new_lin, "method 'onViewClicked'");
    homeNewLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining clickable views use the same steps: find the view, keep it for unbind, and
    // attach a debounced listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.home_live_lin, "method 'onViewClicked'");
    homeLiveLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommended_more, "method 'onViewClicked'");
    recommendedMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommended_course_more, "method 'onViewClicked'");
    recommendedCourseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_more, "method 'onViewClicked'");
    informationMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_yugao, "method 'onViewClicked'");
    limitYugaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and set to null first, so a repeated unbind throws IllegalStateException
    // before any field is touched.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree.
    target.myToolbar = null;
    target.refreshLayout = null;
    target.banner = null;
    target.llModule2Root = null;
    target.llList = null;
    target.linePublicClass = null;
    target.publicClassist = null;
    target.lineRecommendedCourse = null;
    target.rcvCourses = null;
    target.theHeadlineInformation = null;
    target.homeScrollview = null;
    target.linearlayout_information = null;
    target.zbBanner1 = null;
    target.zbBanner2 = null;
    target.rcvFineCourses = null;
    target.limitScroll = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that refer to the fragment.
    homeHotLinView.setOnClickListener(null);
    homeHotLinView = null;
    homeNewLinView.setOnClickListener(null);
    homeNewLinView = null;
    homeLiveLinView.setOnClickListener(null);
    homeLiveLinView = null;
    recommendedMoreView.setOnClickListener(null);
    recommendedMoreView = null;
    recommendedCourseMoreView.setOnClickListener(null);
    recommendedCourseMoreView = null;
    informationMoreView.setOnClickListener(null);
    informationMoreView = null;
    limitYugaoView.setOnClickListener(null);
    limitYugaoView = null;
  }
}
