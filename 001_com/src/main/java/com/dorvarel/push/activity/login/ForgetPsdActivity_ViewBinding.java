/*
 * Connects ForgetPsdActivity's fields to the views of its layout and routes clicks on four of them
 * to onViewClicked; unbind undoes all of it. The constructor looks up each view by id under the
 * given root, checks it against the field's type, and stores the four clickable views so their
 * listeners can be removed later. unbind may run once. It nulls the activity's fields and detaches
 * the listeners, and a second call throws.
 */
package com.dorvarel.push.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as already released.
   */
  private ForgetPsdActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three click-view fields
   * serve the same purpose.
   */
  private View registerBackClickView;

  private View getCaptchaClickView;

  private View registerBtnClickView;

  private View registerTologinClickView;

  @UiThread
  public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the quoted text names the
    // field and method in that error; castView throws when the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBack' and method 'onViewClicked'");
    target.registerBack = Utils.castView(view, R.id.register_back, "field 'registerBack'", ImageButton.class);
    registerBackClickView = view;
    // A debouncing listener ignores clicks on any debounced view until the main looper runs the
    // re-enable step queued by the previous click, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerCaptcha = Utils.findRequiredViewAsType(source, R.id.register_captcha, "field 'registerCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'getCaptcha' and method 'onViewClicked'");
    target.getCaptcha = Utils.castView(view, R.id.get_captcha, "field 'getCaptcha'", TextView.class);
    getCaptchaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", EditText.class);
    target.registerPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'registerPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tologin, "field 'registerTologin' and method 'onViewClicked'");
    target.registerTologin = Utils.castView(view, R.id.register_tologin, "field 'registerTologin'", TextView.class);
    registerTologinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // registerView is bound as a plain View, so no type check is made.
    target.registerView = Utils.findRequiredView(source, R.id.register_view, "field 'registerView'");
    target.registerTitle = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'registerTitle'", TextView.class);
    target.tk = Utils.findRequiredViewAsType(source, R.id.tk, "field 'tk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPsdActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerBack = null;
    target.registerPhone = null;
    target.registerCaptcha = null;
    target.getCaptcha = null;
    target.registerName = null;
    target.registerPwd = null;
    target.registerBtn = null;
    target.registerTologin = null;
    target.registerView = null;
    target.registerTitle = null;
    target.tk = null;

    // The stored click views still reference the views after the activity fields are nulled, which
    // is what lets their listeners be detached here.
    registerBackClickView.setOnClickListener(null);
    registerBackClickView = null;
    getCaptchaClickView.setOnClickListener(null);
    getCaptchaClickView = null;
    registerBtnClickView.setOnClickListener(null);
    registerBtnClickView = null;
    registerTologinClickView.setOnClickListener(null);
    registerTologinClickView = null;
  }
}
