/*
 * Assigns VideoPlayingFragment's player field from the required video_player_item_1 view, and
 * fails at bind time if the layout lacks that view.
 */
package com.renvarix.yixunwang.ui.fragment.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.ui.view.video.SuperVideoPlayer;

public class VideoPlayingFragment_ViewBinding implements Unbinder {
  private VideoPlayingFragment target;

  @UiThread
  public VideoPlayingFragment_ViewBinding(VideoPlayingFragment target, View source) {
    this.target = target;

    target.mSuperVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player_item_1, "field 'mSuperVideoPlayer'", SuperVideoPlayer.class);
  }

  /**
   * Works only once: it clears the player field, and a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperVideoPlayer = null;
  }
}
