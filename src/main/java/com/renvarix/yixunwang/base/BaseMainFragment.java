/*
 * Base for the main tab fragments: it runs a data-loading hook once the host activity exists, and
 * turns the back key into a two-press exit that is timed across all tabs.
 */
package com.renvarix.yixunwang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.renvarix.yixunwang.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the four tabs of MainFragment. initData() runs once the tab's view is set up, while the tab
 * may still be hidden (a channel chosen on the first run reaches every tab); a back
 * press on a tab root asks for a second press within two seconds before leaving the app.
 */
public class BaseMainFragment extends SupportFragment {
    private static final long WAIT_TIME = 2000L;
    /**
     * Static, so every tab shares one timestamp: a press on one tab and a second press on another
     * tab within 2000 ms still finish the activity. Because it starts at 0, the first press always
     * shows the toast.
     */
    private static long TOUCH_TIME = 0;

    protected String tag = getClass().getSimpleName();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void initData() {
    }

    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, R.string.core_press_again_exit, Toast.LENGTH_SHORT).show();
        }
        // Always true, so the press is consumed on both branches and never reaches the default
        // back handling.
        return true;
    }
}
