/*
 * Fills TopicTypeDescFragment's four annotated view fields from the inflated layout and clears
 * them again. Each lookup throws if the ID is missing or has another view type. unbind nulls the
 * target first, so a second call throws, then nulls every field.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class TopicTypeDescFragment_ViewBinding implements Unbinder {
  private TopicTypeDescFragment target;

  @UiThread
  public TopicTypeDescFragment_ViewBinding(TopicTypeDescFragment target, View source) {
    this.target = target;

    target.tvTopicTypeName = Utils.findRequiredViewAsType(source, R.id.tv_topic_type_name, "field 'tvTopicTypeName'", TextView.class);
    target.tvTopicTypeStatistic = Utils.findRequiredViewAsType(source, R.id.tv_topic_type_statistic, "field 'tvTopicTypeStatistic'", TextView.class);
    target.tvTopicTypeDesc = Utils.findRequiredViewAsType(source, R.id.tv_topic_type_desc, "field 'tvTopicTypeDesc'", TextView.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTypeDescFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicTypeName = null;
    target.tvTopicTypeStatistic = null;
    target.tvTopicTypeDesc = null;
    target.llStart = null;
  }
}
