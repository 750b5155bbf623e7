/*
 * Assigns StudyFragment's four view fields from the inflated layout by id, checking each one for
 * presence and type when the constructor runs, and nulls them again in unbind. The target
 * reference is cleared on unbind, so calling unbind a second time throws IllegalStateException.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.live.widget.CaterpillarIndicator;
import com.renvarix.yixunwang.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view has another type, rather than
    // leaving the field null.
    target.totay_time = Utils.findRequiredViewAsType(source, R.id.totay_time, "field 'totay_time'", TextView.class);
    target.all_time = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'all_time'", TextView.class);
    target.catIndicator = Utils.findRequiredViewAsType(source, R.id.cat_indicator, "field 'catIndicator'", CaterpillarIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totay_time = null;
    target.all_time = null;
    target.catIndicator = null;
    target.viewPager = null;
  }
}
