/*
 * Binds a LoginActivity's tab layout, custom view pager and parent layout into the activity's
 * fields, and clears those fields again on unbind. Unbind may run only once per binding.
 */
package com.dorvarel.push.activity.login;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.dorvarel.push.views.CustomViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The lookup root is the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.loginTabLayout = Utils.findRequiredViewAsType(source, R.id.login_tab_layout, "field 'loginTabLayout'", TabLayout.class);
    target.loginViewPager = Utils.findRequiredViewAsType(source, R.id.login_view_pager, "field 'loginViewPager'", CustomViewPager.class);
    target.loginParent = Utils.findRequiredViewAsType(source, R.id.login_parent, "field 'loginParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes a second unbind throw instead of touching an activity
    // that was already released.
    this.target = null;

    target.loginTabLayout = null;
    target.loginViewPager = null;
    target.loginParent = null;
  }
}
