/*
 * Binds SpecialFragment's title, recycler view and refresh layout from the given root view,
 * throwing if any view is absent or has the wrong type. unbind nulls those three fields and clears
 * the stored target, so a second call throws.
 */
package com.dorvarel.push.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  @UiThread
  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    target.informationListTitle = Utils.findRequiredViewAsType(source, R.id.information_list_title, "field 'informationListTitle'", TextView.class);
    target.specialRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_recycler_view, "field 'specialRecyclerView'", RecyclerView.class);
    target.specialRefresh = Utils.findRequiredViewAsType(source, R.id.special_refresh, "field 'specialRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListTitle = null;
    target.specialRecyclerView = null;
    target.specialRefresh = null;
  }
}
