/*
 * Connects CourseDetailsIntroSubclassFragment to its layout by finding the intro_web WebView and
 * storing it in the fragment's intro_web field. unbind() drops the reference and refuses a second
 * call.
 */
package com.renvarix.yixunwang.ui.fragment.study;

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
  public CourseDetailsIntroSubclassFragment_ViewBinding(
      CourseDetailsIntroSubclassFragment target, View source) {
    this.target = target;

    // The lookup fails with an error naming intro_web if the layout lacks that id or the view
    // there is not a WebView.
    target.intro_web = Utils.findRequiredViewAsType(source, R.id.intro_web, "field 'intro_web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsIntroSubclassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared; the WebView itself is left untouched here.
    target.intro_web = null;
  }
}
