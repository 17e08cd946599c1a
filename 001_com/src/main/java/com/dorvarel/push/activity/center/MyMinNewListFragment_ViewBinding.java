package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds the views of fr_collect_list to MyMinNewListFragment's fields (no click handlers);
 * unbind() nulls them again, and a second unbind() throws.
 */
public class MyMinNewListFragment_ViewBinding implements Unbinder {
  private MyMinNewListFragment target;

  @UiThread
  public MyMinNewListFragment_ViewBinding(MyMinNewListFragment target, View source) {
    this.target = target;

    // Every bound view is required: the lookup throws, naming the field, if the id is missing
    // from fr_collect_list or has another type.
    target.collectListRefresh = Utils.findRequiredViewAsType(source, R.id.collect_list_refresh, "field 'collectListRefresh'", TwinklingRefreshLayout.class);
    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recycler_view, "field 'collectRecyclerView'", RecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMinNewListFragment target = this.target;
    // A second unbind throws instead of failing quietly, so a double unbind shows up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectListRefresh = null;
    target.collectRecyclerView = null;
    target.parent = null;
  }
}
