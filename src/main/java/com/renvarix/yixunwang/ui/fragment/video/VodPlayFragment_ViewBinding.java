/*
 * Binds VodPlayFragment's svp field to the SuperVideoPlayer with id svp in the given root,
 * throwing if it is missing or of another type, and nulls it on unbind.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer;

public class VodPlayFragment_ViewBinding implements Unbinder {
  private VodPlayFragment target;

  @UiThread
  public VodPlayFragment_ViewBinding(VodPlayFragment target, View source) {
    this.target = target;

    target.svp = Utils.findRequiredViewAsType(source, R.id.svp, "field 'svp'", SuperVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodPlayFragment target = this.target;
    // Unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svp = null;
  }
}
