/*
 * Finds the fragment's RecyclerView and TwinklingRefreshLayout under the given root view and
 * stores them in its fields. unbind clears both fields and throws if it is called twice. There is
 * no one-argument constructor, so the caller must supply the inflated view.
 */
package com.dorvarel.push.activity.center;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyArticleListFragment_ViewBinding implements Unbinder {
  private MyArticleListFragment target;

  @UiThread
  public MyArticleListFragment_ViewBinding(MyArticleListFragment target, View source) {
    this.target = target;

    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recycler_view, "field 'collectRecyclerView'", RecyclerView.class);
    target.collectListRefresh = Utils.findRequiredViewAsType(source, R.id.collect_list_refresh, "field 'collectListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyArticleListFragment target = this.target;
    // The local copy and the null check make unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectRecyclerView = null;
    target.collectListRefresh = null;
  }
}
