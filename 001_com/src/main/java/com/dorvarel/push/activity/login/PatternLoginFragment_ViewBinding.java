/*
 * Binds a PatternLoginFragment's five views from the given root into its fields and sends login
 * button clicks to the fragment's onClick through a debouncing listener. The button view is also
 * kept here so unbind can detach that listener after clearing the fields. Calling unbind a second
 * time throws.
 */
package com.dorvarel.push.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class PatternLoginFragment_ViewBinding implements Unbinder {
  private PatternLoginFragment target;

  private View patternLoginBtnView;

  @UiThread
  public PatternLoginFragment_ViewBinding(final PatternLoginFragment target, View source) {
    this.target = target;

    View view;
    target.patternLoginContainer = Utils.findRequiredViewAsType(source, R.id.pattern_login_container, "field 'patternLoginContainer'", RelativeLayout.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.patternLoginDynamic = Utils.findRequiredViewAsType(source, R.id.pattern_login_dynamic, "field 'patternLoginDynamic'", EditText.class);
    // The button is found once as a plain View, then cast for the field and kept for unbind, so
    // all three uses share one reference.
    view = Utils.findRequiredView(source, R.id.pattern_login_btn, "field 'patternLoginBtn' and method 'onClick'");
    target.patternLoginBtn = Utils.castView(view, R.id.pattern_login_btn, "field 'patternLoginBtn'", Button.class);
    patternLoginBtnView = view;
    // The debouncing listener drops rapid repeated taps, which would otherwise each start a login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.patternDynamicView = Utils.findRequiredViewAsType(source, R.id.pattern_dynamic_view, "field 'patternDynamicView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternLoginContainer = null;
    target.textTip = null;
    target.patternLoginDynamic = null;
    target.patternLoginBtn = null;
    target.patternDynamicView = null;

    // Removing the listener stops a late click from calling onClick on a fragment whose view
    // fields are now null.
    patternLoginBtnView.setOnClickListener(null);
    patternLoginBtnView = null;
  }
}
