/*
 * onCreateView inflates getLayoutId(), clears mCancleRequest, and then calls initViews before
 * initStatusBar, so subclasses can find their views in initViews. Data loading is left to
 * onLazyInitView, which calls lazyFetchData. initToolbarNav and inspectNet are helpers for
 * subclasses: the first wires the toolbar's back button, and the second checks connectivity and
 * shows a toast when offline.
 */
package com.renvarix.yixunwang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.utils.NetUtil;
import com.renvarix.yixunwang.utils.StatusBarUtils;
import com.renvarix.yixunwang.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the screens pushed over the tabs: inflates getLayoutId(), hands the view to
 * initViews(), and loads its data with lazyFetchData() the first time it is shown.
 */
public abstract class BaseBackFragment extends SupportFragment {
    protected String tag = getClass().getSimpleName();
    protected View mRootView;
    /** Set by a screen whose view goes away, so late answers are ignored; a new view clears it. */
    protected boolean mCancleRequest;
    private boolean mSwipeBackEnable = true;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void lazyFetchData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mCancleRequest = false;
        initViews(mRootView);
        initStatusBar(mRootView);
        return mRootView;
    }

    /** Pushed screens have a light toolbar: dark status bar icons. */
    protected void initStatusBar(View view) {
        StatusBarUtils.statusBarLightMode(_mActivity);
    }

    /** The toolbar's navigation button goes back, as the back key does. */
    protected void initToolbarNav(android.support.v7.widget.Toolbar toolbar) {
        // Keeps any icon the layout already set and falls back to the black back arrow only when
        // none is set.
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(R.drawable.arrow_back_black);
        }
        toolbar.setNavigationOnClickListener(v -> {
            // The keyboard is hidden before going back, so it does not stay open over the previous
            // screen.
            hideSoftInput();
            _mActivity.onBackPressed();
        });
    }

    /** Whether a swipe from the left edge may close this screen. */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    protected boolean isNetConnect() {
        // Asks NetUtil using the activity; the result reflects the network state at the moment of
        // the call.
        return NetUtil.isConnectedByState(_mActivity);
    }

    /** True when the network is up; otherwise says so and returns false. */
    protected boolean inspectNet() {
        if (isNetConnect()) {
            return true;
        }
        ToastUtils.showToast("网络不可用，请检查网络设置");
        return false;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // onLazyInitView runs after onCreateView, so lazyFetchData can use the views set up in
        // initViews.
        super.onLazyInitView(savedInstanceState);
        lazyFetchData();
    }
}
