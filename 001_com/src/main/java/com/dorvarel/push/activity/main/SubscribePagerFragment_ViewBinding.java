/*
 * Binds three views of the subscribe page's layout to the fragment's fields by id, failing at once
 * if any is missing or of the wrong type, and clears them again on unbind. The constructor must
 * run with the inflated root before the fields are used, and unbind may run only once.
 */
package com.dorvarel.push.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SubscribePagerFragment_ViewBinding implements Unbinder {
  private SubscribePagerFragment target;

  @UiThread
  public SubscribePagerFragment_ViewBinding(SubscribePagerFragment target, View source) {
    this.target = target;

    target.informationListSecondTab = Utils.findRequiredViewAsType(source, R.id.information_list_second_tab, "field 'informationListSecondTab'", TabLayout.class);
    target.informationRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_recycler_view, "field 'informationRecyclerView'", RecyclerView.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribePagerFragment target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once; nulling this.target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListSecondTab = null;
    target.informationRecyclerView = null;
    target.informationListRefresh = null;
  }
}
