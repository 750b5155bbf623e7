/*
 * Fills VideoDemoFragment's ilrv1 and ilrv2 fields from the given root view, throwing if either id
 * is missing or not an ILiveRootView, and nulls them again on unbind.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.tencent.ilivesdk.view.ILiveRootView;

public class VideoDemoFragment_ViewBinding implements Unbinder {
  private VideoDemoFragment target;

  @UiThread
  public VideoDemoFragment_ViewBinding(VideoDemoFragment target, View source) {
    this.target = target;

    target.ilrv2 = Utils.findRequiredViewAsType(source, R.id.ilrv2, "field 'ilrv2'", ILiveRootView.class);
    target.ilrv1 = Utils.findRequiredViewAsType(source, R.id.ilrv1, "field 'ilrv1'", ILiveRootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDemoFragment target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilrv2 = null;
    target.ilrv1 = null;
  }
}
