/*
 * Renders one exercise question and, depending on mode, its answer analysis. The host sets the
 * question model and the mode flags before the view is built. initData then fills the shared
 * header, builds an option list for single and multiple choice, and toggles the analysis block.
 * Tapping an option goes through updateYourAnswer, which writes the chosen answer value and an
 * answer status back into the TopicModel it was given; a single-choice pick also posts an event on
 * the EventBus. In practice mode the see-analysis button reveals the analysis once and records
 * that in the model, so a rebuilt view shows it again.
 */
package com.renvarix.yixunwang.ui.fragment.exercise;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvarix.live.util.CommonUtils;
import com.renvarix.live.util.StringUtil;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.exercise.MultipleTopicOptionAdapter;
import com.renvarix.yixunwang.adapter.exercise.SingleTopicOptionAdapter;
import com.renvarix.yixunwang.adapter.exercise.TopicOptionAdapter;
import com.renvarix.yixunwang.bean.exercise.SingleTopicAnswerEvent;
import com.renvarix.yixunwang.bean.exercise.TopicModel;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseActivity;
import com.renvarix.yixunwang.ui.activity.exercise.ExerciseResolveActivity;
import com.renvarix.yixunwang.ui.activity.exercise.OtherModeExerciseActivity;
import com.renvarix.yixunwang.ui.fragment.base.BaseTopicContentFragment;
import com.renvarix.yixunwang.utils.LogUtil;
import com.renvarix.yixunwang.utils.TextViewHtmlUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicContentFragment extends BaseTopicContentFragment {

	@BindView(R.id.tv_topic_type_name)
	TextView tvTopicTypeName;
	@BindView(R.id.tv_topic_index)
	TextView tvTopicIndex;
	@BindView(R.id.tv_topic_trunk)
	TextView tvTopicTrunk;
	@BindView(R.id.rcv_options)
	RecyclerView rcvOptions;//常规题题目选项
	@BindView(R.id.ll_topic_resolve)
	LinearLayout llTopicResolve;//解析布局，包含正确答案，用户答案和解析汇总。

	@BindView(R.id.tv_subject_topic_tip)
	TextView tvSubjectTopicTip;//主观题提示
	@BindView(R.id.tv_correct_answer)
	TextView tvCorrectAnswer;//正确答案
	@BindView(R.id.tv_user_answer)
	TextView tvUserAnswer;//用户答案
	@BindView(R.id.tv_topic_resolve)
	TextView tvTopicResolve;//题目解析

	@BindView(R.id.tv_reference)
	TextView tvReference;
	@BindView(R.id.tv_see_resolve)
	TextView tvSeeResolve;
	@BindView(R.id.ll_resolve_divider)
	LinearLayout llResolverDivider;
	@BindView(R.id.ll_answers)
	LinearLayout llAnswers;

	@BindView(R.id.tv_topic_resolve_mark)
	TextView tvTopicResolveMark;//解析标识


	/**
	 * Question being shown. It must be set through setTopicModel before initData or the click
	 * listener run, because both read it without a null check.
	 */
	private TopicModel topicModel;

	/**
	 * True for review mode: the analysis block is shown at once and the option adapter is told it
	 * is reviewing.
	 */
	private boolean isTopicResolve;

	/**
	 * Defaults to true. When true and not reviewing, the analysis block stays hidden while
	 * answering; when false, the see-analysis button path in initData is used instead.
	 */
	private boolean isPaperExercise = true;

	/**
	 * Created only in bindDataToOptions, as the single or multiple variant chosen by question
	 * type. updateYourAnswer picks its behaviour by checking which subclass it holds.
	 */
	private TopicOptionAdapter adapter;
	private boolean isSeeResolve;

	public void setTopicResolve(boolean topicResolve) {
		isTopicResolve = topicResolve;
	}

	public void setTopicModel(TopicModel topicModel) {
		this.topicModel = topicModel;
	}

	public void setPaperExercise(boolean paperExercise) {
		isPaperExercise = paperExercise;
	}

	@Override
	protected void initPrepare() {

	}

	@Override
	protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_topic, container, false);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Only the first tap acts. The model flag set at the end blocks later taps and lets
		// initData restore the revealed state when the view is rebuilt.
		tvSeeResolve.setOnClickListener(v -> {
			if (!topicModel.isSeeTopicResolve()) {
				int type = topicModel.getType();
				// The answers row is hidden first and shown again only for choice types 0 and 1,
				// so a subjective question reveals the analysis text without the
				// correct/your-answer row.
				llAnswers.setVisibility(View.GONE);
				switch (type) {
					case 0://单选
					case 1://多选
						llAnswers.setVisibility(View.VISIBLE);
						break;
					case 3://主观题
						break;
				}
				tvTopicResolveMark.setVisibility(View.VISIBLE);
				tvTopicResolve.setVisibility(View.VISIBLE);
				bindResolveData();
				tvSeeResolve.setVisibility(View.GONE);
				topicModel.setSeeTopicResolve(true);
			}
		});
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	protected void initData() {
		//绑定数据
		BindDataToCommonViews();
		// The option list and the subjective tip both start hidden, so only the branch matching
		// the type turns one on; a type other than 0, 1 or 3 shows neither.
		rcvOptions.setVisibility(View.GONE);
		tvSubjectTopicTip.setVisibility(View.GONE);
		int type = topicModel.getType();
		switch (type) {
			case 0://单选
			case 1://多选
				tvReference.setVisibility(View.VISIBLE);
				llAnswers.setVisibility(View.VISIBLE);
				bindDataToOptions();
				break;
			case 3://主观题
				tvSubjectTopicTip.setVisibility(View.VISIBLE);
				tvReference.setVisibility(View.GONE);
				llAnswers.setVisibility(View.GONE);
				break;
		}
		// Review mode shows the whole analysis block, without the divider, and fills it at once,
		// overriding the subjective tip set above.
		if (isTopicResolve) {
			tvSubjectTopicTip.setVisibility(View.GONE);
			llTopicResolve.setVisibility(View.VISIBLE);
			llResolverDivider.setVisibility(View.GONE);
			bindResolveData();
		} else {//开始答题模式
			if (isPaperExercise) {
				llTopicResolve.setVisibility(View.GONE);
			} else {
				// Practice mode: the block is visible with the reference part and the see-analysis
				// button, while the answers row and analysis text wait for the button.
				llTopicResolve.setVisibility(View.VISIBLE);
				tvReference.setVisibility(View.VISIBLE);
				llAnswers.setVisibility(View.GONE);
				tvTopicResolveMark.setVisibility(View.GONE);
				tvTopicResolve.setVisibility(View.GONE);
				// Only subjective questions, whose option list is hidden, get a 15 dp top margin
				// on the block, converted to pixels for the device density.
				if (type == 3) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llTopicResolve.getLayoutParams();
					lp.topMargin = (int) CommonUtils.dp2px(mContext, 15);
				}
				// Restores the revealed state if the button was tapped before this view was
				// rebuilt, mirroring the click listener.
				if (topicModel.isSeeTopicResolve()) {
					llAnswers.setVisibility(View.GONE);
					switch (type) {
						case 0://单选
						case 1://多选
							llAnswers.setVisibility(View.VISIBLE);
							break;
						case 3://主观题
							break;
					}
					tvTopicResolveMark.setVisibility(View.VISIBLE);
					tvTopicResolve.setVisibility(View.VISIBLE);
					tvSeeResolve.setVisibility(View.GONE);
					bindResolveData();
				}
			}
		}
	}

	/**
	 * 绑定公共的数据
	 */
	private void BindDataToCommonViews() {
		String topicTypeName = topicModel.getTopicTypeName();
		if (!TextUtils.isEmpty(topicTypeName)) {
			tvTopicTypeName.setText(topicTypeName);
		}
		//绑定题序
		int totalTopicCount = 0;
		// The total comes from whichever of the three exercise activities hosts the fragment. Any
		// other host leaves it at 0, which hides the index.
		FragmentActivity activity = getActivity();
		if (activity instanceof ExerciseActivity) {
			ExerciseActivity exerciseActivity = (ExerciseActivity) activity;
			totalTopicCount = exerciseActivity.getTopicCount();
		} else if (activity instanceof ExerciseResolveActivity) {
			ExerciseResolveActivity exerciseResolveActivity = (ExerciseResolveActivity) activity;
			totalTopicCount = exerciseResolveActivity.getTopicCount();
		} else if (activity instanceof OtherModeExerciseActivity) {
			OtherModeExerciseActivity otherModeExerciseActivity = (OtherModeExerciseActivity) activity;
			totalTopicCount = otherModeExerciseActivity.getTopicCount();
		}
		// The index is zero-based: index 4 with 10 questions shows 5 in the theme colour followed
		// by /10.
		if (totalTopicCount > 1) {//总题数大于1道则显示题序（x/总题数）
			StringUtil.setTextColorWithLoaction(tvTopicIndex, "", topicModel.getIndex() + 1 + "",
					R.color.themeColor, "/" + totalTopicCount);
		}
		String topicTrunk = topicModel.getTopicTrunk();
		if (!TextUtils.isEmpty(topicTrunk)) {
			Spanned spanned = TextViewHtmlUtils.createSpanned(topicTrunk, tvTopicTrunk, mContext);
			tvTopicTrunk.setText(spanned);
		}
	}

	/**
	 * 绑定选项数据
	 */
	private void bindDataToOptions() {
		rcvOptions.setVisibility(View.VISIBLE);
		rcvOptions.setNestedScrollingEnabled(false);
		List<TopicModel.Option> options = topicModel.getOptions();
		// With no options, nothing is attached and adapter is not created.
		if (options != null && !options.isEmpty()) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			rcvOptions.setLayoutManager(layoutManager);
			int type = topicModel.getType();
			switch (type) {
				case 0:
					//单选
					adapter = new SingleTopicOptionAdapter(mContext, options, R.layout.item_topic_option);
					break;
				case 1:
					//多选
					adapter = new MultipleTopicOptionAdapter(mContext, options, R.layout.item_topic_option);
					break;
			}
			adapter.setTopicResolve(isTopicResolve);
			// Every click first updates the model and the visible user answer; only single choice
			// then signals the host.
			adapter.setOnListItemClickListener((itemView, position) -> {
				updateYourAnswer(position);
				if (type == 0 || type == 2) {//单选题,选择后自动跳转下一题
					// Posted on the list's handler after 300 ms, so the selection change redrawn
					// by updateYourAnswer can show before subscribers react.
					rcvOptions.postDelayed(() -> EventBus.getDefault().post(new SingleTopicAnswerEvent()), 300L);
				}
			});
			rcvOptions.setAdapter(adapter);
		}
	}

	/**
	 * 确认用户答案
	 *
	 * @param position 位置
	 */
	private void updateYourAnswer(int position) {
		List<TopicModel.Option> data = adapter.getData();
		if (adapter instanceof SingleTopicOptionAdapter) {//单选
			SingleTopicOptionAdapter singleTopicOptionAdapter = (SingleTopicOptionAdapter) adapter;
			//取消所有选中
			for (TopicModel.Option option : data) {
				if (option.isSelect()) {
					option.setSelect(false);
				}
			}
			TopicModel.Option option = data.get(position);
			option.setSelect(true);
			singleTopicOptionAdapter.notifyDataSetChanged();
			String ansSort = option.getAnsSort();
			topicModel.setUserAswer(ansSort);//用户答案
			StringUtil.setTextColorWithLoaction(tvUserAnswer, "；您的答案：", ansSort, R.color.red, "");
			// Status becomes 1 for any non-empty value and rises to 3 when the value equals the
			// correct answer. A single-choice question is never set back to 0 here.
			if (!TextUtils.isEmpty(ansSort)) {
				topicModel.setStatus(1);//已作答
			}
			if (TextUtils.equals(ansSort, topicModel.getCorrectAnswer())) {
				topicModel.setStatus(3);//作答正确
			}
			LogUtil.e(TAG, "用户的作答为：" + ansSort);
		} else if (adapter instanceof MultipleTopicOptionAdapter) {//多选
			MultipleTopicOptionAdapter multipleTopicOptionAdapter = (MultipleTopicOptionAdapter) adapter;
			TopicModel.Option option = data.get(position);
			// A tap toggles only the tapped option; the others keep their state.
			option.setSelect(!option.isSelect());
			multipleTopicOptionAdapter.notifyDataSetChanged();
			String ansSorts = "";
			// Joins the selected values in list order. If the first and third of four options,
			// with values A and C, are selected, this builds A,C, and the trailing comma is then
			// removed. The last option never gets a comma, so adding the fourth option, D, gives
			// A,C,D without trimming.
			for (TopicModel.Option op : data) {
				if (op.isSelect()) {
					//辨别是否为最后一个选项
					if (data.indexOf(op) == data.size() - 1) {//最后一个不要“,”
						ansSorts += op.getAnsSort();
					} else {
						ansSorts += op.getAnsSort() + ",";
					}
				}
			}
			if (ansSorts.length() > 0 && TextUtils.equals(ansSorts.charAt(ansSorts.length() - 1) + "", ",")) {
				ansSorts = ansSorts.substring(0, ansSorts.length() - 1);
			}
			topicModel.setUserAswer(ansSorts);//用户答案
			StringUtil.setTextColorWithLoaction(tvUserAnswer, "；您的答案：", ansSorts, R.color.red, "");
			// Unlike single choice, deselecting everything sets the status back to 0.
			if (!TextUtils.isEmpty(ansSorts)) {
				topicModel.setStatus(1);//已作答
			} else {
				topicModel.setStatus(0);//未作答
			}
			// This is an exact string comparison: the correct answer must list the same values in
			// the same order, with commas and no spaces.
			if (TextUtils.equals(ansSorts, topicModel.getCorrectAnswer())) {
				topicModel.setStatus(3);//作答正确
			}
		}
	}

	/**
	 * 绑定解析数据
	 */
	private void bindResolveData() {

		int type = topicModel.getType();
		String topicResolve = topicModel.getTopicResolve();
		String correctAnswer = topicModel.getCorrectAnswer();
		// Choice questions fill the correct-answer and your-answer row, and a null user answer
		// shows as empty. A subjective question instead renders its correct answer as HTML into
		// the analysis text view, so its own analysis text is not shown.
		if (type != 3) {
			StringUtil.setTextColorWithLoaction(tvCorrectAnswer, "正确答案：", correctAnswer,
					R.color.themeColor, "");
			String userAswer = topicModel.getUserAswer();
			if (userAswer == null) {
				userAswer = "";
			}
			StringUtil.setTextColorWithLoaction(tvUserAnswer, "；您的答案：", userAswer, R.color.red, "");
			if (!TextUtils.isEmpty(topicResolve)) {
				Spanned spanned = TextViewHtmlUtils.createSpanned(topicResolve, tvTopicResolve, mContext);
				tvTopicResolve.setText(spanned);
			}
		} else {
			if (!TextUtils.isEmpty(correctAnswer)) {
				Spanned spanned = TextViewHtmlUtils.createSpanned(correctAnswer, tvTopicResolve, mContext);
				tvTopicResolve.setText(spanned);
			}
		}
	}

}
