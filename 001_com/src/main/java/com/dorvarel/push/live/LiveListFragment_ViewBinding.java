/*
 * Binds LiveListFragment's recycler view and refresh layout by id from the given view, and clears
 * them in unbind. findRequiredViewAsType fails when either id is missing or has another type.
 * Because target is set to null, calling unbind a second time throws IllegalStateException.
 */
package com.dorvarel.push.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LiveListFragment_ViewBinding implements Unbinder {
  private LiveListFragment target;

  @UiThread
  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    this.target = target;

    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recycler_view, "field 'collectRecyclerView'", RecyclerView.class);
    target.collectListRefresh = Utils.findRequiredViewAsType(source, R.id.collect_list_refresh, "field 'collectListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectRecyclerView = null;
    target.collectListRefresh = null;
  }
}
