/*
 * Adds nothing to ClearEditTextView: the three standard view constructors pass straight to the
 * parent's matching ones, so the field can be declared under this name in layouts and in code.
 */
package com.renvarix.yixunwang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvarix.yixunwang.ui.view.ClearEditTextView;

/**
 * Input with a clear icon at its right end, the same field as {@link ClearEditTextView}.
 */
public class SuperEditText extends ClearEditTextView {

    public SuperEditText(Context context) {
        super(context);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
