/*
 * Connects CollectionSuccessActivity's annotated fields to their views and sends clicks on both
 * buttons to its onClick through debouncing listeners. The two button views are kept here so that
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.dorvarel.push.baiduai;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CollectionSuccessActivity_ViewBinding implements Unbinder {
  private CollectionSuccessActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View viewBtnReturnHome;

  private View viewBtnRecollect;

  @UiThread
  public CollectionSuccessActivity_ViewBinding(CollectionSuccessActivity target) {
    // Uses the decor view as the root, so every view is found in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionSuccessActivity_ViewBinding(CollectionSuccessActivity target, View source) {
    this.target = target;

    target.circleHead = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circleHead'", CircleImageView.class);
    View view;
    // The description string appears in the error thrown when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_return_home, "field 'btnReturnHome' and method 'onClick'");
    target.btnReturnHome = Utils.castView(view, R.id.btn_return_home, "field 'btnReturnHome'", Button.class);
    viewBtnReturnHome = view;
    // The debouncing listener ignores a click that comes too soon after another one, so a fast
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recollect, "field 'btnRecollect' and method 'onClick'");
    target.btnRecollect = Utils.castView(view, R.id.btn_recollect, "field 'btnRecollect'", Button.class);
    viewBtnRecollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSuccessActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleHead = null;
    target.btnReturnHome = null;
    target.btnRecollect = null;
    target.parent = null;

    viewBtnReturnHome.setOnClickListener(null);
    viewBtnReturnHome = null;
    viewBtnRecollect.setOnClickListener(null);
    viewBtnRecollect = null;
  }
}
