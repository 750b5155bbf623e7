/*
 * Assigns ForceOfflineTipDialog's title, continue and close TextViews by id, and nulls them on
 * unbind. The dialog's onCreate binds against its hand-inflated root view, which leads to the
 * two-argument constructor. unbind is allowed only once.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class ForceOfflineTipDialog_ViewBinding implements Unbinder {
    private ForceOfflineTipDialog target;

    @UiThread
    public ForceOfflineTipDialog_ViewBinding(ForceOfflineTipDialog target) {
        // Searches the dialog's window decor view, which contains these ids only once content is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForceOfflineTipDialog_ViewBinding(ForceOfflineTipDialog target, View source) {
        this.target = target;

        // Throws on a missing id or a non-TextView view, so initView's calls on all three fields
        // can assume they are set.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForceOfflineTipDialog target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContinue = null;
        target.tvClose = null;
    }
}
