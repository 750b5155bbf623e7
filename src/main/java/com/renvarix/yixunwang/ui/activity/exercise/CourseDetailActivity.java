/*
 * Hosts a CourseDetailsFragment for the course whose id arrives in the "courseId" intent extra,
 * placing it into the fl_root container when the activity is created.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class CourseDetailActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        initView();
    }

    private void initView() {
        String courseId = getIntent().getStringExtra("courseId");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        CourseDetailsFragment fragment = CourseDetailsFragment.newInstance("", null, courseId, true);
        transaction.replace(R.id.fl_root, fragment);
        // Commits even if the activity state has already been saved, accepting that this
        // transaction may be lost on state restore.
        transaction.commitAllowingStateLoss();
    }
}
