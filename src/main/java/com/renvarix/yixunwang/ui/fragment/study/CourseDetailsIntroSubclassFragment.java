/*
 * Shows the course description as HTML in a WebView, taking it from the course details held by
 * Happ.getNewInstance() at the moment the view is created. Nothing here loads or refreshes those
 * details, so they must be stored before this tab builds its view; if they are absent the tab
 * stays blank.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseDetailsBean;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Course intro tab: the course description (HTML) of the course details the parent loaded.
 */
public class CourseDetailsIntroSubclassFragment extends SupportFragment {

    @BindView(R.id.intro_web)
    WebView intro_web;
    Unbinder unbinder;

    /**
     * The arguments bundle is empty; everything the tab shows comes from the shared holder.
     */
    public static CourseDetailsIntroSubclassFragment newInstance() {
        Bundle args = new Bundle();
        CourseDetailsIntroSubclassFragment fragment = new CourseDetailsIntroSubclassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_course_details_intro_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        CourseDetailsBean details = Happ.getNewInstance().getCourseDetailsBean();
        // Any of the three levels can be null, and a missing one leaves the WebView empty instead
        // of throwing.
        if (details != null && details.getCourseInfo() != null && details.getCourseInfo().getCdesc() != null) {
            // With a null base URL, relative links or images in the description have no base to
            // resolve against.
            intro_web.loadDataWithBaseURL(null, details.getCourseInfo().getCdesc(), "text/html", "UTF-8", null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
