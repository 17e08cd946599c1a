/*
 * Finds CenterReLoginActivity's tab layout, pager and parent layout by id and stores them in its
 * fields; unbind clears them and may run only once.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.dorvarel.push.views.CustomViewPager;

public class CenterReLoginActivity_ViewBinding implements Unbinder {
  private CenterReLoginActivity target;

  @UiThread
  public CenterReLoginActivity_ViewBinding(CenterReLoginActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterReLoginActivity_ViewBinding(CenterReLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.loginTabLayout = Utils.findRequiredViewAsType(source, R.id.login_tab_layout, "field 'loginTabLayout'", TabLayout.class);
    target.loginViewPager = Utils.findRequiredViewAsType(source, R.id.login_view_pager, "field 'loginViewPager'", CustomViewPager.class);
    target.loginParent = Utils.findRequiredViewAsType(source, R.id.login_parent, "field 'loginParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterReLoginActivity target = this.target;
    // Clearing target first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTabLayout = null;
    target.loginViewPager = null;
    target.loginParent = null;
  }
}
