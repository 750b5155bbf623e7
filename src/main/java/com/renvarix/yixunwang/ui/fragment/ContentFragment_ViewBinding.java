// Generated code from Butter Knife. Do not modify!
package com.renvarix.yixunwang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.renvarix.yixunwang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ContentFragment's ad, textView and recyclerView fields from its layout and clears them in
 * unbind.
 */
public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  /**
   * Only this two-argument form exists: the fragment passes its own inflated view as the root to
   * search.
   */
  @UiThread
  public ContentFragment_ViewBinding(ContentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field.
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'textView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind fails on the check above.
    this.target = null;

    target.ad = null;
    target.textView = null;
    target.recyclerView = null;
  }
}
