/*
 * Binds ChangeNameActivity's views by id under the given root and routes clicks on the back and
 * submit buttons through debouncing listeners to onViewClicked. unbind releases the fields and
 * listeners, and it can run only once.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private ChangeNameActivity target;

  private View bindBackView;

  private View profileBtnView;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // The decor view serves as the lookup root, so ids anywhere in the activity's layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind_back, "field 'bindBack' and method 'onViewClicked'");
    target.bindBack = Utils.castView(view, R.id.bind_back, "field 'bindBack'", ImageButton.class);
    bindBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit box takes no clicks, so it is only found and cast to EditText.
    target.profileContent = Utils.findRequiredViewAsType(source, R.id.profile_content, "field 'profileContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.profile_btn, "field 'profileBtn' and method 'onViewClicked'");
    target.profileBtn = Utils.castView(view, R.id.profile_btn, "field 'profileBtn'", Button.class);
    profileBtnView = view;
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
    ChangeNameActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindBack = null;
    target.profileContent = null;
    target.profileBtn = null;

    // Listeners are detached before the view references are dropped, so later taps cannot reach
    // the activity.
    bindBackView.setOnClickListener(null);
    bindBackView = null;
    profileBtnView.setOnClickListener(null);
    profileBtnView = null;
  }
}
