/*
 * Binds MineWalletActivity's toolbar, tab strip and pager fields by id and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view. Each lookup throws if
 * the id is missing or the view is not of the expected class.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;

public class MineWalletActivity_ViewBinding implements Unbinder {
  private MineWalletActivity target;

  @UiThread
  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletActivity_ViewBinding(MineWalletActivity target, View source) {
    this.target = target;

    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.tlTags = Utils.findRequiredViewAsType(source, R.id.tl_tags, "field 'tlTags'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later unbind hits the null check and throws.
    this.target = null;

    target.myToolbar = null;
    target.tlTags = null;
    target.vpContent = null;
  }
}
