/*
 * An EditText that puts a system eye drawable in its right compound slot. A lift inside that area
 * flips the visible flag, and applyVisibility then swaps the input type between hidden and visible
 * password. The field starts hidden.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Password field with an eye icon at its right end; tapping the icon shows or hides the text.
 */
public class PasswordEditText extends AppCompatEditText {

    private Drawable toggle;
    private boolean visible;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        toggle = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_view);
        // The icon is a square as tall as the text size plus the top padding, e.g. 42 + 12 gives
        // 54 px.
        int size = (int) getTextSize() + getPaddingTop();
        toggle.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        // The other three compound drawables are kept as they were.
        setCompoundDrawables(drawables[0], drawables[1], toggle, drawables[3]);
        applyVisibility();
    }

    private void applyVisibility() {
        setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        toggle.setAlpha(visible ? 255 : 120);
        setSelection(getText() == null ? 0 : getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getBounds().width()) {
            visible = !visible;
            applyVisibility();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
