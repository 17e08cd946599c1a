/*
 * Connects RecordListActivity's annotated fields to the views of its layout and forwards clicks on
 * five of them to the activity's onClick. The constructor finds each view by id, casts it to the
 * field's type and stores it on the activity. For the clickable views it also keeps the view in a
 * field here and installs a DebouncingOnClickListener that calls onClick. unbind reverses this: it
 * nulls the activity's view fields, removes the five listeners and drops its own references.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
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

public class RecordListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private RecordListActivity target;

  /**
   * Kept only so that unbind can detach the listener from the same view object that received it.
   */
  private View backView;
  private View collectChangeView;
  private View checkAllView;
  private View checkDelView;
  private View collectDelView;

  @UiThread
  public RecordListActivity_ViewBinding(RecordListActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, which
    // contains the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordListActivity_ViewBinding(final RecordListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing
    // from the layout, so binding fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mMyCollectBack' and method 'onClick'");
    target.mMyCollectBack = Utils.castView(view, R.id.m_search_results_back, "field 'mMyCollectBack'", ImageButton.class);
    backView = view;
    // Debouncing drops a repeated click that arrives before the previous one has been handled, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are looked up and cast in a single call.
    target.mMyCollectRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_search_results_recycler_view, "field 'mMyCollectRecyclerView'", RecyclerView.class);
    target.mMyCollectRefresh = Utils.findRequiredViewAsType(source, R.id.m_search_results_refresh, "field 'mMyCollectRefresh'", TwinklingRefreshLayout.class);
    target.mMyCollectTitle = Utils.findRequiredViewAsType(source, R.id.m_search_results_title, "field 'mMyCollectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_change, "field 'collectChange' and method 'onClick'");
    target.collectChange = Utils.castView(view, R.id.collect_change, "field 'collectChange'", TextView.class);
    collectChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onClick'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", Button.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_del, "field 'checkDel' and method 'onClick'");
    target.checkDel = Utils.castView(view, R.id.check_del, "field 'checkDel'", Button.class);
    checkDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkIsShow = Utils.findRequiredViewAsType(source, R.id.check_is_show, "field 'checkIsShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.collect_del, "field 'collectDel' and method 'onClick'");
    target.collectDel = Utils.castView(view, R.id.collect_del, "field 'collectDel'", TextView.class);
    collectDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyCollectBack = null;
    target.mMyCollectRecyclerView = null;
    target.mMyCollectRefresh = null;
    target.mMyCollectTitle = null;
    target.collectChange = null;
    target.checkAll = null;
    target.checkDel = null;
    target.checkIsShow = null;
    target.collectDel = null;

    // Removing the listeners breaks the link from these views back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    collectChangeView.setOnClickListener(null);
    collectChangeView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    checkDelView.setOnClickListener(null);
    checkDelView = null;
    collectDelView.setOnClickListener(null);
    collectDelView = null;
  }
}
