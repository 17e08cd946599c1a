/*
 * Connects a CollectFragment to the views inside its layout. The constructor finds each required
 * view by id under the source view, casts it to the field's type and stores it on the fragment.
 * For four of these views it also installs a click listener that forwards to the fragment's
 * onViewClicked. Those four views are kept in fields of this object so that unbind can detach
 * their listeners after the fragment's fields have been nulled. Construction and unbind are marked
 * to run on the UI thread, and unbind can succeed only once per instance.
 */
package com.dorvarel.push.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.dorvarel.push.views.CustomViewPager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CollectFragment target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the three
   * fields below.
   */
  private View searchListEdtView;
  private View newsAddView;
  private View selectColumnView;
  private View informationPushView;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that is raised when the id is missing from the
    // layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.search_list_edt, "field 'searchListEdt' and method 'onViewClicked'");
    target.searchListEdt = Utils.castView(view, R.id.search_list_edt, "field 'searchListEdt'", TextView.class);
    searchListEdtView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap reaches onViewClicked once. All four clickable views share that one
    // handler, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_add, "field 'newsAdd' and method 'onViewClicked'");
    target.newsAdd = Utils.castView(view, R.id.news_add, "field 'newsAdd'", ImageButton.class);
    newsAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, unlike the views around it, so clicks on it are not routed to
    // onViewClicked by this binding.
    target.informationSearch = Utils.findRequiredViewAsType(source, R.id.information_search, "field 'informationSearch'", ImageButton.class);
    target.collectListTab = Utils.findRequiredViewAsType(source, R.id.collect_list_tab, "field 'collectListTab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.select_column, "field 'selectColumn' and method 'onViewClicked'");
    target.selectColumn = Utils.castView(view, R.id.select_column, "field 'selectColumn'", ImageView.class);
    selectColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.columnListBanner = Utils.findRequiredViewAsType(source, R.id.column_list_banner, "field 'columnListBanner'", BGABanner.class);
    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recycler_view, "field 'collectRecyclerView'", RecyclerView.class);
    target.collectListRefresh = Utils.findRequiredViewAsType(source, R.id.collect_list_refresh, "field 'collectListRefresh'", TwinklingRefreshLayout.class);
    target.collectViewPager = Utils.findRequiredViewAsType(source, R.id.collect_view_pager, "field 'collectViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.information_push, "field 'informationPush' and method 'onViewClicked'");
    target.informationPush = Utils.castView(view, R.id.information_push, "field 'informationPush'", ImageButton.class);
    informationPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then nulling the field means a second call sees null and
    // throws instead of clearing the fields again.
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchListEdt = null;
    target.newsAdd = null;
    target.informationSearch = null;
    target.collectListTab = null;
    target.selectColumn = null;
    target.columnListBanner = null;
    target.collectRecyclerView = null;
    target.collectListRefresh = null;
    target.collectViewPager = null;
    target.informationPush = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures the fragment and would otherwise keep it reachable from the view.
    searchListEdtView.setOnClickListener(null);
    searchListEdtView = null;
    newsAddView.setOnClickListener(null);
    newsAddView = null;
    selectColumnView.setOnClickListener(null);
    selectColumnView = null;
    informationPushView.setOnClickListener(null);
    informationPushView = null;
  }
}
