/*
 * Connects the views of a PersonalHomepageActivity screen to that activity's fields and sends
 * clicks on six of them to its onViewClicked(View); unbind undoes both. The constructor looks up
 * each id under one root view, casts it to the field's type and assigns it. For each clickable id
 * it also keeps the view in a private field and attaches a listener. unbind later nulls the
 * activity's fields and detaches those listeners. The constructor runs once on the UI thread, and
 * unbind may run once after it.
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

public class PersonalHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private PersonalHomepageActivity target;

  /**
   * These six fields hold only the clickable views, kept so unbind can call
   * setOnClickListener(null) on each one.
   */
  private View view2131296596;

  private View view2131296995;

  private View view2131296598;

  private View view2131296599;

  private View view2131296610;

  private View view2131296604;

  @UiThread
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomepageActivity_ViewBinding(final PersonalHomepageActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing under source, findRequiredView throws IllegalStateException with the
    // quoted description, and castView does the same for a view that is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.enterprise_back, "field 'enterpriseBack' and method 'onViewClicked'");
    target.enterpriseBack = Utils.castView(view, R.id.enterprise_back, "field 'enterpriseBack'", LinearLayout.class);
    view2131296596 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled;
    // the listener captures the final target parameter, so it keeps calling the activity until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.enterpriseTabImgview = Utils.findRequiredViewAsType(source, R.id.enterprise_tab_imgview, "field 'enterpriseTabImgview'", CircleImageView.class);
    // enterprise_follow is only looked up here and gets no listener, unlike in
    // OtherPersonalHomepageActivity_ViewBinding.
    target.enterpriseFollow = Utils.findRequiredViewAsType(source, R.id.enterprise_follow, "field 'enterpriseFollow'", TextView.class);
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
    target.enterpriseRefresh = Utils.findRequiredViewAsType(source, R.id.enterprise_refresh, "field 'enterpriseRefresh'", TwinklingRefreshLayout.class);
    // enterprise_update_data is clickable in this binding, so onViewClicked has to handle its id
    // as well.
    view = Utils.findRequiredView(source, R.id.enterprise_update_data, "field 'enterpriseUpdateData' and method 'onViewClicked'");
    target.enterpriseUpdateData = Utils.castView(view, R.id.enterprise_update_data, "field 'enterpriseUpdateData'", TextView.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.enterpriseTab = Utils.findRequiredViewAsType(source, R.id.enterprise_tab, "field 'enterpriseTab'", SkinMaterialTabLayout.class);
    // enterprise_real_name is bound here but not in OtherPersonalHomepageActivity_ViewBinding, and
    // its clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.enterprise_real_name, "field 'enterpriseRealName' and method 'onViewClicked'");
    target.enterpriseRealName = Utils.castView(view, R.id.enterprise_real_name, "field 'enterpriseRealName'", TextView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageActivity target = this.target;
    // The target is read into a local and nulled before the fields are cleared, so a repeated
    // unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including the ones that had no listener.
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
    target.enterpriseRefresh = null;
    target.enterpriseUpdateData = null;
    target.enterpriseTab = null;
    target.enterpriseRealName = null;

    // Each stored clickable view loses its listener and is then dropped, so neither the views nor
    // the activity stay reachable through this binding.
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
  }
}
