/*
 * Floats heart views over its content. addFavor adds a small heart at the bottom centre and
 * animates it up by almost the full height. It drifts sideways by a random amount and fades to
 * transparent, then is removed when the animation ends. Each heart draws its shape from its
 * current size, so the same drawing scales with the size set here.
 */
package com.renvarix.yixunwang.suixinbo.views.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Layer for floating hearts: each {@link #addFavor()} sends a heart of a random colour from the
 * bottom centre up to the top, drifting sideways and fading out, then removes it.
 */
public class HeartLayout extends FrameLayout {

    /**
     * Each heart picks one of these uniformly at random.
     */
    private static final int[] COLORS = {0xFFFF5252, 0xFFFF4081, 0xFFE040FB, 0xFF7C4DFF, 0xFFFFAB40};
    /**
     * In milliseconds.
     */
    private static final long DURATION = 2500;

    private final Random random = new Random();
    private final int heartSize;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Heart side is 28 dp in pixels: at density 3 that is 84 px. It is fixed once the view is
        // constructed.
        heartSize = (int) (28 * getResources().getDisplayMetrics().density);
    }

    public void addFavor() {
        final HeartView heart = new HeartView(getContext(), COLORS[random.nextInt(COLORS.length)]);
        addView(heart, new LayoutParams(heartSize, heartSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Stopping one heart short of the full height ends the heart at the top edge. The floor of
        // heartSize keeps it moving even before layout, when getHeight() is 0. Example: height
        // 1000 and size 84 rise 916.
        float rise = Math.max(getHeight() - heartSize, heartSize);
        // Random offset in [-0.5, 0.5) times the free width. Example: width 1080 and size 84 drift
        // up to about ±498 px; zero width gives no drift.
        float drift = (random.nextFloat() - 0.5f) * Math.max(getWidth() - heartSize, 0);
        heart.animate()
                .translationY(-rise)
                .translationX(drift)
                .alpha(0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Without removal, every finished, fully transparent heart would stay as a
                        // child view.
                        removeView(heart);
                    }
                })
                .start();
    }

    /**
     * A filled heart shape of one colour.
     */
    private static class HeartView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Reads the size on every draw, so the shape follows whatever size the layout params
            // gave.
            float w = getWidth();
            float h = getHeight();
            // Reset first; otherwise each draw would append another heart to the same path.
            path.reset();
            path.moveTo(w / 2, h * 0.95f);
            // Two mirrored cubic curves run from the bottom tip to a notch at 30% height and back.
            // Their control points lie outside the bounds, which bulges out the two lobes.
            path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.25f, -h * 0.15f, w / 2, h * 0.3f);
            path.cubicTo(w * 0.75f, -h * 0.15f, w * 1.2f, h * 0.45f, w / 2, h * 0.95f);
            canvas.drawPath(path, paint);
        }
    }
}
