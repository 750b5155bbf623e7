/*
 * Looks up the order, random and cancel TextViews of ExerciseModelDialog, assigns them to its
 * fields, and nulls them on unbind. The one-argument constructor is reached through
 * ButterKnife.bind(this) after the dialog's setContentView and searches the window decor view.
 * unbind is allowed once and throws on a repeat call.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class ExerciseModelDialog_ViewBinding implements Unbinder {
    private ExerciseModelDialog target;

    @UiThread
    public ExerciseModelDialog_ViewBinding(ExerciseModelDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseModelDialog_ViewBinding(ExerciseModelDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or not a TextView, so initListener runs only
        // with all three fields set.
        target.tvOrderMode = Utils.findRequiredViewAsType(source, R.id.tv_order_mode, "field 'tvOrderMode'", TextView.class);
        target.tvRandomMode = Utils.findRequiredViewAsType(source, R.id.tv_random_mode, "field 'tvRandomMode'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseModelDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call hit the null check and
        // throw.
        this.target = null;

        target.tvOrderMode = null;
        target.tvRandomMode = null;
        target.tvCancel = null;
    }
}
