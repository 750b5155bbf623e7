/*
 * Delays a page's data loading until its view and activity exist and the page is visible, and
 * loads only once per view. isPrepared is set in onActivityCreated, and visibility comes from
 * setUserVisibleHint or onHiddenChanged. lazyLoad calls initData the first time both hold.
 * onDestroyView resets the flags so a recreated view loads again, and the view from initView is
 * bound with ButterKnife and unbound when the view goes.
 */
package com.renvarix.yixunwang.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarix.yixunwang.ui.dialog.CommProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment for pager pages: the view comes from initView() (by default getLayoutId()) and is
 * bound with ButterKnife; initData() runs once the view exists and the page is visible to the
 * user, and onInvisible() when the page is swiped away.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Mirrors the last visibility hint; lazyLoad itself reads getUserVisibleHint instead.
     */
    protected boolean isVisible;
    /** The progress dialog a page shows while it waits for the server. */
    protected CommProgressDialog cpd;
    /** True once the view is gone, so late answers are ignored. */
    protected boolean cancelRequest;
    private boolean isPrepared;
    private boolean isFirstLoad = true;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initPrepare must not touch views.
        initPrepare();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cancelRequest = false;
        View view = initView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        isPrepared = true;
        // Covers a page that was already visible before its view was ready.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before the view exists. lazyLoad then returns because isPrepared is
        // still false, and onActivityCreated loads later.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden maps to not visible, so show/hide switching drives the same lazy loading as a
        // pager.
        setUserVisibleHint(!hidden);
    }

    private void lazyLoad() {
        // Example: a pager page built offscreen gets isPrepared true but a false hint, so it
        // waits. When it is swiped in, the hint turns true and initData runs once. Later hints do
        // nothing until onDestroyView resets isFirstLoad.
        if (!isPrepared || !getUserVisibleHint() || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isFirstLoad = true;
        cancelRequest = true;
        hideCommProgressDialgo();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected void hideCommProgressDialgo() {
        if (cpd != null && cpd.isShowing()) {
            cpd.dismiss();
        }
    }

    protected int getLayoutId() {
        // 0 is not a layout, so a subclass must return its layout here or override initView.
        return 0;
    }

    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract void initPrepare();

    protected void initListener() {
    }

    protected abstract void onInvisible();

    protected abstract void initData();
}
