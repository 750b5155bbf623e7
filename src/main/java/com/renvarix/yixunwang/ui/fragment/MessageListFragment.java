/*
 * Shows the signed-in user's messages in a paged RecyclerView with pull-to-refresh and load-more.
 * onActivityCreated switches the layout into refreshing. onRefresh resets pageNum to 1 and calls
 * getData(true), and a scroll that stops at the bottom starts load-more, which calls
 * getData(false). getData sends the saved token plus the paging text from params() to
 * "getEduMessageList". On code "000" it replaces or extends the data list that MessageAdapter
 * displays. When a refresh returns no messages, the notLoggedIn view is shown, and a click on
 * tv_learn_now opens LoginFragment.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.MessageAdapter;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.MessageListBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnLoadMoreListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnRefreshListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

public class MessageListFragment extends BaseBackFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;
    @BindView(R.id.not_logged_in)
    TextView notLoggedIn;
    MessageAdapter messageAdapter;
    /**
     * The page number to request next. onRefresh sets it to 1, a successful refresh moves it to 2,
     * and each successful load-more adds 1. For example, a refresh requests 1 and leaves 2, and a
     * following load-more requests 2 and leaves 3.
     */
    private int pageNum = 1;
    private int Rows = 10;
    private String token;
    /**
     * This same list instance is handed to MessageAdapter, and it is changed in place followed by
     * notifyDataSetChanged. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MessageListBean> data = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageListFragment");
    }

    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_list_fragment;
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        tvToolbar.setText("消息");
        initToolbarNav(toolbar);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(_mActivity, data);
        swipeTarget.setAdapter(messageAdapter);
        // The listener is added in initViews, so there is one listener per created view. It starts
        // load-more only when scrolling is idle and the list cannot move further down.
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Deferred with post so the refreshing state is set after the view hierarchy is attached,
        // not during onActivityCreated.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Builds the request body text from the current paging state. For example, pageNum 2 and Rows
     * 10 give "{pageNum:2, Rows:10}".
     */
    public String params() {
        return "{pageNum:" + pageNum + ", Rows:" + Rows + "}";
    }

    @OnClick(R.id.tv_learn_now)
    public void setViewOnClick(View view) {
        // Opens the login page on this fragment's stack, passing 1 to LoginFragment.newInstance.
        start(LoginFragment.newInstance(1));
    }

    private void getData(final boolean isRefresh) {
        // The token is read again on every request, so a login made since the last call is picked
        // up.
        token = PreferencesUtils.getString(_mActivity, "token");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("body", params());
        OkGo.<CommonResponseBean<List<MessageListBean>>>post(Utils.andUrl("getEduMessageList")).tag(this).params(params).execute(new CommonCallback<CommonResponseBean<List<MessageListBean>>>() {
            @Override
            public void onSuccess(Response<CommonResponseBean<List<MessageListBean>>> response) {
                String string = response.body().code;
                // Only code "000" changes the list. Any code stops the indicators; any other code
                // leaves the list as it is.
                switch (string) {
                    case "000":
                        // A refresh clears the list before adding, so page 1 replaces the old
                        // contents. pageNum becomes 2 because page 1 has just been loaded.
                        if (isRefresh) {
                            data.clear();
                            pageNum = 2;
                        } else {
                            pageNum = pageNum + 1;
                        }

                        if (response.body().data != null) {
                            // An empty first page shows the notLoggedIn view. An empty page during
                            // load-more adds nothing and leaves that view as it is.
                            if (response.body().data.size() == 0 && isRefresh) {
                                if (notLoggedIn != null) {
                                    notLoggedIn.setVisibility(View.VISIBLE);
                                }
                            } else {
                                data.addAll(response.body().data);
                            }
                        } else {
                            // A null data field is treated like an empty result: only a refresh
                            // shows notLoggedIn. The view is null-checked because the binding may
                            // already be cleared.
                            if (isRefresh && notLoggedIn != null) {
                                notLoggedIn.setVisibility(View.VISIBLE);
                            }

                        }
                        // The adapter is notified once, after all changes to data for this
                        // response are done.
                        messageAdapter.notifyDataSetChanged();
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        break;
                    default:
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<CommonResponseBean<List<MessageListBean>>> response) {
                super.onError(response);
                // A failed request stops both indicators and leaves data and pageNum unchanged.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before getData so that params() asks for the first page.
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageListFragment");
        // Any indicator still running is stopped when the page pauses, so it does not stay
        // visible.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A response that arrives later finds swipeToLoadLayout and
        // notLoggedIn null and skips them.
        unbinder.unbind();
    }
}
