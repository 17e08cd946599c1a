/*
 * Connects the views of an AuditorDetailsActivity layout to the activity's fields, sends clicks on
 * the back, no and yes buttons to its onClick, and undoes all of this in unbind. The constructor
 * looks up each view by id under a root view and casts it to the field's type. If a view is
 * missing or has the wrong type, it throws with the quoted field description. The three clickable
 * views are also kept here so that unbind can detach their listeners. unbind may run only once
 * after construction, because a second call throws.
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

public class AuditorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null value means the binding has
   * already been released.
   */
  private AuditorDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listener that the constructor set on this view.
   */
  private View view7f090271;

  private View view7f09027a;

  private View view7f09029a;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view,
   * or the required lookups throw.
   */
  @UiThread
  public AuditorDetailsActivity_ViewBinding(AuditorDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditorDetailsActivity_ViewBinding(final AuditorDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onClick'");
    target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
    view7f090271 = view;
    // The library's debouncing listener suppresses repeated clicks that arrive in quick succession
    // before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTop = Utils.findRequiredViewAsType(source, R.id.m_top, "field 'mTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_no, "field 'mNo' and method 'onClick'");
    target.mNo = Utils.castView(view, R.id.m_no, "field 'mNo'", ImageButton.class);
    view7f09027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_yes, "field 'mYes' and method 'onClick'");
    target.mYes = Utils.castView(view, R.id.m_yes, "field 'mYes'", ImageButton.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
    target.mDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.m_details_view_pager, "field 'mDetailsViewPager'", ViewPager.class);
    target.mDetailsLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_details_loading_iv, "field 'mDetailsLoadingIv'", ImageView.class);
    target.mDetailsView = Utils.findRequiredViewAsType(source, R.id.m_details_view, "field 'mDetailsView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditorDetailsActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a call that re-enters unbind also fails
    // at the check above.
    this.target = null;

    target.mDetailsBack = null;
    target.mTop = null;
    target.mNo = null;
    target.mYes = null;
    target.mDetailsPb = null;
    target.mDetailsViewPager = null;
    target.mDetailsLoadingIv = null;
    target.mDetailsView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes that call target.onClick.
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f09027a.setOnClickListener(null);
    view7f09027a = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
  }
}
