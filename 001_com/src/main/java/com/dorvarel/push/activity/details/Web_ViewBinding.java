/*
 * Looks up the Web screen's views by id under a source view, stores them in the target's fields,
 * and sends back-button clicks to the target's onViewClicked. unbind undoes all of this. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set when it runs. The click listener and the stored button view stay in place until unbind
 * clears them.
 */
package com.dorvarel.push.activity.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class Web_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind runs; null after that means the bindings are cleared.
   */
  private Web target;

  private View changeBackView;

  @UiThread
  public Web_ViewBinding(Web target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Web_ViewBinding(final Web target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if change_back is absent, so a layout without it fails here instead
    // of leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.change_back, "field 'changeBack' and method 'onViewClicked'");
    target.changeBack = Utils.castView(view, R.id.change_back, "field 'changeBack'", ImageButton.class);
    changeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.functionWebView = Utils.findRequiredViewAsType(source, R.id.function_web_view, "field 'functionWebView'", WebView.class);
    target.functionLoadingIv = Utils.findRequiredViewAsType(source, R.id.function_loading_iv, "field 'functionLoadingIv'", ImageView.class);
    target.functionLoadView = Utils.findRequiredViewAsType(source, R.id.function_load_view, "field 'functionLoadView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Web target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of working on
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBack = null;
    target.mTitle = null;
    target.toolbar = null;
    target.functionWebView = null;
    target.functionLoadingIv = null;
    target.functionLoadView = null;

    changeBackView.setOnClickListener(null);
    changeBackView = null;
  }
}
