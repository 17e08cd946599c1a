/*
 * Connects AuditorActivity's annotated fields to views in its layout and sends taps on the back
 * button to its onClick. The constructor looks up each view by id and stores it in the activity.
 * unbind undoes this by clearing the fields and the click listener, and it may run only once.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AuditorActivity_ViewBinding implements Unbinder {
  private AuditorActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view7f09028a;

  @UiThread
  public AuditorActivity_ViewBinding(AuditorActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditorActivity_ViewBinding(final AuditorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the message names the field and the method that need
    // it.
    view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mSearchResultsBack' and method 'onClick'");
    target.mSearchResultsBack = Utils.castView(view, R.id.m_search_results_back, "field 'mSearchResultsBack'", ImageButton.class);
    view7f09028a = view;
    // DebouncingOnClickListener filters rapid repeated taps before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mAuditorTitle = Utils.findRequiredViewAsType(source, R.id.m_auditor_title, "field 'mAuditorTitle'", TextView.class);
    target.mAuditorRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_auditor_recycler_view, "field 'mAuditorRecyclerView'", RecyclerView.class);
    target.mAuditorRefresh = Utils.findRequiredViewAsType(source, R.id.m_auditor_refresh, "field 'mAuditorRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditorActivity target = this.target;
    // Clearing target first means a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchResultsBack = null;
    target.mAuditorTitle = null;
    target.mAuditorRecyclerView = null;
    target.mAuditorRefresh = null;

    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
  }
}
