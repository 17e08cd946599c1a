/*
 * Binds CusFragment's four annotated view fields by id from the source view;
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind nulls those
 * fields and its own target reference, so it can succeed only once.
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

public class CusFragment_ViewBinding implements Unbinder {
  private CusFragment target;

  @UiThread
  public CusFragment_ViewBinding(CusFragment target, View source) {
    this.target = target;

    target.informationListSecondTab = Utils.findRequiredViewAsType(source, R.id.information_list_second_tab, "field 'informationListSecondTab'", TabLayout.class);
    target.columnListBanner = Utils.findRequiredViewAsType(source, R.id.column_list_banner, "field 'columnListBanner'", BGABanner.class);
    target.informationRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_recycler_view, "field 'informationRecyclerView'", RecyclerView.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListSecondTab = null;
    target.columnListBanner = null;
    target.informationRecyclerView = null;
    target.informationListRefresh = null;
  }
}
