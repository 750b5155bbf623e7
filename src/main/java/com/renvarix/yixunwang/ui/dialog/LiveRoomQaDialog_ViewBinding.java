/*
 * Fills LiveRoomQaDialog's close icon and list fields from a root view by id and type, and unbind
 * sets both back to null once; a second unbind throws.
 */
package com.renvarix.yixunwang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class LiveRoomQaDialog_ViewBinding implements Unbinder {
  private LiveRoomQaDialog target;

  @UiThread
  public LiveRoomQaDialog_ViewBinding(LiveRoomQaDialog target) {
    // The default root is the window's decor view, which is searched after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomQaDialog_ViewBinding(LiveRoomQaDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rcvQas = Utils.findRequiredViewAsType(source, R.id.rcv_qas, "field 'rcvQas'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomQaDialog target = this.target;
    // Clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rcvQas = null;
  }
}
