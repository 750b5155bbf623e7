/*
 * Lists the signed-in user's live courses in a pull-to-refresh RecyclerView, fetching them page by
 * page from user/getMyZbCourse with the token captured when the view was built. Refresh and
 * load-more both go through getData. getData appends to the data list that the adapter reads and
 * moves the page counter only after a successful reply. A reply code of "100" while logged in
 * means the account was signed in elsewhere: getData posts the "100" event, which MeFragment turns
 * into a trip to the login screen, and leaves this screen. Item taps and the not-logged-in link
 * open screens through a MainFragment two parent levels up.
 */
package com.renvarix.yixunwang.ui.fragment;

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
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.MyLiveCourseListAdapter;
import com.renvarix.yixunwang.bean.MyLiveCourseBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnLoadMoreListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.OnRefreshListener;
import com.renvarix.yixunwang.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.widget.ToastUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class MyLiveCourseListFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.not_login)
    TextView notLogin;
    @BindView(R.id.not_course)
    TextView notCourse;
    @BindView(R.id.line_login)
    LinearLayout lineLogin;
    public MyLiveCourseListAdapter myLiveCourseListAdapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<MyLiveCourseBean.DataBean> data = new ArrayList<>();
    /**
     * Page number sent in the request body; set to 0 before a refresh and changed otherwise only
     * in the success branch.
     */
    private int page = 0;
    private int rows = 10;
    String token;
    Unbinder unbinder;

    public static MyLiveCourseListFragment newInstance() {

        Bundle args = new Bundle();
        MyLiveCourseListFragment fragment = new MyLiveCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_list_fragment, container, false);
        init(view);
        return view;
    }


    public void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Read once here; when not logged in, token stays null and requests still go out with it.
        if (Constant.ISLOGIN) {
            token = Happ.getNewInstance().getLoginBean().getData().getToken();
        }

        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        myLiveCourseListAdapter = new MyLiveCourseListAdapter(_mActivity,data);

        swipeTarget.setAdapter(myLiveCourseListAdapter);


        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Stopping at the bottom, when the list cannot scroll further down, puts the
                // layout into its loading-more state without a pull gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // position indexes straight into data, so the list must not have changed since the adapter
        // last bound it.
        myLiveCourseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(CourseDetailsFragment.newInstance("2",data.get(position),""));
            }
        });

        // Posting defers the refresh state until the layout has been attached, rather than setting
        // it during init.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @OnClick(R.id.not_login)
    public void setViewClick(View view) {
        switch (view.getId()) {
            case R.id.not_login:
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
                break;

        }
    }

    /**
     * Request body sent as "body"; for example, page 2 with rows 10 gives {page:2, rows:10}.
     */
    public String params() {
        return "{page:" + page +
                ", rows:" + rows +
                '}';
    }

    /**
     * Trace: onRefresh sets page to 0, so the request asks for page 0 and success sets page to 1.
     * The next load-more asks for page 1 and success makes it 2. Each load-more therefore requests
     * the page number reached so far.
     */
    public void getData(final boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("body", params());
        params.put("token", token);
        OkGo.<MyLiveCourseBean>post(Utils.andUrl("user/getMyZbCourse"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<MyLiveCourseBean>() {
                    @Override
                    public void onSuccess(Response<MyLiveCourseBean> response) {

                        // The login check keeps a session-takeover prompt from appearing for a
                        // user who was never logged in here.
                        if ("100".equals(response.body().getCode())&&Constant.ISLOGIN) {
                            ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                            EventBus.getDefault().post(new MessageDataEvent("100"));
                            _mActivity.onBackPressed();
                        }else if ("000".equals(response.body().getCode())) {
                            if (isRefresh) {
                                // data is cleared only after a successful reply, so a failed
                                // refresh keeps the old rows.
                                data.clear();
                                page=1;
                            } else {
                                ++page;
                            }
                            if (response.body().getData() != null) {
                                // An empty first page shows the no-course label; an empty later
                                // page adds nothing and leaves the label as it was.
                                if(response.body().getData().size() == 0&&page==1){
                                    notCourse.setVisibility(View.VISIBLE);
                                }else{
                                    data.addAll(response.body().getData());
                                    if(notCourse != null && !data.isEmpty()){
                                        notCourse.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if(page==1){
                                    notCourse.setVisibility(View.VISIBLE);
                                }
                            }


                            myLiveCourseListAdapter.notifyDataSetChanged();
                            if (swipeToLoadLayout != null) {
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        } else if ("405".equals(response.body().getCode())) {
                            ToastUtils.toastS(_mActivity, "系统错误");
                            if (swipeToLoadLayout != null) {
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }
                        // Runs after every code, including ones not handled above, so the
                        // indicators always stop once a reply arrives.
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<MyLiveCourseBean> response) {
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
        // Resetting here makes a refresh start from the first request page whatever load-more had
        // reached.
        page=0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }
    /**
     * Stops indicators still running when the fragment pauses, for example while a request is
     * still in flight.
     */
    @Override
    public void onPause() {
        super.onPause();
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
        // Cancelling everything tagged with this fragment keeps callbacks from touching views
        // after unbind.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
