/*
 * Shows the "我的收藏" screen: a toolbar with that title and back navigation set up by initToolbarNav
 * from the base class. initViews binds the views with ButterKnife and keeps the Unbinder, which
 * onDestroyView releases. onResume and onPause report page start and end to Umeng analytics under
 * the name "CollectListFragment".
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的收藏
 */
public class CollectListFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    private Unbinder unbinder;

    public static CollectListFragment newInstance() {
        return new CollectListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collect_list_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Kept so onDestroyView can release the bindings; if initViews has not run, unbinder is
        // still null there.
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("我的收藏");
        initToolbarNav(toolbar);
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The name must match the one passed to onPageStart so the analytics page session pairs
        // up.
        MobclickAgent.onPageEnd("CollectListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CollectListFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
