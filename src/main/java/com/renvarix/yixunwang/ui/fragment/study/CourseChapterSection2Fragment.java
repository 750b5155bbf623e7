/*
 * Shows the courses bundled in the current course as a vertical list, and opens a course's details
 * when its row is tapped. init() reads the course id from the app-wide Happ course details, posts
 * it to "course/detail", and on success fills cpList and puts a new adapter on the RecyclerView.
 * Row taps start a new CourseDetailsFragment through the parent fragment. isOnDestroyView is set
 * in onDestroyView() and cleared in onCreateView(), so a reply that arrives after the view is gone
 * is dropped. Page start and end events go to MobclickAgent in onResume()/onPause().
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.CourseDetailsCurriculumIncludedSubclassChildAdapter;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.listener.OnItemClickListener;
import com.renvarix.yixunwang.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.widget.ToastUtils;
import me.yokeyword.fragmentation.SupportFragment;

public class CourseChapterSection2Fragment extends SupportFragment {
    // 所属课程的id
    private static String KEY_COURSEID = "key_courseid";
    Unbinder unbinder;
    @BindView(R.id.curriculum_included_list)
    RecyclerView curriculumIncludedList;
    private String courseId;
    CourseDetailsCurriculumIncludedSubclassChildAdapter courseDetailsCurriculumIncludedSubclassChildAdapter;
    /**
     * Backing list shared with the adapter; it is refilled in place on each successful response.
     */
    private List<CourseDetailsBean.CourseInfoBean.CpListBeanX> cpList = new ArrayList<>();

    public static CourseChapterSection2Fragment newInstance() {

        // An empty Bundle is still attached, so getArguments() is non-null and init() takes the
        // branch that reads courseId.
        Bundle args = new Bundle();
        CourseChapterSection2Fragment fragment = new CourseChapterSection2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must finish before init(), because the success callback uses
        // curriculumIncludedList.
        View view = inflater.inflate(R.layout.course_details_curriculum_included_subclass_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reset here because the flag stays true after an earlier onDestroyView(); without the
        // reset, replies for a rebuilt view would be ignored.
        isOnDestroyView = false;
        init();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume() for the two to pair
        // up.
        MobclickAgent.onPageEnd("CourseChapterSection2Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CourseChapterSection2Fragment");
    }

    private void init() {
        if (getArguments() != null) {
            // courseId comes from the course details the app already holds, not from the fragment
            // arguments; if the arguments were null it would stay null.
            courseId = Happ.getNewInstance().getCourseDetailsBean().getCourseInfo().getCourseId();
        }
        Map<String, String> params = new HashMap<>();
        // The body is the JSON-like text from toString(), e.g. courseId "42" gives
        // {courseId:"42"}.
        params.put("body", toString());
        OkGo.<CommonResponseBean<CourseDetailsBean>>post(Utils.andUrl("course/detail")).tag(this).params(params).execute(new CommonCallback<CommonResponseBean<CourseDetailsBean>>() {
            @Override
            public void onSuccess(Response<CommonResponseBean<CourseDetailsBean>> response) {
                // After onDestroyView() the bound RecyclerView field has been set to null by
                // unbind, so carrying on would throw.
                if (isOnDestroyView) {
                    return;
                }
                curriculumIncludedList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
                cpList.clear();
                // A null cpList leaves the list empty, so the adapter shows no rows instead of
                // failing.
                if (response.body().data.getCourseInfo().getCpList() != null) {
                    cpList.addAll(response.body().data.getCourseInfo().getCpList());
                }
                // A new adapter is built on every successful response; cpList is cleared first,
                // so a response for a rebuilt view does not show the items twice.
                courseDetailsCurriculumIncludedSubclassChildAdapter = new CourseDetailsCurriculumIncludedSubclassChildAdapter(_mActivity, cpList);
                curriculumIncludedList.setAdapter(courseDetailsCurriculumIncludedSubclassChildAdapter);
                courseDetailsCurriculumIncludedSubclassChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i, View view, RecyclerView.ViewHolder viewHolder) {
                        // A row without a pc object has no course to open, so only a toast is
                        // shown.
                        if (courseDetailsCurriculumIncludedSubclassChildAdapter.getdata(i).getPc() == null) {
                            ToastUtils.toastS(_mActivity, "无效课程");
                        } else {
                            String couId = courseDetailsCurriculumIncludedSubclassChildAdapter.getdata(i).getPc().getCourseId();
                            ((CourseDetailsFragment) getParentFragment()).start(CourseDetailsFragment.newInstance("", null, couId));
                        }

                    }
                });
            }
        });
    }

    @Override
    public String toString() {
        // With a null courseId this yields {courseId:"null"}, which is still sent as the request
        // body.
        return "{courseId:\"" + courseId + "\"}";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls curriculumIncludedList; a second unbind on the same Unbinder would throw
        // IllegalStateException.
        unbinder.unbind();
        isOnDestroyView = true;
    }

    /**
     * Read by the network callback to tell whether the view still exists.
     */
    boolean isOnDestroyView = false;
}
