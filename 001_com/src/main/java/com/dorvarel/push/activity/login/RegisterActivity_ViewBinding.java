/*
 * Connects RegisterActivity's annotated fields to views found by id under a root view and routes
 * clicks on seven of them to onViewClicked. The constructor looks up each view, checks its type
 * and stores it on the activity, and for the clickable ones also keeps its own reference so unbind
 * can later detach the listener. unbind clears the activity's fields and every listener, and it
 * may run only once because a second call throws.
 */
package com.dorvarel.push.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as the marker that bindings are gone.
   */
  private RegisterActivity target;

  /**
   * Clickable views are held here separately so their listeners can be removed after the
   * activity's fields are nulled.
   */
  private View registerBackView;
  private View getCaptchaView;
  private View registerBtnView;
  private View registerTologinView;
  private View registerRememberIconView;
  private View registerAgreementView;
  private View registerPrivacyView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so every id must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing under source;
    // castView then checks that the view is the expected type.
    view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBack' and method 'onViewClicked'");
    target.registerBack = Utils.castView(view, R.id.register_back, "field 'registerBack'", ImageButton.class);
    registerBackView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call and are not kept in this
    // object.
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerCaptcha = Utils.findRequiredViewAsType(source, R.id.register_captcha, "field 'registerCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'getCaptcha' and method 'onViewClicked'");
    target.getCaptcha = Utils.castView(view, R.id.get_captcha, "field 'getCaptcha'", TextView.class);
    getCaptchaView = view;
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
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tologin, "field 'registerTologin' and method 'onViewClicked'");
    target.registerTologin = Utils.castView(view, R.id.register_tologin, "field 'registerTologin'", TextView.class);
    registerTologinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_remember_icon, "field 'registerRememberIcon' and method 'onViewClicked'");
    target.registerRememberIcon = Utils.castView(view, R.id.register_remember_icon, "field 'registerRememberIcon'", ImageView.class);
    registerRememberIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agreement, "field 'registerAgreement' and method 'onViewClicked'");
    target.registerAgreement = Utils.castView(view, R.id.register_agreement, "field 'registerAgreement'", TextView.class);
    registerAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_privacy, "field 'registerPrivacy' and method 'onViewClicked'");
    target.registerPrivacy = Utils.castView(view, R.id.register_privacy, "field 'registerPrivacy'", TextView.class);
    registerPrivacyView = view;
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
    RegisterActivity target = this.target;
    // A second unbind finds target null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the activity's fields still be cleared after the marker has been reset.
    this.target = null;

    target.registerBack = null;
    target.registerPhone = null;
    target.registerCaptcha = null;
    target.getCaptcha = null;
    target.registerName = null;
    target.registerPwd = null;
    target.registerBtn = null;
    target.registerTologin = null;
    target.registerRememberIcon = null;
    target.registerAgreement = null;
    target.registerPrivacy = null;

    // Each listener captures the activity through target, so detaching it drops that reference
    // from the view.
    registerBackView.setOnClickListener(null);
    registerBackView = null;
    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    registerTologinView.setOnClickListener(null);
    registerTologinView = null;
    registerRememberIconView.setOnClickListener(null);
    registerRememberIconView = null;
    registerAgreementView.setOnClickListener(null);
    registerAgreementView = null;
    registerPrivacyView.setOnClickListener(null);
    registerPrivacyView = null;
  }
}
