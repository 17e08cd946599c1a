/*
 * Binds AboutDetailsActivity's six view fields from a source view hierarchy, and makes its back
 * button call onViewClicked through a debouncing listener. Every lookup is required, so a missing
 * id or a view of the wrong type makes the constructor throw with the field named in the message.
 * unbind sets every field and the kept listener view to null, and a second call throws.
 */
package com.dorvarel.push.activity.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class AboutDetailsActivity_ViewBinding implements Unbinder {
  private AboutDetailsActivity target;

  /**
   * Kept only so that unbind can detach the back button's listener.
   */
  private View view7f09026b;

  @UiThread
  public AboutDetailsActivity_ViewBinding(AboutDetailsActivity target) {
    // Using the decor view as the root needs setContentView to have run first, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutDetailsActivity_ViewBinding(final AboutDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.m_back, "field 'mBack'", ImageButton.class);
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are only looked up and assigned to fields with their type checked. None
    // of them gets a listener.
    target.mTop = Utils.findRequiredViewAsType(source, R.id.m_top, "field 'mTop'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.m_web_view, "field 'mWebView'", WebView.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_loading_iv, "field 'mLoadingIv'", ImageView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.m_load_view, "field 'mLoadView'", LinearLayout.class);
    target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTop = null;
    target.mWebView = null;
    target.mLoadingIv = null;
    target.mLoadView = null;
    target.mDetailsPb = null;

    // Detaching the listener removes the last reference the button held to the anonymous class
    // that captured target.
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
  }
}
