/*
 * Shows the signed-in user's courses in a RecyclerView inside a SwipeToLoadLayout and loads them
 * page by page from the "user/getMyCourse" endpoint. init binds the views, registers this fragment
 * as the refresh and load-more listener, attaches the adapter over the shared `data` list and
 * posts setRefreshing(true). onRefresh and onLoadMore both go through getData, which sends `page`
 * and `rows` with the token, then replaces or extends `data` and updates the empty-state text. The
 * list and the `page` counter are shared between these callbacks. Tapping a row or the
 * not-logged-in text asks the grandparent MainFragment to open another fragment.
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
import com.renvarix.yixunwang.adapter.StudyListAdapter;
import com.renvarix.yixunwang.bean.MyApplyCourseBean;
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

public class StudyListFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener {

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

    /**
     * Cleared and filled in place by getData, which then calls notifyDataSetChanged on the adapter
     * built over this list in init.
     */
    private List<MyApplyCourseBean.DataBean> data = new ArrayList<>();
    public StudyListAdapter studyListAdapter;

    /**
     * Holds the page value for the next request. A refresh sends 0 and then sets it to 1. Each
     * successful load-more sends the current value and then adds one, so refresh, load, load sends
     * pages 0, 1, 2.
     */
    private int page = 0;
    private int rows = 10;
    /**
     * Only set in init when Constant.ISLOGIN is true; otherwise it stays null and is put into the
     * request map as null.
     */
    String token;
    Unbinder unbinder;

    /**
     * Stores an empty argument bundle; the fragment needs no arguments.
     */
    public static StudyListFragment newInstance() {
        Bundle args = new Bundle();

        StudyListFragment fragment = new StudyListFragment();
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

    public void init(View view){
        // Binding must come first, because every later step uses the bound views; unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        if(Constant.ISLOGIN){
            token = Happ.getNewInstance().getLoginBean().getData().getToken();
        }
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        studyListAdapter = new StudyListAdapter(_mActivity, data);
        swipeTarget.setAdapter(studyListAdapter);

        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {//适配加载更多，RecycleView状态由松开状态转为停止
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //SCROLL_STATE_IDLE：无滚动
                // SCROLL_STATE_DRAGGING：拖动状态
                // SCROLL_STATE_SETTLING：惯性滑动，手指离开后的滑动状态

                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // Opens the detail page for the tapped course. This requires the fragment to sit two
        // levels below a MainFragment; any other nesting fails on the cast or on a null parent.
        studyListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ((MainFragment)getParentFragment().getParentFragment()).startBrotherFragment(CourseDetailsFragment.newInstance("", null, data.get(position).getCourseId()));
            }
        });

        // Posted so the call runs from the layout's message queue after the current setup
        // finishes, rather than during view creation.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @OnClick({R.id.not_login})
    public void setViewClick(View view){
        switch (view.getId()){
            // Login is started through the same grandparent MainFragment as the course detail
            // page.
            case R.id.not_login:
                ((MainFragment)getParentFragment().getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
                break;
        }
    }


    /**
     * Builds the body text with unquoted keys. For example, page 1 and rows 10 give "{page:1,
     * rows:10}".
     */
    public String params(){
        return "{"+
                "page:"+page+", "+
                "rows:"+rows+
                "}";
    }

    /**
     * isRefresh selects between replacing the list and appending to it. It is final because the
     * anonymous callback reads it after the request returns.
     */
    public void getData(final boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("body", params());
        params.put("token", token);

        OkGo.<MyApplyCourseBean>post(Utils.andUrl("user/getMyCourse"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<MyApplyCourseBean>() {
                    @Override
                    public void onSuccess(Response<MyApplyCourseBean> response) {
                        // Code "100" only acts while logged in: it shows a toast, posts
                        // MessageDataEvent("100") on EventBus and leaves the page.
                        if("100".equals(response.body().getCode())){
                            if(Constant.ISLOGIN){
                                ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                                EventBus.getDefault().post(new MessageDataEvent("100"));
                                _mActivity.onBackPressed();
                            }
                        }else if("000".equals(response.body().getCode())){
                            // The page is advanced only after a "000" response, so a failed
                            // load-more sends the same page again next time.
                            if(isRefresh){

                                data.clear();
                                page = 1;
                            }else {
                                page++;
                            }
                            if(response.body().getData() != null){
                                // Appends whenever the batch is non-empty or this is not the first
                                // page. An empty first page shows notCourse instead. An empty
                                // later page adds nothing and leaves the list as it was.
                                if(response.body().getData().size() != 0 || page != 1){
                                    data.addAll(response.body().getData());
                                    // The null checks cover responses that arrive after
                                    // onDestroyView, when the bound views are unbound.
                                    if(notCourse != null && !data.isEmpty()){
                                        notCourse.setVisibility(View.GONE);
                                    }
                                }else if(response.body().getData().size() == 0 && page == 1 && notCourse != null) {
                                    notCourse.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // A null data field on the first page is treated the same as an
                                // empty list.
                                if(page == 1 && notCourse != null){
                                    notCourse.setVisibility(View.VISIBLE);
                                }
                            }
                            studyListAdapter.notifyDataSetChanged();
                            if(swipeToLoadLayout != null){
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }else if("405".equals(response.body().getCode())){
                            ToastUtils.toastS(_mActivity, "系统错误");
                            if(swipeToLoadLayout != null){
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }
                        // Runs after every code, including ones not matched above, so both
                        // indicators stop whatever the body contains.
                        if(swipeToLoadLayout != null){
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<MyApplyCourseBean> response) {
                        super.onError(response);
                        // Network or parse failures leave `data` and `page` unchanged and only
                        // stop the indicators.
                        if(swipeToLoadLayout != null){
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes a refresh always request the first page, whatever earlier loads had
        // reached.
        page = 0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Sends the current page value; getData advances it only after a successful response.
        getData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any indicator still running when the page is paused, so it is not left spinning
        // when the page is shown again.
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
        // Releases the view bindings, which is why the network callbacks check the views for null.
        unbinder.unbind();
    }
}
