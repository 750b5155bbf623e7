/*
 * Shows the signed-in user's enrolled courses as a paged list with pull-to-refresh and load-more,
 * or shows a login prompt when no token is stored. The swipe layout has this fragment as its
 * refresh and load-more listener, and both paths call getData. getData posts the page counter and
 * the token, then feeds the result into a single adapter that is built on the first non-empty
 * page. The page field is the shared cursor: onRefresh resets it to 0 and each non-empty response
 * advances it. A static login hook lets the login flow switch the view between the prompt and the
 * list later on.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.StudyListAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.MyApplyCourseBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.LoginStudyNotifcationListener;
import com.renvarix.yixunwang.ui.fragment.LoginHeloperFragment;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.loginregister.LoginFragment;
import com.renvarix.yixunwang.utils.ToastUtils;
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
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 学习模块
 */
public class StudyListFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener, LoginStudyNotifcationListener {
    View view;
    Unbinder unbinder;
    @BindView(R.id.not_login)
    TextView notLogin;
    @BindView(R.id.line_login)
    LinearLayout lineLogin;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    public StudyListAdapter studyListAdapter;
    @BindView(R.id.not_course)
    TextView notCourse;
    private List<MyApplyCourseBean> data = new ArrayList<MyApplyCourseBean>();
    /**
     * Next page number to request. onRefresh sets it to 0 and each non-empty response adds one, so
     * it equals the number of non-empty pages received since the last refresh.
     */
    int page;

    /**
     * The arguments bundle is empty; nothing in this fragment reads arguments.
     */
    public static StudyListFragment newInstance() {
        Bundle bundle = new Bundle();
        StudyListFragment studyListFragmet = new StudyListFragment();
        studyListFragmet.setArguments(bundle);
        return studyListFragmet;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.study_list_fragment, container, false);
        init(view);
        return view;
    }

    /**
     * Binds the views, then picks between the login prompt and the list by whether a token is
     * stored in preferences. An empty or missing token shows line_login; otherwise the prompt is
     * hidden and the list layout is made visible.
     */
    public void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        if (TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
            lineLogin.setVisibility(View.VISIBLE);
        } else {
            lineLogin.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers with the static login hook so that loginSucceed and loginFailure can update
        // this view after the user signs in elsewhere.
        LoginHeloperFragment.setmLoginStudyNotifcationListener(this);
        // With a token present, the layout enters its refreshing state as soon as the view exists;
        // data is only fetched through onRefresh and onLoadMore.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    /**
     * The fragment must sit two levels below a MainFragment, because navigation casts
     * getParentFragment().getParentFragment() to MainFragment. LoginFragment is started there as a
     * sibling, with argument 1.
     */
    @OnClick({R.id.not_login})
    public void setViewClick(View v) {
        switch (v.getId()) {
            case R.id.not_login:
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(LoginFragment.newInstance(1));
                break;
        }
    }

    /**
     * Builds the request body as a string with a fixed page size of 10; for example, page 2 gives
     * {page:2, rows:10}.
     */
    public String params() {
        String params = "{page:" + page + ", rows:" + 10 + "}";
        return params;
    }

    /**
     * Posts the body and the stored token to user/getMyCourse, tagged with this fragment so that
     * onDestroyView can cancel it. isRefresh decides which indicator is stopped and how an empty
     * result is shown: a refresh shows not_course, and a load-more shows a no-more toast.
     */
    public void getData(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("body", params());
        map.put("token", PreferencesUtils.getString(_mActivity, "token"));
        OkGo.<CommonResponseBean<List<MyApplyCourseBean>>>post(Utils.andUrl("user/getMyCourse"))
                .tag(this)
                .params(map)
                .execute(new CommonCallback<CommonResponseBean<List<MyApplyCourseBean>>>() {

                    @Override
                    public void onSuccess(Response<CommonResponseBean<List<MyApplyCourseBean>>> response) {
                        // The indicator is stopped before any check on the result, so it does not
                        // stay spinning on a null or empty body.
                        if (isRefresh) {
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        CommonResponseBean<List<MyApplyCourseBean>> body = response.body();
                        if (body == null) {
                            if (isRefresh) {
                                notCourse.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showToast("没有更多了");
                            }
                            return;
                        }

                        List<MyApplyCourseBean> data = body.data;
                        // Only a non-empty page advances the cursor. A refresh that returns items
                        // moves page from 0 to 1, so the next load-more asks for page 1; an empty
                        // page leaves the cursor unchanged.
                        if (data != null && !data.isEmpty()) {
                            if (isRefresh) { notCourse.setVisibility(View.GONE); }
                            page++;
                            // The adapter, scroll listener and item click listener are set up
                            // once, on the first non-empty result. onDestroyView nulls the
                            // adapter, so a recreated view sets them up again.
                            if (studyListAdapter == null) {
                                studyListAdapter = new StudyListAdapter(_mActivity, data);
                                swipeTarget.setAdapter(studyListAdapter);

                                // Starts load-more when scrolling settles and the list cannot
                                // scroll further down (direction 1 is downward), which means the
                                // user has reached the bottom.
                                swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                                                swipeToLoadLayout.setLoadingMore(true);
                                            }

                                        }
                                    }
                                });
                                // Clicks on a null item or on an item with an empty course id are
                                // ignored. Otherwise the course detail page opens through the
                                // grandparent MainFragment, with an empty first argument and a
                                // null second argument.
                                studyListAdapter.setOnItemClickListener((i, view, holder) -> {
                                    MyApplyCourseBean myApplyCourseBean = studyListAdapter.getData().get(i);
                                    if (myApplyCourseBean == null) { return; }
                                    String courseId = myApplyCourseBean.getCourseId();
                                    if (TextUtils.isEmpty(courseId)) { return; }
                                    ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CourseDetailsFragment.newInstance("", null, courseId));
                                });

                            } else {
                                // Later pages go to the existing adapter, and isRefresh is passed
                                // as reloadData's flag.
                                if (isRefresh) {
                                    studyListAdapter.reloadData(data, true);
                                } else {
                                    studyListAdapter.reloadData(data, false);
                                }
                            }

                        } else {
                            if (isRefresh) {
                                notCourse.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showToast("没有更多了");
                            }
                            return;
                        }

                    }

                    @Override
                    public void onError(Response<CommonResponseBean<List<MyApplyCourseBean>>> response) {
                        super.onError(response);
                        if (isRefresh) {
                            ToastUtils.showToast("系统异常");
                            notCourse.setVisibility(View.VISIBLE);
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            ToastUtils.showToast("系统异常");
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor before fetching makes every pull start again from page 0.
        page = 0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    /**
     * Re-reads the token instead of trusting the callback. An empty token keeps the prompt;
     * otherwise the prompt is hidden and refreshing starts. An exception, such as a call arriving
     * while the views are unbound, is printed and does not propagate.
     */
    @Override
    public void loginSucceed() {
        try {
            if (TextUtils.isEmpty(PreferencesUtils.getString(_mActivity, "token"))) {
                lineLogin.setVisibility(View.VISIBLE);
            } else {
                lineLogin.setVisibility(View.GONE);
                swipeToLoadLayout.setRefreshing(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginFailure() {
        // The null check covers calls that arrive after onDestroyView has unbound the views.
        if (lineLogin != null) {
            lineLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing is keyed by the class's simple name; onPause ends the same page.
        MobclickAgent.onPageStart(StudyListFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StudyListFragment.class.getSimpleName());
        // Any running indicator is stopped on pause, so none is still shown when the user returns.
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
        // Cancels in-flight requests tagged with this fragment, so no callback touches views after
        // the unbind below. The adapter is cleared so that the next onCreateView builds it again
        // with its listeners.
        OkGo.getInstance().cancelTag(this);
        studyListAdapter = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
