/*
 * Binds MyFavoritesActivity's toolbar, tab strip and pager fields by id and nulls them on unbind.
 * The pager is checked against ViewPagerSlide, the type the activity's field declares. The
 * one-argument constructor searches the activity window's decor view. Lookups throw if an id is
 * missing or the type differs.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.renvarix.yixunwang.widget.ViewPagerSlide;

public class MyFavoritesActivity_ViewBinding implements Unbinder {
  private MyFavoritesActivity target;

  @UiThread
  public MyFavoritesActivity_ViewBinding(MyFavoritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavoritesActivity_ViewBinding(MyFavoritesActivity target, View source) {
    this.target = target;

    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.tlTags = Utils.findRequiredViewAsType(source, R.id.tl_tags, "field 'tlTags'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoritesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a second unbind throws IllegalStateException.
    this.target = null;

    target.myToolbar = null;
    target.tlTags = null;
    target.vpContent = null;
  }
}
