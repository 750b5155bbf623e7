/*
 * Binds fifteen views of a paper report screen into fields of a PaperReportActivity and later
 * clears them. Each view is looked up by its resource id under a root view. The single-argument
 * constructor uses the activity window's decor view as that root. unbind releases every field and
 * may run only once per binding instance.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;

public class PaperReportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value marks that the bindings have
   * already been cleared.
   */
  private PaperReportActivity target;

  @UiThread
  public PaperReportActivity_ViewBinding(PaperReportActivity target) {
    // Uses the decor view as the search root, so every id below must exist somewhere in the
    // activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperReportActivity_ViewBinding(PaperReportActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class; the quoted
    // field text only names the field in that failure message.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.tvPagerName = Utils.findRequiredViewAsType(source, R.id.tv_pager_name, "field 'tvPagerName'", TextView.class);
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
    target.tvTopicStatusNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_status_num, "field 'tvTopicStatusNum'", TextView.class);
    target.tvCorrectRatio = Utils.findRequiredViewAsType(source, R.id.tv_correct_ratio, "field 'tvCorrectRatio'", TextView.class);
    target.tvAverageScore = Utils.findRequiredViewAsType(source, R.id.tv_average_score, "field 'tvAverageScore'", TextView.class);
    target.tvBeatRatio = Utils.findRequiredViewAsType(source, R.id.tv_beat_ratio, "field 'tvBeatRatio'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rcvTopicRecords = Utils.findRequiredViewAsType(source, R.id.rcv_topic_records, "field 'rcvTopicRecords'", RecyclerView.class);
    target.tvSeeAllTopics = Utils.findRequiredViewAsType(source, R.id.tv_see_all_topics, "field 'tvSeeAllTopics'", TextView.class);
    target.tvSeeWrongTopics = Utils.findRequiredViewAsType(source, R.id.tv_see_wrong_topics, "field 'tvSeeWrongTopics'", TextView.class);
    target.tvScoreTag = Utils.findRequiredViewAsType(source, R.id.tv_score_tag, "field 'tvScoreTag'", TextView.class);
    target.tvReportItem1 = Utils.findRequiredViewAsType(source, R.id.tv_report_item1, "field 'tvReportItem1'", TextView.class);
    target.tvReportItem2 = Utils.findRequiredViewAsType(source, R.id.tv_report_item2, "field 'tvReportItem2'", TextView.class);
    target.tvReportItem3 = Utils.findRequiredViewAsType(source, R.id.tv_report_item3, "field 'tvReportItem3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperReportActivity target = this.target;
    // A second unbind call fails here instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding no longer points at the
    // activity after this call.
    this.target = null;

    // Nulling the view fields stops the activity from keeping references to its views after
    // unbinding.
    target.myToolbar = null;
    target.tvPagerName = null;
    target.tvSubmitTime = null;
    target.tvTopicStatusNum = null;
    target.tvCorrectRatio = null;
    target.tvAverageScore = null;
    target.tvBeatRatio = null;
    target.tvScore = null;
    target.rcvTopicRecords = null;
    target.tvSeeAllTopics = null;
    target.tvSeeWrongTopics = null;
    target.tvScoreTag = null;
    target.tvReportItem1 = null;
    target.tvReportItem2 = null;
    target.tvReportItem3 = null;
  }
}
