/*
 * Connects SelectColumnActivity's two view fields to its layout and routes clicks on the back
 * button to onViewClicked. The constructor finds each view by id under the source view and throws
 * when one is missing or has the wrong type. unbind clears those fields and the listener and may
 * run only once.
 */
package com.dorvarel.push.activity.main;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class SelectColumnActivity_ViewBinding implements Unbinder {
  private SelectColumnActivity target;

  private View changeColumnBackView;

  @UiThread
  public SelectColumnActivity_ViewBinding(SelectColumnActivity target) {
    // The one-argument form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectColumnActivity_ViewBinding(final SelectColumnActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_column_back, "field 'changeColumnBack' and method 'onViewClicked'");
    target.changeColumnBack = Utils.castView(view, R.id.change_column_back, "field 'changeColumnBack'", ImageButton.class);
    changeColumnBackView = view;
    // The debouncing wrapper drops repeated clicks in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.subscribesColumnList = Utils.findRequiredViewAsType(source, R.id.subscribes_column_list, "field 'subscribesColumnList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColumnActivity target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeColumnBack = null;
    target.subscribesColumnList = null;

    // The button is kept in changeColumnBackView only so its listener can be removed here.
    changeColumnBackView.setOnClickListener(null);
    changeColumnBackView = null;
  }
}
