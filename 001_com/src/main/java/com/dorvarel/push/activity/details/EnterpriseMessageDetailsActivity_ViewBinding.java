/*
 * Binds the views of the EnterpriseMessageDetailsActivity layout to its fields and sends clicks on
 * the back and follow views to its onViewClicked; unbind reverses both. Each view is looked up by
 * id under a root view and cast to its field's type, and a missing or mistyped view throws with
 * the quoted field description. Only the two clickable views are kept here, because unbind needs
 * them to remove their listeners. unbind may run only once.
 */
package com.dorvarel.push.activity.details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EnterpriseMessageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which makes a second unbind throw.
   */
  private EnterpriseMessageDetailsActivity target;

  /**
   * Back button, kept so that unbind can clear its listener.
   */
  private View view7f090154;

  /**
   * Follow view, kept for the same reason.
   */
  private View view7f090158;

  @UiThread
  public EnterpriseMessageDetailsActivity_ViewBinding(EnterpriseMessageDetailsActivity target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseMessageDetailsActivity_ViewBinding(final EnterpriseMessageDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enterprise_back, "field 'enterpriseBack' and method 'onViewClicked'");
    target.enterpriseBack = Utils.castView(view, R.id.enterprise_back, "field 'enterpriseBack'", LinearLayout.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enterpriseTabImgview = Utils.findRequiredViewAsType(source, R.id.enterprise_tab_imgview, "field 'enterpriseTabImgview'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.enterprise_follow, "field 'enterpriseFollow' and method 'onViewClicked'");
    // The follow view is cast to TextView, so the layout's enterprise_follow must be a TextView or
    // a subclass of it.
    target.enterpriseFollow = Utils.castView(view, R.id.enterprise_follow, "field 'enterpriseFollow'", TextView.class);
    view7f090158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postCenterHead = Utils.findRequiredViewAsType(source, R.id.post_center_head, "field 'postCenterHead'", LinearLayout.class);
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", TextView.class);
    target.enterpriseTab = Utils.findRequiredViewAsType(source, R.id.enterprise_tab, "field 'enterpriseTab'", TabLayout.class);
    target.enterpriseRecyclerview = Utils.findRequiredViewAsType(source, R.id.enterprise_recyclerview, "field 'enterpriseRecyclerview'", RecyclerView.class);
    // The field name parent is looked up by the id R.id.parent; the layout is shared with the homepage
    // screens, so it and enterprise_back are LinearLayouts, as there.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseMessageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a re-entrant or repeated call fails at
    // the check above.
    this.target = null;

    target.enterpriseBack = null;
    target.enterpriseTabImgview = null;
    target.enterpriseFollow = null;
    target.postCenterHead = null;
    target.enterpriseName = null;
    target.enterpriseTab = null;
    target.enterpriseRecyclerview = null;
    target.parent = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity through onViewClicked.
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
