/*
 * Binds the pattern-setup screen's views into SetPatternPsdActivity and sends clicks on the back
 * and reset buttons to its onClick. The constructor resolves each required id under a root view
 * and casts it to the field's type, and it throws if any id is absent. The two clickable views are
 * kept so unbind can detach their listeners. unbind clears everything and may be called only once.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.dorvarel.push.views.LockIndicator;

public class SetPatternPsdActivity_ViewBinding implements Unbinder {
  private SetPatternPsdActivity target;

  private View view7f09027b;

  private View view7f0903e5;

  @UiThread
  public SetPatternPsdActivity_ViewBinding(SetPatternPsdActivity target) {
    // The decor view is the root, so the content view must be set first, as onCreate does with
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPatternPsdActivity_ViewBinding(final SetPatternPsdActivity target, View source) {
    this.target = target;

    View view;
    target.mPatternTipIndicator = Utils.findRequiredViewAsType(source, R.id.set_pattern_tip_indicator, "field 'mPatternTipIndicator'", LockIndicator.class);
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.set_pattern_tip, "field 'mTextTip'", TextView.class);
    target.mPatternTipLayout = Utils.findRequiredViewAsType(source, R.id.set_pattern_tip_layout, "field 'mPatternTipLayout'", LinearLayout.class);
    target.mPatternContainer = Utils.findRequiredViewAsType(source, R.id.set_pattern_container, "field 'mPatternContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.m_pattern_back, "field 'mPatternBack' and method 'onClick'");
    target.mPatternBack = Utils.castView(view, R.id.m_pattern_back, "field 'mPatternBack'", ImageButton.class);
    view7f09027b = view;
    // Both listeners call the same onClick, which switches on the view id; the debouncing listener
    // drops repeat clicks until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_reset, "field 'textReset' and method 'onClick'");
    target.textReset = Utils.castView(view, R.id.text_reset, "field 'textReset'", Button.class);
    view7f0903e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.patternView = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'patternView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPatternPsdActivity target = this.target;
    // A second unbind throws here instead of failing on the listener fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternTipIndicator = null;
    target.mTextTip = null;
    target.mPatternTipLayout = null;
    target.mPatternContainer = null;
    target.mPatternBack = null;
    target.textReset = null;
    target.patternView = null;

    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f0903e5.setOnClickListener(null);
    view7f0903e5 = null;
  }
}
