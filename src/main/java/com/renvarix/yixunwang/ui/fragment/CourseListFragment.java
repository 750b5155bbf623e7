/*
 * Lists courses page by page and reloads when the filters change. onCreateView reads the
 * arguments, resets the shared filters in Constant, wires back, filter, row taps, pull-down and
 * pull-up, registers for events and asks for page 0. getCourses builds the request body with
 * params, posts it and, on a reply, updates page, the adapter and the empty label; the drawer
 * changes Constant and then sends "refreshCourselist", which onMessageEvent turns into a reload.
 * forbidSwipeBack picks between the activity route and the parent-fragment route, both for going
 * back and for opening a course.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.CourseListAdapter;
import com.renvarix.yixunwang.bean.CourseListBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.ui.activity.exercise.CourseDetailActivity;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;
import com.renvarix.yixunwang.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The course catalogue inside CourseFrament: course/yxwlist for the current channel, filtered by
 * the drawer's category, type and sort (kept in Constant), paged by pull-up. The filter button
 * opens the drawer ("Openbox"); closing it posts "refreshCourselist".
 */
public class CourseListFragment extends SupportFragment {

    /**
     * Keys under which newInstance stores its arguments for onCreateView.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_FORBID_SWIPE_BACK = "forbidSwipeBack";
    /**
     * Page size, sent as the "rows" field of every request.
     */
    private static final int ROWS = 10;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvFilter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcvCourses;
    private TextView tvEmpty;

    private boolean forbidSwipeBack;
    /**
     * The last page a reply arrived for; a refresh sets it back to 0 and load-more asks for page +
     * 1.
     */
    private int page = 0;
    /**
     * Cleared on refresh; the row click reads it by position and the empty label checks it after
     * setData.
     */
    private List<CourseListBean.DataBean> courses = new ArrayList<>();
    private CourseListAdapter courseListAdapter;

    /**
     * type is the preselected course type ("zbo", "pay", "free" or "" for all); forbidSwipeBack
     * is true when an activity (CourseListActivity) hosts the list, so back closes it.
     */
    public static CourseListFragment newInstance(String type, boolean forbidSwipeBack) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putBoolean(KEY_FORBID_SWIPE_BACK, forbidSwipeBack);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_list_fragment, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvFilter = (TextView) view.findViewById(R.id.tv_filter);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        rcvCourses = (RecyclerView) view.findViewById(R.id.rcv_courses);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // With no arguments, forbidSwipeBack stays false and CourseTypes keeps whatever an earlier
        // screen left in it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            forbidSwipeBack = bundle.getBoolean(KEY_FORBID_SWIPE_BACK);
            // The type chosen on the way in is the filter until the drawer changes it.
            Constant.CourseTypes = bundle.getString(KEY_TYPE) == null ? "" : bundle.getString(KEY_TYPE);
        }
        // Category and sort start empty on every new view, so filters from an earlier visit do not
        // carry over.
        Constant.courselassify = "";
        Constant.sort = "";
        tvTitle.setText("课程");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the fragment route the parent must be a SupportFragment or the cast throws,
                // and pop is called on the parent, not on this fragment.
                if (forbidSwipeBack) {
                    _mActivity.finish();
                } else {
                    ((SupportFragment) getParentFragment()).pop();
                }
            }
        });
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageDataEvent("Openbox"));
            }
        });
        rcvCourses.setLayoutManager(new LinearLayoutManager(_mActivity));
        courseListAdapter = new CourseListAdapter(_mActivity, courses);
        rcvCourses.setAdapter(courseListAdapter);
        courseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                openCourse(courses.get(position).getCourseId());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCourses(true);
            }
        });
        // Load-more asks for the page after the last one loaded.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> getCourses(false));
        // Registered once per view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        getCourses(true);
        return view;
    }

    private void openCourse(String courseId) {
        // Activity route: CourseDetailActivity with the id as the "courseId" extra; otherwise the
        // parent starts CourseDetailsFragment with that id.
        if (forbidSwipeBack) {
            Intent intent = new Intent(_mActivity, CourseDetailActivity.class);
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        } else {
            ((SupportFragment) getParentFragment()).start(CourseDetailsFragment.newInstance("", null, courseId));
        }
    }

    /**
     * Builds the JSON body from preferences and the shared filters: for page 2 right after a fresh
     * start with an empty type, page is "2", rows is "10" and courseType, orderStatus and
     * categoryId are empty. Page and rows go out as strings.
     */
    private String params(int page) {
        JSONObject body = new JSONObject();
        try {
            body.put("channelid", PreferencesUtils.getString(_mActivity, "channelId"));
            body.put("courseType", Constant.CourseTypes);
            body.put("orderStatus", Constant.sort);
            body.put("page", String.valueOf(page));
            body.put("rows", String.valueOf(ROWS));
            body.put("categoryId", Constant.courselassify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    private void getCourses(final boolean isRefresh) {
        // Example: after pages 0 and 1 have arrived page is 1, so pull-up asks for 2; pull-down
        // always asks for 0.
        final int requestPage = isRefresh ? 0 : page + 1;
        Map<String, String> params = new HashMap<>();
        params.put("body", params(requestPage));
        String token = PreferencesUtils.getString(_mActivity, "token");
        // The token goes along only when one is saved.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        OkGo.<CourseListBean>post(Utils.andUrl("course/yxwlist"))
                .tag(this)
                .params(params)
                .execute(new JsonCallback<CourseListBean>() {
                    @Override
                    public void onSuccess(Response<CourseListBean> response) {
                        // The view was destroyed while the request ran, so there is nothing to
                        // update.
                        if (refreshLayout == null) {
                            return;
                        }
                        CourseListBean body = response.body();
                        // A null reply, a code other than "000" or null data all count as an empty
                        // page.
                        List<CourseListBean.DataBean> data = body == null || !"000".equals(body.getCode()) || body.getData() == null
                                ? new ArrayList<CourseListBean.DataBean>() : body.getData();
                        // Old rows are dropped before the new ones are set, and the pull-down
                        // indicator stops.
                        if (isRefresh) {
                            courses.clear();
                            courseListAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                        // Advances even when the page came back empty or with another code; only
                        // an error reply leaves it unchanged.
                        page = requestPage;
                        courseListAdapter.setData(data);
                        if (!isRefresh) {
                            // An empty load-more page tells the layout there is no more data, so
                            // pull-up stops asking.
                            if (data.isEmpty()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // The empty label follows courses after setData, for refresh and load-more
                        // alike.
                        tvEmpty.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response<CourseListBean> response) {
                        super.onError(response);
                        // Both indicators are stopped since either kind of request may have
                        // failed; page stays where it was, so the same page is asked for again.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * The drawer closed: reload with the filters it left in Constant.
     */
    @Subscribe
    public void onMessageEvent(MessageDataEvent event) {
        // Other messages, including the "Openbox" this fragment posts itself, are ignored.
        if ("refreshCourselist".equals(event.message)) {
            getCourses(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and cancelling by tag together keep events and late replies away from the
        // destroyed views.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }
}
