/*
 * Connects MyCollectVideoListActivity to its inflated layout. The constructor looks up eight views
 * by id, stores each in a field of the activity, and gives four of them a click listener that
 * calls the activity's onClick. The views that got a listener are also kept here, so unbind() can
 * detach those listeners later. The target field is the only state; once unbind() sets it to null,
 * the binding counts as cleared.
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

/**
 * Binds the views of activity_my_collect to MyCollectVideoListActivity's fields and routes clicks
 * on the back button, the edit toggle and the two bottom-bar buttons to onClick; unbind() reverses
 * all of it, and a second unbind() throws.
 */
public class MyCollectVideoListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses the null value to detect a
   * repeated call.
   */
  private MyCollectVideoListActivity target;

  /**
   * Kept only so unbind() can remove this view's listener; the other three view fields have the
   * same role.
   */
  private View mMyCollectBackView;

  private View collectChangeView;

  private View checkAllView;

  private View checkDelView;

  @UiThread
  public MyCollectVideoListActivity_ViewBinding(MyCollectVideoListActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the layout the
    // activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectVideoListActivity_ViewBinding(final MyCollectVideoListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, when the id is absent;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.m_search_results_back, "field 'mMyCollectBack' and method 'onClick'");
    target.mMyCollectBack = Utils.castView(view, R.id.m_search_results_back, "field 'mMyCollectBack'", ImageButton.class);
    mMyCollectBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has finished
    // dispatching, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookup and cast in one step, for views that get no listener and so need no local reference.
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
    // checkIsShow gets no listener and no kept view, so unbind() only clears the activity's field.
    target.checkIsShow = Utils.findRequiredViewAsType(source, R.id.check_is_show, "field 'checkIsShow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind() hits the check above even if a step below throws.
    this.target = null;

    target.mMyCollectBack = null;
    target.mMyCollectRecyclerView = null;
    target.mMyCollectRefresh = null;
    target.mMyCollectTitle = null;
    target.collectChange = null;
    target.checkAll = null;
    target.checkDel = null;
    target.checkIsShow = null;

    // Listeners are removed so the views no longer hold a reference to the target through the
    // anonymous classes.
    mMyCollectBackView.setOnClickListener(null);
    mMyCollectBackView = null;
    collectChangeView.setOnClickListener(null);
    collectChangeView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    checkDelView.setOnClickListener(null);
    checkDelView = null;
  }
}
