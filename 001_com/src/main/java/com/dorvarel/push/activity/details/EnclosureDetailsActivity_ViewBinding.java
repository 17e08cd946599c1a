/*
 * Binds the views of the EnclosureDetailsActivity layout to its fields by id and sends back-button
 * clicks to its onClick; unbind reverses this. A missing or mistyped view makes the constructor
 * throw with the quoted field description. Only the back button gets a listener, so it is the only
 * view this class keeps.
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

public class EnclosureDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value makes any later unbind throw.
   */
  private EnclosureDetailsActivity target;

  /**
   * Held only so that unbind can detach the back button's click listener.
   */
  private View view7f090271;

  @UiThread
  public EnclosureDetailsActivity_ViewBinding(EnclosureDetailsActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnclosureDetailsActivity_ViewBinding(final EnclosureDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onClick'");
    target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.m_details_view_pager, "field 'mDetailsViewPager'", ViewPager.class);
    target.mDetailsPb = Utils.findRequiredViewAsType(source, R.id.m_details_pb, "field 'mDetailsPb'", ProgressBar.class);
    target.mDetailsView = Utils.findRequiredViewAsType(source, R.id.m_details_view, "field 'mDetailsView'", LinearLayout.class);
    target.mDetailsLoadingIv = Utils.findRequiredViewAsType(source, R.id.m_details_loading_iv, "field 'mDetailsLoadingIv'", ImageView.class);
    // mTitle is required, so the layout must contain m_title; initView writes the intent's name
    // into it.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnclosureDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsBack = null;
    target.mDetailsViewPager = null;
    target.mDetailsPb = null;
    target.mDetailsView = null;
    target.mDetailsLoadingIv = null;
    target.mTitle = null;

    // Detaching the listener drops the view's reference to the anonymous class that calls
    // target.onClick.
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
  }
}
