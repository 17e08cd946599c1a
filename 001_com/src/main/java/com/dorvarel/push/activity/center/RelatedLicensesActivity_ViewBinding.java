/*
 * Wires the licenses screen's views into its activity fields and sends clicks on six buttons to
 * one handler. The constructor finds each view under a root view and casts it to the field's type.
 * For each clickable view it keeps the view in a private field and attaches a debouncing listener
 * that calls onViewClicked on the activity. unbind runs once after construction: it nulls the
 * activity's view fields, detaches the six listeners and drops its own references.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class RelatedLicensesActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RelatedLicensesActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the toolbar and
   * parent layout get no listener, so they are not kept.
   */
  private View view7f090014;

  private View view7f090020;

  private View view7f09001c;

  private View view7f090019;

  private View view7f09001a;

  private View view7f090018;

  @UiThread
  public RelatedLicensesActivity_ViewBinding(RelatedLicensesActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelatedLicensesActivity_ViewBinding(final RelatedLicensesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given field and method text, if the id is absent, so a
    // layout without any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.about_back, "field 'aboutBack' and method 'onViewClicked'");
    target.aboutBack = Utils.castView(view, R.id.about_back, "field 'aboutBack'", ImageButton.class);
    view7f090014 = view;
    // The debouncing listener drops extra clicks that arrive before the main thread re-enables it,
    // so a fast double tap calls onViewClicked once. All six buttons share that handler, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.about_yyzz, "field 'aboutYyzz' and method 'onViewClicked'");
    target.aboutYyzz = Utils.castView(view, R.id.about_yyzz, "field 'aboutYyzz'", Button.class);
    view7f090020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_wlwh, "field 'aboutWlwh' and method 'onViewClicked'");
    target.aboutWlwh = Utils.castView(view, R.id.about_wlwh, "field 'aboutWlwh'", Button.class);
    view7f09001c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_jicpb, "field 'aboutJicpb' and method 'onViewClicked'");
    target.aboutJicpb = Utils.castView(view, R.id.about_jicpb, "field 'aboutJicpb'", Button.class);
    view7f090019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_jicpz, "field 'aboutJicpz' and method 'onViewClicked'");
    target.aboutJicpz = Utils.castView(view, R.id.about_jicpz, "field 'aboutJicpz'", Button.class);
    view7f09001a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_gbds, "field 'aboutGbds' and method 'onViewClicked'");
    target.aboutGbds = Utils.castView(view, R.id.about_gbds, "field 'aboutGbds'", Button.class);
    view7f090018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedLicensesActivity target = this.target;
    // A second call throws here instead of failing later on the listener fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutBack = null;
    target.toolbar = null;
    target.aboutYyzz = null;
    target.aboutWlwh = null;
    target.aboutJicpb = null;
    target.aboutJicpz = null;
    target.aboutGbds = null;
    target.parent = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    view7f090014.setOnClickListener(null);
    view7f090014 = null;
    view7f090020.setOnClickListener(null);
    view7f090020 = null;
    view7f09001c.setOnClickListener(null);
    view7f09001c = null;
    view7f090019.setOnClickListener(null);
    view7f090019 = null;
    view7f09001a.setOnClickListener(null);
    view7f09001a = null;
    view7f090018.setOnClickListener(null);
    view7f090018 = null;
  }
}
