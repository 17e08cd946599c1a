/*
 * Binds the four @BindView fields of NewInformationFragment to views found by id in the given
 * source view. unbind sets them back to null and can run only once.
 */
package com.dorvarel.push.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewInformationFragment_ViewBinding implements Unbinder {
  private NewInformationFragment target;

  @UiThread
  public NewInformationFragment_ViewBinding(NewInformationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type.
    target.informationListSecondTab = Utils.findRequiredViewAsType(source, R.id.information_list_second_tab, "field 'informationListSecondTab'", TabLayout.class);
    target.informationRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_recycler_view, "field 'informationRecyclerView'", RecyclerView.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
    target.columnListBanner = Utils.findRequiredViewAsType(source, R.id.column_list_banner, "field 'columnListBanner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInformationFragment target = this.target;
    // A second unbind call throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListSecondTab = null;
    target.informationRecyclerView = null;
    target.informationListRefresh = null;
    target.columnListBanner = null;
  }
}
