/*
 * The constructor builds an integer ValueAnimator between the two heights. On each frame the
 * update listener writes the value into the view's layout params, reapplies them, and then informs
 * the listener. start() sets the duration and runs the animation; a listener set before or during
 * the run receives every frame after that point.
 */
package com.renvarix.yixunwang.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's layout height from one value to another and reports every new height.
 */
public class HeightAnim {

    private final View view;
    private final ValueAnimator animator;
    private onHeightChangedListener listener;

    public HeightAnim(View view, int startHeight, int endHeight) {
        this.view = view;
        animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = HeightAnim.this.view.getLayoutParams();
                // A view with no layout params, for example one not yet added to a parent, is not
                // resized, but the listener still receives the height.
                if (params != null) {
                    params.height = height;
                    HeightAnim.this.view.setLayoutParams(params);
                }
                if (listener != null) {
                    listener.onHeightChanged(height);
                }
            }
        });
    }

    public void start(long duration) {
        animator.setDuration(duration);
        animator.start();
    }

    public void setOnHeightChangedListener(onHeightChangedListener listener) {
        this.listener = listener;
    }

    public interface onHeightChangedListener {
        void onHeightChanged(int height);
    }
}
