/*
 * Binds LiveFragment's view fields from the inflated layout, routes clicks on live_open to
 * onViewClicked, and undoes both in unbind. The constructor looks up each id with the findRequired
 * helpers, so a missing view or a view of the wrong type fails at bind time. It also keeps
 * live_open's view so the listener can be removed later. unbind clears target first, so a second
 * call throws instead of clearing twice.
 */
package com.dorvarel.push.activity.main;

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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Kept apart from target.liveOpen because unbind nulls that field before it removes the
   * listener.
   */
  private View liveOpenClickedView;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    target.searchListEdt = Utils.findRequiredViewAsType(source, R.id.search_list_edt, "field 'searchListEdt'", TextView.class);
    target.newsAdd = Utils.findRequiredViewAsType(source, R.id.news_add, "field 'newsAdd'", ImageButton.class);
    target.informationSearch = Utils.findRequiredViewAsType(source, R.id.information_search, "field 'informationSearch'", ImageButton.class);
    target.liveRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_recycler_view, "field 'liveRecyclerView'", RecyclerView.class);
    target.collectListRefresh = Utils.findRequiredViewAsType(source, R.id.collect_list_refresh, "field 'collectListRefresh'", TwinklingRefreshLayout.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.live_open, "field 'liveOpen' and method 'onViewClicked'");
    target.liveOpen = Utils.castView(view, R.id.live_open, "field 'liveOpen'", LinearLayout.class);
    liveOpenClickedView = view;
    // The debouncing listener ignores taps in quick succession, so a double tap starts only one
    // permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchListEdt = null;
    target.newsAdd = null;
    target.informationSearch = null;
    target.liveRecyclerView = null;
    target.collectListRefresh = null;
    target.liveOpen = null;

    liveOpenClickedView.setOnClickListener(null);
    liveOpenClickedView = null;
  }
}
