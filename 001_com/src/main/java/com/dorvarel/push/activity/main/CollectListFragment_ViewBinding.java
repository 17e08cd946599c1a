/*
 * Connects a CollectListFragment to its two required views. The constructor finds
 * collect_recycler_view and collect_list_refresh under the source view, checks their types and
 * assigns them to the fragment's fields, and unbind nulls those fields again. Unbind can succeed
 * only once, because it clears target on the first call and throws IllegalStateException when it
 * finds target already null.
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

public class CollectListFragment_ViewBinding implements Unbinder {
  private CollectListFragment target;

  @UiThread
  public CollectListFragment_ViewBinding(CollectListFragment target, View source) {
    this.target = target;

    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recycler_view, "field 'collectRecyclerView'", RecyclerView.class);
    target.collectListRefresh = Utils.findRequiredViewAsType(source, R.id.collect_list_refresh, "field 'collectListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectRecyclerView = null;
    target.collectListRefresh = null;
  }
}
