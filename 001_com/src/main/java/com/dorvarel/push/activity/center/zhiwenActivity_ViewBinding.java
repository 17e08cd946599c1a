/*
 * Binds a zhiwenActivity's back button and parent layout from a source view, and sends taps on the
 * back button to its onViewClicked. unbind clears those fields and the listener, and it works only
 * once.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class zhiwenActivity_ViewBinding implements Unbinder {
  private zhiwenActivity target;

  /**
   * Holds the back button only so that unbind can detach its click listener.
   */
  private View view7f09027b;

  @UiThread
  public zhiwenActivity_ViewBinding(zhiwenActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public zhiwenActivity_ViewBinding(final zhiwenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_pattern_back, "field 'mPatternBack' and method 'onViewClicked'");
    target.mPatternBack = Utils.castView(view, R.id.m_pattern_back, "field 'mPatternBack'", ImageButton.class);
    view7f09027b = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    zhiwenActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternBack = null;
    target.parent = null;

    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
  }
}
