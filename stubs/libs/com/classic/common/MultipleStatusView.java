// Stand-in for classic MultipleStatusView 1.x (com.classic.common:multiple-status-view), not served: a
// RelativeLayout (from XML) around the content views; loading, empty, error and no-network states
// hide the content and show a centred TextView built in code. A click on the error or no-network view
// goes to the retry listener.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends RelativeLayout {
    private final List<View> contentViews = new ArrayList<>();
    private TextView stateView;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        setContentVisibility(VISIBLE);
    }

    public void showLoading() {
        showState("加载中...", false);
    }

    public void showEmpty() {
        showState("暂无数据", false);
    }

    public void showError() {
        showState("加载失败，点击重试", true);
    }

    public void showNoNetwork() {
        showState("网络异常，点击重试", true);
    }

    private void showState(String text, boolean retry) {
        if (stateView == null) {
            // The library inflates the state layouts named by its XML attributes or its defaults;
            // this stub ignores those attributes and reuses one TextView with fixed text for all
            // four states.
            stateView = new TextView(getContext());
            stateView.setGravity(Gravity.CENTER);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        stateView.setText(text);
        stateView.setOnClickListener(retry ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        } : null);
        stateView.setClickable(retry);
        stateView.setVisibility(VISIBLE);
        setContentVisibility(GONE);
    }

    private void setContentVisibility(int visibility) {
        for (View view : contentViews) {
            view.setVisibility(visibility);
        }
    }
}
