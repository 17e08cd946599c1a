/*
 * Connects a MyFocusActivity to its layout views. The constructor looks up each required view by
 * ID, casts it and stores it in the activity's field, and it sends the back button's clicks to
 * onViewClicked. unbind reverses this by clearing the fields and the listener, and it can run only
 * once per binding.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyFocusActivity_ViewBinding implements Unbinder {
  private MyFocusActivity target;

  private View focusBackView;

  @UiThread
  public MyFocusActivity_ViewBinding(MyFocusActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFocusActivity_ViewBinding(final MyFocusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout lacks this ID, so a
    // missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.focus_back, "field 'focusBack' and method 'onViewClicked'");
    target.focusBack = Utils.castView(view, R.id.focus_back, "field 'focusBack'", ImageButton.class);
    // Kept so unbind can remove the click listener later.
    focusBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.focusText = Utils.findRequiredViewAsType(source, R.id.focus_text, "field 'focusText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.focusRecyclerView = Utils.findRequiredViewAsType(source, R.id.focus_recycler_view, "field 'focusRecyclerView'", RecyclerView.class);
    target.focusRefresh = Utils.findRequiredViewAsType(source, R.id.focus_refresh, "field 'focusRefresh'", TwinklingRefreshLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusActivity target = this.target;
    // target is set to null just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusBack = null;
    target.focusText = null;
    target.toolbar = null;
    target.focusRecyclerView = null;
    target.focusRefresh = null;
    target.parent = null;

    focusBackView.setOnClickListener(null);
    focusBackView = null;
  }
}
