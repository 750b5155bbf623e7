/*
 * Shows the signed-in user's live courses as a paged list with pull-to-refresh and load-more, or a
 * login prompt when not signed in. loadData chooses the branch from Constant.ISLOGIN, wires the
 * list, adapter and listeners, and posts an initial refresh. The refresh and load-more callbacks
 * call getData, which posts a page request and merges the reply into the data list behind the
 * adapter. Login results rerun loadData, and onDestroyView cancels this fragment's requests before
 * the bound views are cleared.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.MyLiveCourseListAdapter;
import com.renvarix.yixunwang.base.BaseFragment;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.listener.LoginNotificationListener;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.ui.fragment.LoginHeloperFragment;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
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

public class MyLiveCourseListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,LoginNotificationListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.not_course)
    TextView notCourse;
    @BindView(R.id.not_login)
    TextView notLogin;
    @BindView(R.id.line_login)
    LinearLayout lineLogin;
    /**
     * Shared with the adapter; getData clears or appends to it in place, so notifyDataSetChanged
     * is enough to show new rows.
     */
    private List<MyLiveCourseBean> data = new ArrayList<>();
    public MyLiveCourseListAdapter myLiveCourseListAdapter;
    /**
     * Count of pages loaded, and also the page value sent next: 0 before any reply, set to 1 by a
     * successful refresh, and raised by one on each successful load-more.
     */
    private int page = 0;
    private int rows = 10;
    String token;
    Unbinder unbinder;
    /**
     * Kept so loadData can look views up again by id when the bound fields are null.
     */
    View view;

    public static MyLiveCourseListFragment newInstance() {
        Bundle args = new Bundle();
        MyLiveCourseListFragment fragment = new MyLiveCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.study_list_fragment, container, false);
        init(view);
        return view;
    }

    public void init(View view) {
        // Binding comes first because loadData reads the bound fields; onDestroyView releases it
        // through unbinder.
        unbinder = ButterKnife.bind(this, view);
        // Registers for login results; both loginSucceed and loginFailure rerun loadData.
        LoginHeloperFragment.setLoginNotificationListener(this);
        loadData();
    }

    private void loadData() {
        if (Constant.ISLOGIN) {
            // unbind nulls these fields, so each one is fetched again from the kept root view
            // before use.
            if (lineLogin == null) {
                lineLogin = (LinearLayout) view.findViewById(R.id.line_login);
            }
            lineLogin.setVisibility(View.GONE);
            if (swipeToLoadLayout == null) {
                swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_to_load_layout);
            }
            if (notCourse == null) {
                notCourse = (TextView) view.findViewById(R.id.not_course);
            }
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            token = PreferencesUtils.getString(_mActivity, "token");
            swipeToLoadLayout.setOnRefreshListener(this);
            swipeToLoadLayout.setOnLoadMoreListener(this);
            if (swipeTarget == null) {
                swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);
            }
            swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
            myLiveCourseListAdapter = new MyLiveCourseListAdapter(_mActivity, data);
            swipeTarget.setAdapter(myLiveCourseListAdapter);
            //滑动到最后自动加载更多
            swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Direction 1 is downward: once scrolling stops and the list cannot move
                    // further down, the layout is put into its load-more state, whose listener
                    // here is onLoadMore.
                    if (RecyclerView.SCROLL_STATE_IDLE == newState &&
                            !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            });

            //设置点击事件
            myLiveCourseListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v, RecyclerView.ViewHolder vh) {
                    // Navigation goes through the grandparent fragment, which must be a
                    // MainFragment or the cast throws ClassCastException; the item is taken from
                    // data at the clicked position.
                    MainFragment mainFragment = (MainFragment) getParentFragment().getParentFragment();
                    mainFragment.startBrotherFragment(CourseDetailsFragment.newInstance("2", data.get(position), ""));
                }
            });
            // Started through post so it runs from the view's message queue after this call
            // returns, not during onCreateView or a login callback.
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        } else if (lineLogin != null) {
            // The logged-out branch uses lineLogin and swipeToLoadLayout without re-lookup; after
            // unbind (a login result reaching a destroyed view) there is nothing to show.
            lineLogin.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.not_login)
    public void setViewClick(View view) {
        switch (view.getId()) {
            case R.id.not_login://去登录
                // As with item clicks, the grandparent MainFragment opens the login screen.
                MainFragment mainFragment = (MainFragment) getParentFragment().getParentFragment();
                mainFragment.startBrotherFragment(LoginFragment.newInstance(1));
                break;
        }
    }

    /**
     * Builds the request body with unquoted keys; page 2 and rows 10 give {page:2, rows:10}.
     */
    public String params() {
        return "{page:" + page + ", rows:" + rows + "}";
    }

    /**
     * isRefresh picks whether a successful reply replaces or extends the list. page changes only
     * on success, so a failed load-more sends the same page again next time.
     */
    public void getData(final boolean isRefresh) {
        Map params = new HashMap();
        params.put("body", params());
        params.put("token", token);
        OkGo.<CommonResponseBean<List<MyLiveCourseBean>>>post(Utils.andUrl("user/getMyZbCourse"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<List<MyLiveCourseBean>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<MyLiveCourseBean>>> response) {
                        // Traced: onRefresh sends page 0 and its reply sets page to 1; the next
                        // load-more sends page 1 and its reply sets page to 2.
                        if (isRefresh) {
                            data.clear();
                            page = 1;
                        } else {
                            page++;
                        }
                        List<MyLiveCourseBean> dataBeans = response.body().data;
                        if (dataBeans != null) {
                            // The empty-state text shows only for an empty or missing first page;
                            // an empty later page hides it and leaves the list unchanged.
                            if (dataBeans.size() == 0 && page == 1) {//数据为空，显示加载为空
                                notCourse.setVisibility(View.VISIBLE);
                            } else {
                                notCourse.setVisibility(View.GONE);//数据不为空，显示加载不为空
                                data.addAll(dataBeans);
                            }
                        } else {//数据为空，显示加载为空
                            if (page == 1) {
                                notCourse.setVisibility(View.VISIBLE);
                            } else {
                                notCourse.setVisibility(View.GONE);
                            }
                        }
                        // Both indicators are stopped on every success, whichever action started
                        // the request.
                        myLiveCourseListAdapter.notifyDataSetChanged();
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }

                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<MyLiveCourseBean>>> response) {
                        // A failure leaves the list and page unchanged and only stops the
                        // indicators.
                        super.onError(response);
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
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

    @Override
    public void onResume() {
        super.onResume();
        // Page timing started here under this name is ended with the same name in onPause.
        MobclickAgent.onResume(_mActivity);
        MobclickAgent.onPageStart("MyLiveCourseListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(_mActivity);
        MobclickAgent.onPageEnd("MyLiveCourseListFragment");
        // Stops any running refresh or load-more indicator when the fragment is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void loginSucceed() {
        loadData();
    }

    @Override
    public void loginFailure() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged with this fragment in getData are cancelled, then unbind nulls
        // the bound views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
