/*
 * Shows a back-navigable list of expired coupons in a RecyclerView that supports pull-to-refresh
 * and load-more through SwipeToLoadLayout. initViews binds the views, registers this fragment as
 * the layout's refresh and load-more listener, and attaches the adapter. lazyFetchData switches
 * the layout into its refreshing state and adds a scroll listener that starts load-more at the
 * bottom of the list. onRefresh and onLoadMore both go through getData, which posts to
 * "course/yxwlist". onPause stops any indicator still running, and onDestroyView releases the
 * ButterKnife bindings.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.LoseEfficacyDiscountCouponFragmentAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CourseListBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnLoadMoreListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnRefreshListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own SwipeToLoadLayout, so refresh and load-more gestures arrive at onRefresh and
 * onLoadMore below.
 */
public class LoseEfficacyDiscountCouponFragment extends BaseBackFragment implements
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;
    /**
     * Set back to 0 at the start of every pull-to-refresh.
     */
    private int page = 0;
    private int rowos = 10;
    LoseEfficacyDiscountCouponFragmentAdapter loseEfficacyDiscountCouponFragmentAdapter;


    public static LoseEfficacyDiscountCouponFragment newInstance() {
        Bundle args = new Bundle();
        LoseEfficacyDiscountCouponFragment fragment = new LoseEfficacyDiscountCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.loseefficacy_discout_coupon_fragment;
    }

    @Override
    protected void initViews(View view) {
        // The binding must run before any @BindView field is read. The returned Unbinder is kept
        // so that onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("已经失效卡券");
        initToolbarNav(toolbar);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The adapter is created with the host activity as context, and the list is vertical and
        // not reversed.
        loseEfficacyDiscountCouponFragmentAdapter = new LoseEfficacyDiscountCouponFragmentAdapter(_mActivity);
        swipeTarget.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(loseEfficacyDiscountCouponFragmentAdapter);
    }

    @Override
    protected void lazyFetchData() {
        // post queues the call on the view's message queue, so the refreshing state is set after
        // the current pass instead of inside lazyFetchData.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });

        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward. Load-more starts only once scrolling has stopped and
                // the list cannot move down any further, which means the last row is fully
                // reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoseEfficacyDiscountCouponFragment");
        // Stops indicators that are still spinning so they are not left running when the page is
        // paused. The checks skip calls when the layout is already idle.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoseEfficacyDiscountCouponFragment");
    }

    public void getData(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("body", this.toString());
        // Tagging the request with this fragment lets OkGo find it later by tag.
        OkGo.<CourseListBean>post(Utils.andUrl("course/yxwlist")).tag(this).params(params).execute(new JsonCallback<CourseListBean>() {
            @Override
            public void onSuccess(Response<CourseListBean> response) {

            }

            @Override
            public void onError(Response<CourseListBean> response) {
                super.onError(response);
                // The binding may already be cleared if the response arrives after onDestroyView,
                // so the layout is checked for null first. Both indicators are stopped because
                // either a refresh or a load-more may have started the request.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        page = 0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }
}
