/*
 * Connects TopicContentFragment's fourteen annotated view fields to the inflated layout and later
 * releases them. The constructor looks up each ID in the source view and casts it to the field's
 * type. Butter Knife's findRequiredViewAsType throws if a view is missing or has another type,
 * using the quoted field name in the message. unbind clears the target first, so a second call
 * throws, then nulls every field so the fragment keeps no references to these views.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class TopicContentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is null once unbind has run.
   */
  private TopicContentFragment target;

  /**
   * Runs on the UI thread with the inflated root as source, and must finish before any fragment
   * code reads the fields.
   */
  @UiThread
  public TopicContentFragment_ViewBinding(TopicContentFragment target, View source) {
    this.target = target;

    target.tvTopicTypeName = Utils.findRequiredViewAsType(source, R.id.tv_topic_type_name, "field 'tvTopicTypeName'", TextView.class);
    target.tvTopicIndex = Utils.findRequiredViewAsType(source, R.id.tv_topic_index, "field 'tvTopicIndex'", TextView.class);
    target.tvTopicTrunk = Utils.findRequiredViewAsType(source, R.id.tv_topic_trunk, "field 'tvTopicTrunk'", TextView.class);
    target.rcvOptions = Utils.findRequiredViewAsType(source, R.id.rcv_options, "field 'rcvOptions'", RecyclerView.class);
    target.tvSubjectTopicTip = Utils.findRequiredViewAsType(source, R.id.tv_subject_topic_tip, "field 'tvSubjectTopicTip'", TextView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvUserAnswer = Utils.findRequiredViewAsType(source, R.id.tv_user_answer, "field 'tvUserAnswer'", TextView.class);
    target.tvTopicResolve = Utils.findRequiredViewAsType(source, R.id.tv_topic_resolve, "field 'tvTopicResolve'", TextView.class);
    target.llTopicResolve = Utils.findRequiredViewAsType(source, R.id.ll_topic_resolve, "field 'llTopicResolve'", LinearLayout.class);
    target.tvReference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    target.tvSeeResolve = Utils.findRequiredViewAsType(source, R.id.tv_see_resolve, "field 'tvSeeResolve'", TextView.class);
    target.llResolverDivider = Utils.findRequiredViewAsType(source, R.id.ll_resolve_divider, "field 'llResolverDivider'", LinearLayout.class);
    target.llAnswers = Utils.findRequiredViewAsType(source, R.id.ll_answers, "field 'llAnswers'", LinearLayout.class);
    target.tvTopicResolveMark = Utils.findRequiredViewAsType(source, R.id.tv_topic_resolve_mark, "field 'tvTopicResolveMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicContentFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicTypeName = null;
    target.tvTopicIndex = null;
    target.tvTopicTrunk = null;
    target.rcvOptions = null;
    target.tvSubjectTopicTip = null;
    target.tvCorrectAnswer = null;
    target.tvUserAnswer = null;
    target.tvTopicResolve = null;
    target.llTopicResolve = null;
    target.tvReference = null;
    target.tvSeeResolve = null;
    target.llResolverDivider = null;
    target.llAnswers = null;
    target.tvTopicResolveMark = null;
  }
}
