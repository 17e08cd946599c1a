/*
 * Links the activity's bound fields to views found under a given root and sends clicks on the
 * cancel and clear buttons to onViewClicked through debouncing listeners. unbind undoes this and
 * may run only once.
 */
package com.dorvarel.push.activity.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.dorvarel.push.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class SearchKeywordActivity_ViewBinding implements Unbinder {
  private SearchKeywordActivity target;

  private View mSearchCancelView;

  private View clearSearchHistoryView;

  @UiThread
  public SearchKeywordActivity_ViewBinding(SearchKeywordActivity target) {
    // The one-argument form looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchKeywordActivity_ViewBinding(final SearchKeywordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the field, which ButterKnife puts into the error it
    // raises when the view is missing or of the wrong type.
    target.mSearchCondition1 = Utils.findRequiredViewAsType(source, R.id.m_search_condition_1, "field 'mSearchCondition1'", MaterialSpinner.class);
    target.mSearchKeyword = Utils.findRequiredViewAsType(source, R.id.m_search_keyword, "field 'mSearchKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_search_cancel, "field 'mSearchCancel' and method 'onViewClicked'");
    target.mSearchCancel = Utils.castView(view, R.id.m_search_cancel, "field 'mSearchCancel'", Button.class);
    // The button is kept here so unbind can remove its listener after the target's fields are
    // nulled.
    mSearchCancelView = view;
    // The debouncing listener drops clicks that arrive while a previous click is still being
    // handled, which limits repeated taps on cancel and clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_search_history, "field 'clearSearchHistory' and method 'onViewClicked'");
    target.clearSearchHistory = Utils.castView(view, R.id.clear_search_history, "field 'clearSearchHistory'", Button.class);
    clearSearchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSearchHistoryTagNight = Utils.findRequiredViewAsType(source, R.id.m_search_history_tag_night, "field 'mSearchHistoryTagNight'", TagContainerLayout.class);
    target.mSearchHistoryTag = Utils.findRequiredViewAsType(source, R.id.m_search_history_tag, "field 'mSearchHistoryTag'", TagContainerLayout.class);
    target.mSearchHotTagNight = Utils.findRequiredViewAsType(source, R.id.m_search_hot_tag_night, "field 'mSearchHotTagNight'", TagContainerLayout.class);
    target.mSearchHotTag = Utils.findRequiredViewAsType(source, R.id.m_search_hot_tag, "field 'mSearchHotTag'", TagContainerLayout.class);
    target.searchDataView = Utils.findRequiredViewAsType(source, R.id.search_data_view, "field 'searchDataView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKeywordActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchCondition1 = null;
    target.mSearchKeyword = null;
    target.mSearchCancel = null;
    target.clearSearchHistory = null;
    target.mSearchHistoryTagNight = null;
    target.mSearchHistoryTag = null;
    target.mSearchHotTagNight = null;
    target.mSearchHotTag = null;
    target.searchDataView = null;

    // The click listeners are removed so the buttons no longer hold the anonymous listeners that
    // refer to the activity.
    mSearchCancelView.setOnClickListener(null);
    mSearchCancelView = null;
    clearSearchHistoryView.setOnClickListener(null);
    clearSearchHistoryView = null;
  }
}
