/*
 * Each view in source is looked up by its id and stored in the matching SubscribeFragment field.
 * The description string names what needed the view and goes into the error if a lookup or cast
 * fails. The four clickable views are also kept in this object's own fields, so unbind() can
 * remove their listeners without going through the fragment. The target field doubles as the bound
 * flag: it is set in the constructor, and unbind() sets it to null.
 */
package com.dorvarel.push.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds the views of fragment_information to SubscribeFragment's fields and routes clicks on
 * four of them to onViewClicked; unbind() reverses all of it, and a second unbind() throws.
 */
public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  /**
   * These four views are held only so unbind() can detach their listeners; select_column has no
   * fragment field, so selectColumnView is the only reference to it.
   */
  private View newsAddView;

  private View searchListEdtView;

  private View informationSearchView;

  private View selectColumnView;

  @UiThread
  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.news_add, "field 'newsAdd' and method 'onViewClicked'");
    // castView checks that the found view is an ImageButton, so a layout change to another widget
    // type fails here, at bind time.
    target.newsAdd = Utils.castView(view, R.id.news_add, "field 'newsAdd'", ImageButton.class);
    newsAddView = view;
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_list_edt, "field 'searchListEdt' and method 'onViewClicked'");
    target.searchListEdt = Utils.castView(view, R.id.search_list_edt, "field 'searchListEdt'", TextView.class);
    searchListEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call and are not kept here, since
    // unbind() only has to null the fragment's fields for them.
    target.informationListTab = Utils.findRequiredViewAsType(source, R.id.information_list_tab, "field 'informationListTab'", TabLayout.class);
    target.informationListSecondTab = Utils.findRequiredViewAsType(source, R.id.information_list_second_tab, "field 'informationListSecondTab'", TabLayout.class);
    target.informationRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_recycler_view, "field 'informationRecyclerView'", RecyclerView.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.information_search, "field 'informationSearch' and method 'onViewClicked'");
    target.informationSearch = Utils.castView(view, R.id.information_search, "field 'informationSearch'", ImageButton.class);
    informationSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.changeViewpager = Utils.findRequiredViewAsType(source, R.id.change_viewpager, "field 'changeViewpager'", ViewPager.class);
    // Bound for its click alone; onViewClicked receives this view and must tell it apart from the
    // other three by its id.
    view = Utils.findRequiredView(source, R.id.select_column, "method 'onViewClicked'");
    selectColumnView = view;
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
    SubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // After this, the fragment's fields no longer point at the views of the destroyed layout.
    target.newsAdd = null;
    target.searchListEdt = null;
    target.informationListTab = null;
    target.informationListSecondTab = null;
    target.informationRecyclerView = null;
    target.informationListRefresh = null;
    target.informationSearch = null;
    target.viewpager = null;
    target.changeViewpager = null;

    // Listeners are removed so the views no longer hold a reference to the target through the
    // anonymous classes.
    newsAddView.setOnClickListener(null);
    newsAddView = null;
    searchListEdtView.setOnClickListener(null);
    searchListEdtView = null;
    informationSearchView.setOnClickListener(null);
    informationSearchView = null;
    selectColumnView.setOnClickListener(null);
    selectColumnView = null;
  }
}
