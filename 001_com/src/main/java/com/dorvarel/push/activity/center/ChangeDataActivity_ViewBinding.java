/*
 * Binds ChangeDataActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each id under the source view, casts it and assigns it to the activity's
 * field. For clickable ids it also installs a debouncing listener that forwards to onViewClicked.
 * Each clickable view is also kept in a field of this class so that unbind can detach its listener
 * and drop every reference.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangeDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; when it is null, the bindings have already been
   * released.
   */
  private ChangeDataActivity target;

  /**
   * Kept only so that unbind can remove the listener installed on this view.
   */
  private View bindBackView;

  private View dataHeadView;

  private View layoutDataJsView;

  private View layoutDataSexView;

  private View layoutDataBirthdayView;

  private View layoutDataCityView;

  private View layoutDataNameView;

  @UiThread
  public ChangeDataActivity_ViewBinding(ChangeDataActivity target) {
    // Uses the window's decor view as the root for the id lookups, so every view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDataActivity_ViewBinding(final ChangeDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.bind_back, "field 'bindBack' and method 'onViewClicked'");
    // castView checks the view's type against ImageButton before it is assigned to the activity's
    // field.
    target.bindBack = Utils.castView(view, R.id.bind_back, "field 'bindBack'", ImageButton.class);
    bindBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one tap makes one onViewClicked
    // call; the same wiring repeats for each clickable id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_head, "field 'dataHead' and method 'onViewClicked'");
    target.dataHead = Utils.castView(view, R.id.data_head, "field 'dataHead'", CircleImageView.class);
    dataHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // data_js is only displayed, so it is looked up and cast in one step and gets no listener.
    target.dataJs = Utils.findRequiredViewAsType(source, R.id.data_js, "field 'dataJs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_data_js, "field 'layoutDataJs' and method 'onViewClicked'");
    target.layoutDataJs = Utils.castView(view, R.id.layout_data_js, "field 'layoutDataJs'", LinearLayout.class);
    layoutDataJsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataSex = Utils.findRequiredViewAsType(source, R.id.data_sex, "field 'dataSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_data_sex, "field 'layoutDataSex' and method 'onViewClicked'");
    target.layoutDataSex = Utils.castView(view, R.id.layout_data_sex, "field 'layoutDataSex'", LinearLayout.class);
    layoutDataSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataBirthday = Utils.findRequiredViewAsType(source, R.id.data_birthday, "field 'dataBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_data_birthday, "field 'layoutDataBirthday' and method 'onViewClicked'");
    target.layoutDataBirthday = Utils.castView(view, R.id.layout_data_birthday, "field 'layoutDataBirthday'", LinearLayout.class);
    layoutDataBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataCity = Utils.findRequiredViewAsType(source, R.id.data_city, "field 'dataCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_data_city, "field 'layoutDataCity' and method 'onViewClicked'");
    target.layoutDataCity = Utils.castView(view, R.id.layout_data_city, "field 'layoutDataCity'", LinearLayout.class);
    layoutDataCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataName = Utils.findRequiredViewAsType(source, R.id.data_name, "field 'dataName'", TextView.class);
    // layout_data_name receives only a click listener, with no field assignment; its description
    // string mentions just the method.
    view = Utils.findRequiredView(source, R.id.layout_data_name, "method 'onViewClicked'");
    layoutDataNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDataActivity target = this.target;
    // A second unbind call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call sees null and throws.
    this.target = null;

    // Nulling the activity's view fields releases the views after unbinding; none of them may be
    // used after this.
    target.bindBack = null;
    target.dataHead = null;
    target.dataJs = null;
    target.layoutDataJs = null;
    target.dataSex = null;
    target.layoutDataSex = null;
    target.dataBirthday = null;
    target.layoutDataBirthday = null;
    target.dataCity = null;
    target.layoutDataCity = null;
    target.dataName = null;

    // Each listener is removed before the view reference is dropped, so the views no longer call
    // into the activity.
    bindBackView.setOnClickListener(null);
    bindBackView = null;
    dataHeadView.setOnClickListener(null);
    dataHeadView = null;
    layoutDataJsView.setOnClickListener(null);
    layoutDataJsView = null;
    layoutDataSexView.setOnClickListener(null);
    layoutDataSexView = null;
    layoutDataBirthdayView.setOnClickListener(null);
    layoutDataBirthdayView = null;
    layoutDataCityView.setOnClickListener(null);
    layoutDataCityView = null;
    layoutDataNameView.setOnClickListener(null);
    layoutDataNameView = null;
  }
}
