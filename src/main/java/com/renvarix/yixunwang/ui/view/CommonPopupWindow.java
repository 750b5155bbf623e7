/*
 * Builds a PopupWindow from options gathered in Builder, and all the work happens in create().
 * That method picks the content, detaches it from any old parent and measures any WRAP_CONTENT
 * dimension into a real pixel size. It then makes the focusable popup, applies animation,
 * background and outside-touch settings, and last hands the content to the ViewInterface so the
 * caller can find child views and attach listeners. The builder can be reused, but a reused
 * content view moves to the newest popup.
 */
package com.renvarix.yixunwang.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built with a {@link Builder}: content from a layout id or a view, size, animation,
 * outside-touch dismissal, and a {@link ViewInterface} that gets the inflated content to wire up.
 * A WRAP_CONTENT size is measured up front, so {@link #getWidth()} and {@link #getHeight()} give
 * the real size before the popup is shown.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(View contentView, int width, int height) {
        // The last argument makes the popup focusable, so it takes key input, including the back
        // key, while it is shown.
        super(contentView, width, height, true);
    }

    public interface ViewInterface {
        /**
         * layoutResId is 0 when the content was given as a view instead of a layout id.
         */
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {

        private final Context context;
        private int layoutResId;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means the popup keeps PopupWindow's default animation.
         */
        private int animationStyle = -1;
        private boolean outsideTouchable = true;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            // Only one content source is kept, so the later setView call wins.
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.viewInterface = listener;
            return this;
        }

        public CommonPopupWindow create() {
            View content = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            // A given view may still sit in a layout from earlier use, and it is detached because
            // a view can have only one parent.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            int w = width;
            int h = height;
            if (w == ViewGroup.LayoutParams.WRAP_CONTENT || h == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Unspecified specs let the content take its natural size. For example, width
                // MATCH_PARENT with height WRAP_CONTENT keeps -1 as the width and uses the
                // measured height.
                content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (w == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    w = content.getMeasuredWidth();
                }
                if (h == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    h = content.getMeasuredHeight();
                }
            }
            CommonPopupWindow popupWindow = new CommonPopupWindow(content, w, h);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // The transparent background keeps the content's own look while still giving the
            // window a background, which outside-touch dismissal relies on in older Android
            // versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (viewInterface != null) {
                // Runs after the popup exists but before it is shown, so listeners wired here are
                // in place on first display.
                viewInterface.getChildView(content, layoutResId);
            }
            return popupWindow;
        }
    }
}
