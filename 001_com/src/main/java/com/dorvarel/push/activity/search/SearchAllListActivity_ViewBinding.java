/*
 * Connects SearchAllListActivity's view fields to the views under a root and routes clicks on the
 * back button and the two section headings to its onViewClicked. The constructor performs every
 * lookup at once, and unbind undoes them and may run only once.
 */
package com.dorvarel.push.activity.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class SearchAllListActivity_ViewBinding implements Unbinder {
  private SearchAllListActivity target;

  /**
   * These three clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View mSearchResultsBackView;

  private View searchNewListView;

  private View searchVideoListView;

  @UiThread
  public SearchAllListActivity_ViewBinding(SearchAllListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllListActivity_ViewBinding(final SearchAllListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so a
    // missing view fails at bind time; castView checks the view's type in the same way.
    view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mSearchResultsBack' and method 'onViewClicked'");
    target.mSearchResultsBack = Utils.castView(view, R.id.m_search_results_back, "field 'mSearchResultsBack'", ImageButton.class);
    mSearchResultsBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchResultsTitle = Utils.findRequiredViewAsType(source, R.id.m_search_results_title, "field 'mSearchResultsTitle'", TextView.class);
    target.mSearchResultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_search_results_recycler_view, "field 'mSearchResultsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_new_list, "field 'searchNewList' and method 'onViewClicked'");
    target.searchNewList = Utils.castView(view, R.id.search_new_list, "field 'searchNewList'", TextView.class);
    searchNewListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchResultsRecyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.m_search_results_recycler_view_video, "field 'mSearchResultsRecyclerViewVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_video_list, "field 'searchVideoList' and method 'onViewClicked'");
    target.searchVideoList = Utils.castView(view, R.id.search_video_list, "field 'searchVideoList'", TextView.class);
    searchVideoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allNews = Utils.findRequiredViewAsType(source, R.id.all_news, "field 'allNews'", LinearLayout.class);
    target.allVideo = Utils.findRequiredViewAsType(source, R.id.all_video, "field 'allVideo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllListActivity target = this.target;
    // target is set to null right after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchResultsBack = null;
    target.mSearchResultsTitle = null;
    target.mSearchResultsRecyclerView = null;
    target.searchNewList = null;
    target.mSearchResultsRecyclerViewVideo = null;
    target.searchVideoList = null;
    target.allNews = null;
    target.allVideo = null;

    // Clearing the listeners stops these views from reaching the activity through the anonymous
    // listeners after unbinding.
    mSearchResultsBackView.setOnClickListener(null);
    mSearchResultsBackView = null;
    searchNewListView.setOnClickListener(null);
    searchNewListView = null;
    searchVideoListView.setOnClickListener(null);
    searchVideoListView = null;
  }
}
