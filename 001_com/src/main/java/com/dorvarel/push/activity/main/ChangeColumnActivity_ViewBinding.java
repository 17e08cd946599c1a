/*
 * Connects a ChangeColumnActivity's view fields and its single click handler to the views in its
 * layout, then undoes that link. The constructor looks up each required view, casts it, and for
 * the back button and the two text actions installs a debouncing listener forwarding to
 * target.onViewClicked. unbind clears the activity's fields and those three listeners, and throws
 * if called a second time.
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

public class ChangeColumnActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the binding as already cleared.
   */
  private ChangeColumnActivity target;

  /**
   * Private references to the three clickable views, kept only so unbind can remove their
   * listeners.
   */
  private View view7f0900cd;

  private View view7f0903c7;

  private View view7f0903c8;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be inflated;
   * otherwise the first required lookup throws IllegalStateException.
   */
  @UiThread
  public ChangeColumnActivity_ViewBinding(ChangeColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeColumnActivity_ViewBinding(final ChangeColumnActivity target, View source) {
    this.target = target;

    View view;
    // Looked up uncast first so the same view can be both cast to ImageButton for the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.change_column_back, "field 'changeColumnBack' and method 'onViewClicked'");
    target.changeColumnBack = Utils.castView(view, R.id.change_column_back, "field 'changeColumnBack'", ImageButton.class);
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three lists are bound as RecyclerView; a layout element of another type for these ids
    // makes the cast throw.
    target.subscribesColumnList = Utils.findRequiredViewAsType(source, R.id.subscribes_column_list, "field 'subscribesColumnList'", RecyclerView.class);
    target.unSubscribeColumnList = Utils.findRequiredViewAsType(source, R.id.unsubscribe_column_list, "field 'unSubscribeColumnList'", RecyclerView.class);
    target.subIs = Utils.findRequiredViewAsType(source, R.id.sub_is, "field 'subIs'", LinearLayout.class);
    target.subColumnList = Utils.findRequiredViewAsType(source, R.id.sub_column_list, "field 'subColumnList'", RecyclerView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sub_add, "field 'subAdd' and method 'onViewClicked'");
    target.subAdd = Utils.castView(view, R.id.sub_add, "field 'subAdd'", TextView.class);
    view7f0903c7 = view;
    // All three clickables route to one onViewClicked, which must tell them apart by the view id;
    // repeated clicks before the listener re-enables are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_change, "field 'subChange' and method 'onViewClicked'");
    target.subChange = Utils.castView(view, R.id.sub_change, "field 'subChange'", TextView.class);
    view7f0903c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before its fields are cleared, so a repeated unbind throws at the null
    // check.
    ChangeColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeColumnBack = null;
    target.subscribesColumnList = null;
    target.unSubscribeColumnList = null;
    target.subIs = null;
    target.subColumnList = null;
    target.sub = null;
    target.subAdd = null;
    target.subChange = null;
    target.parent = null;

    // Removing each listener breaks the view's reference to the activity that the anonymous
    // listener captured.
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0903c7.setOnClickListener(null);
    view7f0903c7 = null;
    view7f0903c8.setOnClickListener(null);
    view7f0903c8 = null;
  }
}
