/*
 * Shows the sub-courses of a course in a vertical list. onCreateView inflates the layout, binds
 * the list view and calls init. init takes the course id from the course details held by the Happ
 * singleton, posts it to the course/detail endpoint and, on a "000" reply, copies the reply's
 * cpList into the list the adapter shows. toString builds the request body, and onDestroyView
 * cancels the request by its tag before releasing the bound views.
 */
package com.renvarix.yixunwang.ui.fragment;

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
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.CourseDetailsCurriculumIncludedSubclassAdapter;
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 *说明：课程目录包含的子课程列表
 */
public class CourseDetailsCurriculumIncludedSubclassFragment extends SupportFragment {
    @BindView(R.id.curriculum_included_list)
    RecyclerView curriculumIncludedList;
    /**
     * Set in onCreateView and used in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    Unbinder unbinder;
    CourseDetailsCurriculumIncludedSubclassAdapter courseDetailsCurriculumIncludedSubclassAdapter;

    /**
     * The bundle is empty. init only checks that it is non-null, so the course id comes from the
     * shared course details, not from these arguments.
     */
    public static CourseDetailsCurriculumIncludedSubclassFragment newInstance() {
        Bundle args = new Bundle();
        CourseDetailsCurriculumIncludedSubclassFragment fragment = new CourseDetailsCurriculumIncludedSubclassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static String KEY_COURSEID = "key_courseid";
    private String courseId;


    /**
     * Handed to each adapter built in onSuccess, which receives this same list instance.
     */
    private List<CourseDetailsBean.DataBean.CourseInfoBean.CpListBeanX> cpList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_details_curriculum_included_subclass_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }
    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a bundle, courseId stays null and the request body becomes
            // {courseId:"null"}.
            courseId = Happ.getNewInstance().getCourseDetailsBean().getData().getCourseInfo().getCourseId();
        }
        Map<String,String> params = new HashMap<>();
        // toString below yields the JSON body; for example, courseId 42 gives {courseId:"42"}.
        String json = toString();
        params.put("body",json);
        //参数一:请求url,参数二:请求的tag
        OkGo.<CourseDetailsBean>post(Utils.andUrl("course/detail"))//
                .tag(this)//
                .params(params)
                .execute(new JsonCallback<CourseDetailsBean>() {
                    // Runs with the reply already parsed into CourseDetailsBean by JsonCallback.
                    // Any code other than "000" leaves the list and adapter unchanged.
                    @Override
                    public void onSuccess(Response<CourseDetailsBean> response) {
                        if(response.body()!=null){
                            switch (response.body().getCode()){
                                case "000":
                                    curriculumIncludedList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
                                    // If the reply has no cpList, the previous entries stay and a
                                    // new adapter is still built over them.
                                    if(response.body().getData().getCourseInfo().getCpList()!=null) {
                                        // The list is cleared first, so a repeated successful
                                        // response replaces the entries instead of appending.
                                        cpList.clear();
                                        cpList.addAll(response.body().getData().getCourseInfo().getCpList());
                                    }
                                    // A new adapter is created on each successful reply instead of
                                    // refreshing the existing one.
                                    courseDetailsCurriculumIncludedSubclassAdapter=new CourseDetailsCurriculumIncludedSubclassAdapter(_mActivity,cpList);
                                    curriculumIncludedList.setAdapter(courseDetailsCurriculumIncludedSubclassAdapter);
                                    break;
                            }
                        }
                    }
                    // Only hands the error to JsonCallback, so nothing is shown in the list.
                    @Override
                    public void onError(Response<CourseDetailsBean> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public String toString() {
        // init sends this exact text as the "body" parameter, so changing the format changes the
        // request.
        return "{courseId:\"" + courseId + "\"}";
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests tagged with this fragment are cancelled before unbinding, so a late reply does
        // not reach onSuccess after curriculumIncludedList is set to null.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
