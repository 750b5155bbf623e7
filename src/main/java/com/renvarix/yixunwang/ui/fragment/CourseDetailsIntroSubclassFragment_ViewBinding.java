/*
 * Binds the intro fragment's WebView field to the intro_web view in the inflated layout, and
 * clears that field on unbind.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;

public class CourseDetailsIntroSubclassFragment_ViewBinding implements Unbinder {
  private CourseDetailsIntroSubclassFragment target;

  @UiThread
  public CourseDetailsIntroSubclassFragment_ViewBinding(CourseDetailsIntroSubclassFragment target,
      View source) {
    this.target = target;

    target.intro_web = Utils.findRequiredViewAsType(source, R.id.intro_web, "field 'intro_web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsIntroSubclassFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Set to null first, so that a second unbind finds no target and throws IllegalStateException.
    this.target = null;

    target.intro_web = null;
  }
}
