/*
 * Assigns ExitExerciseTipDialog's title, continue and close TextViews by id, and clears them on
 * unbind. The dialog's onCreate binds against its hand-inflated root view, so the two-argument
 * constructor is the one used there. unbind may run only once.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class ExitExerciseTipDialog_ViewBinding implements Unbinder {
    private ExitExerciseTipDialog target;

    @UiThread
    public ExitExerciseTipDialog_ViewBinding(ExitExerciseTipDialog target) {
        // Uses the dialog's window decor view as the search root, which works only after content
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExitExerciseTipDialog_ViewBinding(ExitExerciseTipDialog target, View source) {
        this.target = target;

        // Throws if an id is absent or is not a TextView, so initView's setText calls can assume
        // non-null fields.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitExerciseTipDialog target = this.target;
        if (target == null) {
            // Reached on a second unbind, because target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContinue = null;
        target.tvClose = null;
    }
}
