/*
 * Connects VideoFragment to its inflated layout: five views are found by id and stored in the
 * fragment's fields, failing at once if one is missing or of the wrong type, and three clickable
 * views send their clicks to onViewClicked. unbind reverses both steps and may run only once;
 * afterwards the fragment's view fields are null, which the column reply checks before it touches
 * the tabs and pager.
 */
package com.dorvarel.push.activity.main;

import android.view.View;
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

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * The clickable views are kept here because the select and publish views have no field in the
   * fragment, yet their listeners must still be removed on unbind.
   */
  private View searchListEdtView;

  private View selectColumnView;

  private View informationPushView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_list_edt, "field 'searchListEdt' and method 'onViewClicked'");
    target.searchListEdt = Utils.castView(view, R.id.search_list_edt, "field 'searchListEdt'", TextView.class);
    searchListEdtView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoListTab = Utils.findRequiredViewAsType(source, R.id.video_list_tab, "field 'videoListTab'", TabLayout.class);
    target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.select_column, "method 'onViewClicked'");
    selectColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_push, "method 'onViewClicked'");
    informationPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoRecyclerView = null;
    target.searchListEdt = null;
    target.videoListTab = null;
    target.informationListRefresh = null;
    target.viewpager = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listener classes.
    searchListEdtView.setOnClickListener(null);
    searchListEdtView = null;
    selectColumnView.setOnClickListener(null);
    selectColumnView = null;
    informationPushView.setOnClickListener(null);
    informationPushView = null;
  }
}
