/*
 * Connects the views of an OtherPersonalHomepageActivity screen to that activity's fields, sends
 * clicks on five of them to its onViewClicked(View), and undoes both in unbind. The constructor
 * runs on the UI thread. It finds each id under one root view, casts it to the field's type and
 * assigns it. For each clickable id it also keeps the view in a private field, so unbind can later
 * detach that view's listener. unbind may run only once, after construction has finished.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import skin.support.design.widget.SkinMaterialTabLayout;

public class OtherPersonalHomepageActivity_ViewBinding implements Unbinder {
  private OtherPersonalHomepageActivity target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so unbind
   * can remove its listener; views without a listener are stored on the activity alone.
   */
  private View view2131296596;

  private View view2131296600;

  private View view2131296995;

  private View view2131296598;

  private View view2131296599;

  @UiThread
  public OtherPersonalHomepageActivity_ViewBinding(OtherPersonalHomepageActivity target) {
    // Searches from the window's decor view, so every id must already be in the activity's content
    // view; this constructor only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherPersonalHomepageActivity_ViewBinding(final OtherPersonalHomepageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is not under source; castView throws the same way when the view is not a LinearLayout. A
    // layout mismatch therefore fails here at bind time instead of showing up later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.enterprise_back, "field 'enterpriseBack' and method 'onViewClicked'");
    target.enterpriseBack = Utils.castView(view, R.id.enterprise_back, "field 'enterpriseBack'", LinearLayout.class);
    view2131296596 = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives while an earlier one
    // is still being handled, so a quick double tap reaches onViewClicked once; all five clickable
    // views share that handler, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.enterpriseTabImgview = Utils.findRequiredViewAsType(source, R.id.enterprise_tab_imgview, "field 'enterpriseTabImgview'", CircleImageView.class);
    // In this binding enterprise_follow takes clicks, whereas PersonalHomepageActivity_ViewBinding
    // only looks it up.
    view = Utils.findRequiredView(source, R.id.enterprise_follow, "field 'enterpriseFollow' and method 'onViewClicked'");
    target.enterpriseFollow = Utils.castView(view, R.id.enterprise_follow, "field 'enterpriseFollow'", TextView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_center_head, "field 'postCenterHead' and method 'onViewClicked'");
    target.postCenterHead = Utils.castView(view, R.id.post_center_head, "field 'postCenterHead'", LinearLayout.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", TextView.class);
    target.enterpriseRecyclerview = Utils.findRequiredViewAsType(source, R.id.enterprise_recyclerview, "field 'enterpriseRecyclerview'", RecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.enterpriseRz = Utils.findRequiredViewAsType(source, R.id.enterprise_rz, "field 'enterpriseRz'", TextView.class);
    target.enterpriseNum = Utils.findRequiredViewAsType(source, R.id.enterprise_num, "field 'enterpriseNum'", TextView.class);
    target.enterpriseFabulous = Utils.findRequiredViewAsType(source, R.id.enterprise_fabulous, "field 'enterpriseFabulous'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enterprise_fans, "field 'enterpriseFans' and method 'onViewClicked'");
    target.enterpriseFans = Utils.castView(view, R.id.enterprise_fans, "field 'enterpriseFans'", TextView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterprise_focus, "field 'enterpriseFocus' and method 'onViewClicked'");
    target.enterpriseFocus = Utils.castView(view, R.id.enterprise_focus, "field 'enterpriseFocus'", TextView.class);
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.enterpriseIntroduce = Utils.findRequiredViewAsType(source, R.id.enterprise_introduce, "field 'enterpriseIntroduce'", TextView.class);
    target.enterpriseUpdateData = Utils.findRequiredViewAsType(source, R.id.enterprise_update_data, "field 'enterpriseUpdateData'", TextView.class);
    target.enterpriseTab = Utils.findRequiredViewAsType(source, R.id.enterprise_tab, "field 'enterpriseTab'", SkinMaterialTabLayout.class);
    target.enterpriseRefresh = Utils.findRequiredViewAsType(source, R.id.enterprise_refresh, "field 'enterpriseRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPersonalHomepageActivity target = this.target;
    // Because target is cleared first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; any use of them after
    // unbind sees null.
    target.enterpriseBack = null;
    target.enterpriseTabImgview = null;
    target.enterpriseFollow = null;
    target.postCenterHead = null;
    target.enterpriseName = null;
    target.enterpriseRecyclerview = null;
    target.parent = null;
    target.enterpriseRz = null;
    target.enterpriseNum = null;
    target.enterpriseFabulous = null;
    target.enterpriseFans = null;
    target.enterpriseFocus = null;
    target.enterpriseIntroduce = null;
    target.enterpriseUpdateData = null;
    target.enterpriseTab = null;
    target.enterpriseRefresh = null;

    // The anonymous listeners capture the constructor's target parameter, not this.target, so only
    // removing them ends the link from each view back to the activity.
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
