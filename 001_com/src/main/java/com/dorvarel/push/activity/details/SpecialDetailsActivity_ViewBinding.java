/*
 * Binds the views of SpecialDetailsActivity's layout into the activity's fields and sends clicks
 * on the back button, the collect button and the go-top view to the activity's
 * onViewClicked(View). The constructor looks up each view under one root view. It keeps the three
 * clickable views in private fields so that unbind() can later detach their listeners. unbind()
 * may run only once: it clears the activity's fields, drops the listeners and forgets the target.
 */
package com.dorvarel.push.activity.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class SpecialDetailsActivity_ViewBinding implements Unbinder {
  private SpecialDetailsActivity target;

  private View view7f090271;

  private View view7f090270;

  private View view7f0901af;

  @UiThread
  public SpecialDetailsActivity_ViewBinding(SpecialDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialDetailsActivity_ViewBinding(final SpecialDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout without
    // this view fails at bind time; the quoted text only feeds that error message.
    view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onViewClicked'");
    target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
    view7f090271 = view;
    // All three clickable views share one handler, and the activity tells them apart by the
    // clicked view's id. A debounced tap that arrives before the main thread has handled the
    // previous one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.m_details_view_pager, "field 'mDetailsViewPager'", ViewPager.class);
    target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
    target.mDetailsView = Utils.findRequiredViewAsType(source, R.id.m_details_view, "field 'mDetailsView'", LinearLayout.class);
    target.mDetailsLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_details_loading_iv, "field 'mDetailsLoadingIv'", ImageView.class);
    target.mFontFamily = Utils.findRequiredViewAsType(source, R.id.m_font_family, "field 'mFontFamily'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.m_collect, "field 'mCollect' and method 'onViewClicked'");
    target.mCollect = Utils.castView(view, R.id.m_collect, "field 'mCollect'", ImageButton.class);
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // go_top has no activity field; it is kept only in view7f0901af so that unbind() can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.go_top, "method 'onViewClicked'");
    view7f0901af = view;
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
    SpecialDetailsActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be paired with
    // exactly one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsBack = null;
    target.mDetailsViewPager = null;
    target.mDetailsPb = null;
    target.mDetailsView = null;
    target.mDetailsLoadingIv = null;
    target.mFontFamily = null;
    target.mCollect = null;

    // Removing the listeners stops the anonymous handlers, which capture the activity, from
    // keeping it reachable through the views.
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
  }
}
