/*
 * Assigns the three option TextViews of ExerciseRecordFuctionDialog from the shared exercise mode
 * layout, and nulls them on unbind. ButterKnife.bind(this) in the dialog's onCreate reaches the
 * one-argument constructor, which searches the window decor view, so the layout must be set first.
 * unbind may run only once.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class ExerciseRecordFuctionDialog_ViewBinding implements Unbinder {
    private ExerciseRecordFuctionDialog target;

    @UiThread
    public ExerciseRecordFuctionDialog_ViewBinding(ExerciseRecordFuctionDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseRecordFuctionDialog_ViewBinding(ExerciseRecordFuctionDialog target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView throws here, so initView's setText calls
        // can rely on non-null fields.
        target.tvOrderMode = Utils.findRequiredViewAsType(source, R.id.tv_order_mode, "field 'tvOrderMode'", TextView.class);
        target.tvRandomMode = Utils.findRequiredViewAsType(source, R.id.tv_random_mode, "field 'tvRandomMode'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseRecordFuctionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail at the null check above.
        this.target = null;

        target.tvOrderMode = null;
        target.tvRandomMode = null;
        target.tvCancel = null;
    }
}
