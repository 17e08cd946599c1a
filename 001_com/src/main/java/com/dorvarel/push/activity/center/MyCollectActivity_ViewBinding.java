/*
 * Connects the views of a MyCollectActivity to its fields with ButterKnife and sends clicks on the
 * back button and the three collect buttons to the activity's single onViewClicked method. The
 * constructor has to run after the content view is set, because each lookup fails when its id is
 * absent. unbind undoes the work once: it clears the activity's fields and detaches every listener
 * it attached.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MyCollectActivity target;

  /**
   * Each view that got a click listener is kept here so unbind can detach that listener after the
   * activity's fields are cleared.
   */
  private View viewSearchResultsBack;

  private View viewCollectNew;

  private View viewCollectVideo;

  private View viewCollectSpecial;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without the
    // back button fails at bind time rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mSearchResultsBack' and method 'onViewClicked'");
    target.mSearchResultsBack = Utils.castView(view, R.id.m_search_results_back, "field 'mSearchResultsBack'", ImageButton.class);
    viewSearchResultsBack = view;
    // Debounced listener, so a burst of taps delivered together reaches the handler once. All four
    // buttons share onViewClicked, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchResultsTitle = Utils.findRequiredViewAsType(source, R.id.m_search_results_title, "field 'mSearchResultsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_new, "field 'collectNew' and method 'onViewClicked'");
    target.collectNew = Utils.castView(view, R.id.collect_new, "field 'collectNew'", Button.class);
    viewCollectNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_video, "field 'collectVideo' and method 'onViewClicked'");
    target.collectVideo = Utils.castView(view, R.id.collect_video, "field 'collectVideo'", Button.class);
    viewCollectVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_special, "field 'collectSpecial' and method 'onViewClicked'");
    target.collectSpecial = Utils.castView(view, R.id.collect_special, "field 'collectSpecial'", Button.class);
    viewCollectSpecial = view;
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
    MyCollectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchResultsBack = null;
    target.mSearchResultsTitle = null;
    target.collectNew = null;
    target.collectVideo = null;
    target.collectSpecial = null;

    // Detaching the listeners stops these views from keeping references to the unbound activity
    // through their anonymous listeners.
    viewSearchResultsBack.setOnClickListener(null);
    viewSearchResultsBack = null;
    viewCollectNew.setOnClickListener(null);
    viewCollectNew = null;
    viewCollectVideo.setOnClickListener(null);
    viewCollectVideo = null;
    viewCollectSpecial.setOnClickListener(null);
    viewCollectSpecial = null;
  }
}
