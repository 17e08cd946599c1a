/*
 * Connects SubscribeGridFragment's tab bar, list and refresh layout to their views. The
 * constructor finds each view by id in source and checks its type, failing if one is missing, and
 * unbind releases all three.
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

public class SubscribeGridFragment_ViewBinding implements Unbinder {
  private SubscribeGridFragment target;

  @UiThread
  public SubscribeGridFragment_ViewBinding(SubscribeGridFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message raised when a view is missing or has
    // the wrong type.
    target.informationListSecondTab = Utils.findRequiredViewAsType(source, R.id.information_list_second_tab, "field 'informationListSecondTab'", TabLayout.class);
    target.informationRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_recycler_view, "field 'informationRecyclerView'", RecyclerView.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeGridFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after unbind.
    target.informationListSecondTab = null;
    target.informationRecyclerView = null;
    target.informationListRefresh = null;
  }
}
