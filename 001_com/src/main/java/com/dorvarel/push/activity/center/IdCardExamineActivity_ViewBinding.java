/*
 * Attaches IdCardExamineActivity's six view fields to its layout and sends clicks from the back
 * and register buttons to its onClick. Those two clickable views are also held privately, so
 * unbind can remove their listeners after it clears the activity's fields. unbind throws if it is
 * called a second time.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class IdCardExamineActivity_ViewBinding implements Unbinder {
  private IdCardExamineActivity target;

  private View mCardBackView;

  private View mRegisterBtnView;

  @UiThread
  public IdCardExamineActivity_ViewBinding(IdCardExamineActivity target) {
    // Searches the window's decor view, so every id in the activity's content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardExamineActivity_ViewBinding(final IdCardExamineActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate because the raw view is kept for listener removal. A
    // missing id fails here with the field name in the message.
    view = Utils.findRequiredView(source, R.id.card_back, "field 'cardBack' and method 'onClick'");
    target.cardBack = Utils.castView(view, R.id.card_back, "field 'cardBack'", ImageButton.class);
    mCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar and the text views are only assigned. They get no listener, so unbind has
    // nothing to detach from them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardUsername = Utils.findRequiredViewAsType(source, R.id.card_username, "field 'cardUsername'", EditText.class);
    target.loginMm = Utils.findRequiredViewAsType(source, R.id.login_mm, "field 'loginMm'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    mRegisterBtnView = view;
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
    IdCardExamineActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardBack = null;
    target.toolbar = null;
    target.cardUsername = null;
    target.loginMm = null;
    target.cardNumber = null;
    target.registerBtn = null;

    // The listeners capture target, so clearing them stops these views from keeping the activity
    // reachable.
    mCardBackView.setOnClickListener(null);
    mCardBackView = null;
    mRegisterBtnView.setOnClickListener(null);
    mRegisterBtnView = null;
  }
}
