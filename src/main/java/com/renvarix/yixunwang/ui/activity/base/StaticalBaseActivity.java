/*
 * Defines the set-up order every subclass relies on. Swipe-back is prepared before the superclass
 * onCreate. Then the layout from getLayoutId is set and bound, after which the optional hooks run:
 * status bar, views, listeners, data. The base also keeps the activity in AppManager's stack from
 * creation to destruction. It pairs the Umeng resume and pause calls, and releases the bindings on
 * destroy.
 */
package com.renvarix.yixunwang.ui.activity.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renvarix.live.util.AppManager;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: sets the content view from getLayoutId(), binds it with
 * ButterKnife, then runs initStatusBar, initSwipeBackFinish, initView, initListener and initData in
 * that order. Reports page statistics to Umeng and keeps the activity in AppManager's stack.
 */
public abstract class StaticalBaseActivity extends SupportActivity implements BGASwipeBackHelper.Delegate {
    /**
     * The runtime subclass's simple name, not this base's.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected BGASwipeBackHelper mSwipeBackHelper;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before mContext is set, so an override cannot use
        // mContext or any view.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Must follow setContentView so bound views exist before initView and the other hooks read
        // them.
        mUnbinder = ButterKnife.bind(this);
        initStatusBar();
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    /** Sets up swipe-back (swipe from the left edge finishes the activity). */
    protected void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
    }

    protected void initStatusBar() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /** The view's bounds in window coordinates. */
    protected Rect getRectAboutView(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window-space rectangle from the view's window position plus its current size; before
        // layout that size is 0.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** True when the touch falls outside the focused EditText, so the keyboard should close. */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        // Anything that is not an EditText never asks for the keyboard to close.
        if (!(v instanceof EditText)) {
            return false;
        }
        Rect rect = getRectAboutView(v);
        float x = event.getX();
        float y = event.getY();
        // The bounds are strict, so a touch exactly on an edge counts as outside: with left 0, x =
        // 0 returns true.
        return !(x > rect.left && x < rect.right && y > rect.top && y < rect.bottom);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is on for every subclass unless overridden.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Finishing once the swipe completes is what closes the page.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics sees each visible period as one page view.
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
        // Nulling the Unbinder after use keeps a second unbind from happening, which the generated
        // bindings reject with an exception.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }
}
