/*
 * Sets the shared container layout, then calls the subclass's loadRootFragment to fill it. Unlike
 * StaticalBaseActivity, it does no view binding and runs no set-up hooks; it only keeps the
 * AppManager stack entry and the Umeng page calls.
 */
package com.renvarix.yixunwang.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvarix.live.util.AppManager;
import com.renvarix.yixunwang.R;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activities that only hold a fragment stack: a container R.id.fl_container whose root
 * fragment the subclass loads in loadRootFragment(). Reports page statistics to Umeng and keeps
 * the activity in AppManager's stack.
 */
public abstract class StaticalBaseActivity3 extends SupportActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_main);
        // Called on every onCreate, including one after recreation, and only after setContentView
        // has made the container exist.
        loadRootFragment();
    }

    protected abstract void loadRootFragment();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
