/*
 * Connects RealNameActivity's @BindView fields to views under a root view and routes clicks to its
 * two onClick methods. about_back and card_btn go to onClick(View), while a click on the root
 * itself goes to the no-argument onClick(). unbind nulls the fields, detaches the three listeners
 * and may run only once.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  /**
   * The three View fields keep the views that received listeners, the root included, so unbind can
   * detach them.
   */
  private View view2131296276;

  private View view2131296421;

  private View viewSource;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // With this constructor the root is the window's decor view, so the root-click listener below
    // is set on the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.about_back, "field 'aboutBack' and method 'onClick'");
    target.aboutBack = Utils.castView(view, R.id.about_back, "field 'aboutBack'", ImageButton.class);
    view2131296276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.cardFail = Utils.findRequiredViewAsType(source, R.id.card_fail, "field 'cardFail'", TextView.class);
    target.cardState = Utils.findRequiredViewAsType(source, R.id.card_state, "field 'cardState'", TextView.class);
    // card_view and card_face_view are typed as plain View, so they are found without a cast.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_btn, "field 'cardBtn' and method 'onClick'");
    target.cardBtn = Utils.castView(view, R.id.card_btn, "field 'cardBtn'", Button.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cardAgainBtn = Utils.findRequiredViewAsType(source, R.id.card_again_btn, "field 'cardAgainBtn'", LinearLayout.class);
    target.cardFaceView = Utils.findRequiredView(source, R.id.card_face_view, "field 'cardFaceView'");
    // source itself becomes clickable and its clicks call onClick() with no argument; clicks
    // consumed by clickable children such as about_back do not reach it.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // target is nulled before clearing, so a second unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutBack = null;
    target.toolbar = null;
    target.cardName = null;
    target.cardNumber = null;
    target.parent = null;
    target.cardFail = null;
    target.cardState = null;
    target.cardView = null;
    target.cardLayout = null;
    target.cardBtn = null;
    target.cardAgainBtn = null;
    target.cardFaceView = null;

    view2131296276.setOnClickListener(null);
    view2131296276 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    // Without this, the root view would keep a listener that captures the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
