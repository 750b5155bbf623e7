/*
 * Shows the introduction page for a question type: its name, its description, a line with the
 * question count and the score per question, and a start control. The host passes the type through
 * setTopicType before initData runs. Tapping the start control posts StartExerciseEvent on the
 * default EventBus for whichever subscriber starts answering.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.exercise.StartExerciseEvent;
import com.renvarix.yixunwang.bean.exercise.TiXingModel;
import com.renvarix.yixunwang.ui.fragment.base.BaseLazyFragment;

import org.greenrobot.eventbus.EventBus;

/**
 *  题型说明页面
 */
public class TopicTypeDescFragment extends BaseLazyFragment {
	@BindView(R.id.tv_topic_type_name)
	TextView tvTopicTypeName;
	@BindView(R.id.tv_topic_type_statistic)
	TextView tvTopicTypeStatistic;
	@BindView(R.id.tv_topic_type_desc)
	TextView tvTopicTypeDesc;
	@BindView(R.id.ll_start)
	LinearLayout llStart;

	private TiXingModel topicType;

	@Override
	protected void initPrepare() {

	}

	@Override
	protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_topic_type_desc, container, false);
	}

	public void setTopicType(TiXingModel topicType) {
		this.topicType = topicType;
	}

	@Override
	protected void initListener() {
		super.initListener();
		llStart.setOnClickListener(v -> EventBus.getDefault().post(new StartExerciseEvent()));
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	protected void initData() {
		// With no type set, the views keep their layout defaults. An empty name or description
		// likewise leaves that view's layout text.
		if (topicType != null) {
			String topicTypeName = topicType.getTopicTypeName();
			if (!TextUtils.isEmpty(topicTypeName)) {
				tvTopicTypeName.setText(topicTypeName);
			}
			String topicTypeDesc = topicType.getTopicTypeDesc();
			if (!TextUtils.isEmpty(topicTypeDesc)) {
				tvTopicTypeDesc.setText(topicTypeDesc);
			}
			String topicCount = topicType.getTopicCount();
			String topicScore = topicType.getTopicScore();
			// For example, count 10 and score 2 give 一、共10题，每道2分.
			tvTopicTypeStatistic.setText("一、共" + topicCount + "题，每道" + topicScore + "分");
		}
	}
}
