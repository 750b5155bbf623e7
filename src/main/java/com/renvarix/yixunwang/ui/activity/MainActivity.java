/*
 * Shows MainFragment as the root of the fragment stack. A "courseid" extra, at first launch or in
 * a later intent delivered to the running activity, opens that course's details on top.
 */
package com.renvarix.yixunwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvarix.live.util.AppManager;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.fragment.MainFragment;
import com.renvarix.yixunwang.ui.fragment.study.CourseDetailsFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The launcher: holds MainFragment (the tab host). Started again with a "courseid" extra (from
 * the live course list), it opens that course's details over the tabs.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getAppManager().addActivity(this);
        // After recreation the framework restores the fragment itself, so a new root is loaded
        // only when none is found.
        MainFragment mainFragment = findFragment(MainFragment.class);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();
            loadRootFragment(R.id.fl_container, mainFragment);
        }
        // Only on fresh creation: a restored activity keeps its restored stack instead of opening
        // the course a second time.
        if (savedInstanceState == null) {
            openCourse(mainFragment, getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent() afterwards returns this newer intent.
        setIntent(intent);
        openCourse(findFragment(MainFragment.class), intent);
    }

    /** A "courseid" extra opens that course's details over the tabs. */
    private void openCourse(MainFragment mainFragment, Intent intent) {
        // A null intent or a missing or empty extra opens nothing.
        String courseId = intent == null ? null : intent.getStringExtra("courseid");
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        if (mainFragment != null) {
            // Only the course ID is passed; the other two arguments are an empty string and null.
            mainFragment.startBrotherFragment(CourseDetailsFragment.newInstance("", null, courseId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
