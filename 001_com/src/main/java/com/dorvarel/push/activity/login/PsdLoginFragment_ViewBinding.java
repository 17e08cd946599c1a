/*
 * Connects the login fragment's fields to views in its inflated layout and sends clicks on five of
 * them to the fragment's single onClick handler. The constructor looks up each id with
 * Utils.findRequired… calls, which throw if the view is missing or of the wrong type and quote the
 * field name in the message. The clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after clearing the fragment's fields. Binding must happen
 * once, before the fragment touches any of its views, and unbind must be called once afterwards.
 */
package com.dorvarel.push.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class PsdLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private PsdLoginFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners; the fragment's own
   * fields are nulled separately.
   */
  private View psdLoginMarkView;
  private View psdLoginBtnView;
  private View psdLoginRememberPassView;
  private View registerTologinView;
  private View forgetPsdView;

  @UiThread
  public PsdLoginFragment_ViewBinding(final PsdLoginFragment target, View source) {
    this.target = target;

    View view;
    target.psdLoginUsername = Utils.findRequiredViewAsType(source, R.id.psd_login_username, "field 'psdLoginUsername'", EditText.class);
    target.psdLoginPassword = Utils.findRequiredViewAsType(source, R.id.psd_login_password, "field 'psdLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.psd_login_mark, "field 'psdLoginMark' and method 'onClick'");
    target.psdLoginMark = Utils.castView(view, R.id.psd_login_mark, "field 'psdLoginMark'", ImageButton.class);
    psdLoginMarkView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click it
    // ignores further clicks on any bound view until a reset posted to the main thread runs, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.psdLoginDynamic = Utils.findRequiredViewAsType(source, R.id.psd_login_dynamic, "field 'psdLoginDynamic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.psd_login_btn, "field 'psdLoginBtn' and method 'onClick'");
    target.psdLoginBtn = Utils.castView(view, R.id.psd_login_btn, "field 'psdLoginBtn'", Button.class);
    psdLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psd_login_remember_pass, "field 'psdLoginRememberPass' and method 'onClick'");
    target.psdLoginRememberPass = Utils.castView(view, R.id.psd_login_remember_pass, "field 'psdLoginRememberPass'", LinearLayout.class);
    psdLoginRememberPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rememberIcon = Utils.findRequiredViewAsType(source, R.id.psd_login_remember_icon, "field 'rememberIcon'", ImageView.class);
    target.loginZh = Utils.findRequiredViewAsType(source, R.id.login_zh, "field 'loginZh'", TextView.class);
    target.loginMm = Utils.findRequiredViewAsType(source, R.id.login_mm, "field 'loginMm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_tologin, "field 'registerTologin' and method 'onClick'");
    target.registerTologin = Utils.castView(view, R.id.register_tologin, "field 'registerTologin'", TextView.class);
    registerTologinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psd, "field 'forgetPsd' and method 'onClick'");
    target.forgetPsd = Utils.castView(view, R.id.forget_psd, "field 'forgetPsd'", TextView.class);
    forgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PsdLoginFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind hits the check above.
    this.target = null;

    target.psdLoginUsername = null;
    target.psdLoginPassword = null;
    target.psdLoginMark = null;
    target.psdLoginDynamic = null;
    target.psdLoginBtn = null;
    target.psdLoginRememberPass = null;
    target.rememberIcon = null;
    target.loginZh = null;
    target.loginMm = null;
    target.registerTologin = null;
    target.forgetPsd = null;

    // Removing the listeners drops their reference to the fragment, so views that outlive the
    // binding do not keep it reachable or call onClick on it.
    psdLoginMarkView.setOnClickListener(null);
    psdLoginMarkView = null;
    psdLoginBtnView.setOnClickListener(null);
    psdLoginBtnView = null;
    psdLoginRememberPassView.setOnClickListener(null);
    psdLoginRememberPassView = null;
    registerTologinView.setOnClickListener(null);
    registerTologinView = null;
    forgetPsdView.setOnClickListener(null);
    forgetPsdView = null;
  }
}
