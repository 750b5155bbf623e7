/*
 * Shows the past exam papers screen: a toolbar titled 历年真题 and a vertical RecyclerView filled by a
 * PastExamPapersAdapter built from the activity alone. No request is made here, because
 * lazyFetchData is empty. The swipe layout is bound but gets no refresh or load-more listener in
 * this class, so the list shows whatever the adapter supplies.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.PastExamPapersAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

public class PastExamPapersFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    PastExamPapersAdapter pastExamPapersAdapter;

    public static PastExamPapersFragment newInstance() {
        Bundle args = new Bundle();
        PastExamPapersFragment fragment = new PastExamPapersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.past_exam_papers_fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("历年真题");
        initToolbarNav(toolbar);

        // Vertical, not reversed, so items are laid out top to bottom.
        swipeTarget.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        pastExamPapersAdapter = new PastExamPapersAdapter(_mActivity);
        swipeTarget.setAdapter(pastExamPapersAdapter);
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view; unbind then clears the bound view
        // fields.
        unbinder.unbind();
    }
}
