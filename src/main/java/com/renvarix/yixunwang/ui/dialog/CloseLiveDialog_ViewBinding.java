/*
 * Assigns CloseLiveDialog's title, continue and close TextViews by id, and clears them again on
 * unbind. The dialog's onCreate calls ButterKnife.bind(this, rootView), which reaches the
 * two-argument constructor with the hand-inflated view. unbind may run only once.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class CloseLiveDialog_ViewBinding implements Unbinder {
    private CloseLiveDialog target;

    @UiThread
    public CloseLiveDialog_ViewBinding(CloseLiveDialog target) {
        // Searches the dialog's window decor view, which holds these ids only after a layout has
        // been set as content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloseLiveDialog_ViewBinding(CloseLiveDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or is not a TextView, so after a successful bind
        // the dialog can use the fields without null checks.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloseLiveDialog target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContinue = null;
        target.tvClose = null;
    }
}
