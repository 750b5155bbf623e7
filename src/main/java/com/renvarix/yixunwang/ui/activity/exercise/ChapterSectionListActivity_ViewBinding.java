/*
 * Attaches the three views of ChapterSectionListActivity by resource id and clears them again on
 * unbind.
 */
package com.renvarix.yixunwang.ui.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;

public class ChapterSectionListActivity_ViewBinding implements Unbinder {
    private ChapterSectionListActivity target;

    @UiThread
    public ChapterSectionListActivity_ViewBinding(ChapterSectionListActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChapterSectionListActivity_ViewBinding(ChapterSectionListActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking one of these ids fails binding instead of
        // leaving a field null.
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChapterSectionListActivity target = this.target;
        // A second unbind throws because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.rcvItems = null;
        target.msv = null;
    }
}
