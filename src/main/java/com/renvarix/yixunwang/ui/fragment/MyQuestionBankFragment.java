/*
 * A back-navigable screen titled "我的题库" that binds a toolbar and two text entries, my record and
 * appraisal report. It reports page start and end to analytics on resume and pause. lazyFetchData
 * loads nothing, and clicks on both entries are routed to onViewClicked.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.umeng.analytics.MobclickAgent;

public class MyQuestionBankFragment extends BaseBackFragment {

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_record)
    TextView myRecord;
    @BindView(R.id.appraisal_report)
    TextView appraisalReport;
    Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MyQuestionBankFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyQuestionBankFragment");
    }

    public static MyQuestionBankFragment newInstance() {

        Bundle args = new Bundle();

        MyQuestionBankFragment fragment = new MyQuestionBankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Binding must come first because the next lines use tvToolbar and toolbar. onDestroyView
        // releases the unbinder.
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("我的题库");
        // Passes the bound toolbar to the base class's navigation setup.
        initToolbarNav(toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_question_bank_fragment;
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the view fields stay valid until the base teardown finishes.
        unbinder.unbind();
    }

    @OnClick({R.id.my_record, R.id.appraisal_report})
    public void onViewClicked(View view) {
        // Clicks are currently not handled
        view.getId();
    }
}
