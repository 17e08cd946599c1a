/*
 * Binds the views of a PushEnclosureDetailsActivity layout into that activity's fields and routes
 * back-button clicks to its onClick, then undoes all of it in unbind. The one-argument constructor
 * uses the window's decor view as the search root. The two-argument constructor does the lookups,
 * and each lookup fails if the id is missing or the view has the wrong type. unbind clears the
 * target reference first, so it may run only once.
 */
package com.dorvarel.push.activity.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class PushEnclosureDetailsActivity_ViewBinding implements Unbinder {
  private PushEnclosureDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button after the target's fields
   * are nulled.
   */
  private View view7f090271;

  @UiThread
  public PushEnclosureDetailsActivity_ViewBinding(PushEnclosureDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushEnclosureDetailsActivity_ViewBinding(final PushEnclosureDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onClick'");
    target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
    view7f090271 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.m_details_view_pager, "field 'mDetailsViewPager'", ViewPager.class);
    target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
    target.mDetailsView = Utils.findRequiredViewAsType(source, R.id.m_details_view, "field 'mDetailsView'", LinearLayout.class);
    target.mDetailsLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_details_loading_iv, "field 'mDetailsLoadingIv'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushEnclosureDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call is an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsBack = null;
    target.mDetailsViewPager = null;
    target.mDetailsPb = null;
    target.mDetailsView = null;
    target.mDetailsLoadingIv = null;
    target.mTitle = null;

    view7f090271.setOnClickListener(null);
    view7f090271 = null;
  }
}
