/*
 * Binds WelcomeActivity's views and clicks for ButterKnife: the constructor finds the root layout
 * and the three language buttons in the source view, stores them in the activity's fields and
 * routes each button's clicks to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.dorvarel.push.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View zhBtnView;

  private View usBtnView;

  private View laBtnView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when binding runs, as onCreate does with setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    // If an id is not found, findRequiredView fails with a message built from the given
    // description, naming the field and method.
    target.welcomeParent = Utils.findRequiredViewAsType(source, R.id.welcome_parent, "field 'welcomeParent'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zh_btn, "field 'zhBtn' and method 'onViewClicked'");
    target.zhBtn = Utils.castView(view, R.id.zh_btn, "field 'zhBtn'", Button.class);
    zhBtnView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap does not open login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.us_btn, "field 'usBtn' and method 'onViewClicked'");
    target.usBtn = Utils.castView(view, R.id.us_btn, "field 'usBtn'", Button.class);
    usBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.la_btn, "field 'laBtn' and method 'onViewClicked'");
    target.laBtn = Utils.castView(view, R.id.la_btn, "field 'laBtn'", Button.class);
    laBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeParent = null;
    target.zhBtn = null;
    target.usBtn = null;
    target.laBtn = null;

    // Removing the listeners keeps the buttons from holding references back to the activity
    // through target.
    zhBtnView.setOnClickListener(null);
    zhBtnView = null;
    usBtnView.setOnClickListener(null);
    usBtnView = null;
    laBtnView.setOnClickListener(null);
    laBtnView = null;
  }
}
