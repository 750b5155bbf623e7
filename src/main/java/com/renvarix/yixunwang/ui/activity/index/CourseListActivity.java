/*
 * Hosts one CourseFrament, built with "pay" and true, in the fl_root container, and makes the
 * status bar transparent.
 */
package com.renvarix.yixunwang.ui.activity.index;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.fragment.CourseFrament;
import com.renvarix.yixunwang.utils.StatusBarUtils;

import me.yokeyword.fragmentation.SupportActivity;

public class CourseListActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        // This must run after setContentView so that fl_root exists when the transaction looks it
        // up.
        initView();
        initStatusBar();
    }

    private void initStatusBar() {
        StatusBarUtils.transparencyBar(this);
    }

    private void initView() {
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_root, CourseFrament.newInstance("pay",true));
        // Allows the commit even if the activity state was already saved, at the risk of the
        // change being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
