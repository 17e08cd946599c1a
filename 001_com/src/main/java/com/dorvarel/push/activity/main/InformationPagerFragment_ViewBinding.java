/*
 * Fills the fragment's three view fields by id from the root view when created, and sets them back
 * to null on unbind.
 */
package com.dorvarel.push.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import skin.support.design.widget.SkinMaterialTabLayout;

public class InformationPagerFragment_ViewBinding implements Unbinder {
  private InformationPagerFragment target;

  @UiThread
  public InformationPagerFragment_ViewBinding(InformationPagerFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the field name is used
    // in that error message.
    target.informationListSecondTab = Utils.findRequiredViewAsType(source, R.id.information_list_second_tab, "field 'informationListSecondTab'", SkinMaterialTabLayout.class);
    target.informationRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_recycler_view, "field 'informationRecyclerView'", RecyclerView.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationPagerFragment target = this.target;
    // Clearing target first makes unbind usable only once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListSecondTab = null;
    target.informationRecyclerView = null;
    target.informationListRefresh = null;
  }
}
