/*
 * Shows an exam intro screen whose only action, a tap on the start_exam layout, hands a new
 * ExamFragment to the inherited start(). Views are bound in initViews, and the returned Unbinder
 * is kept so onDestroyView can release them.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;

public class StartExamFragment extends BaseBackFragment {
    @BindView(R.id.multiple_choice)
    TextView multipleChoice;
    @BindView(R.id.multiple_choice_rule)
    TextView multipleChoiceRule;
    @BindView(R.id.answer_guide_language)
    TextView answerGuideLanguage;
    @BindView(R.id.start_exam)
    RelativeLayout startExam;
    Unbinder unbinder;

    public static StartExamFragment newInstance() {
        Bundle args = new Bundle();
        StartExamFragment fragment = new StartExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.start_exam_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void lazyFetchData() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields and removes the click listener, so the fields must not
        // be used after the view is destroyed. A second unbind throws.
        unbinder.unbind();
    }

    @OnClick(R.id.start_exam)
    public void onViewClicked() {
        start(ExamFragment.newInstance());
    }

}
