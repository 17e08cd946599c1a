/*
 * Attaches IDCardActivity's layout views to its fields and sends clicks on six of them to the
 * activity's single onClick method, then undoes both in unbind. The constructor finds each
 * required id under the source view and casts it to the field's widget type. For each clickable
 * view it also keeps the view in a private field, because unbind needs it to detach the listener.
 * Both constructors are meant for the UI thread. The one-argument form searches the whole window.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.dorvarel.push.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;

public class IDCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private IDCardActivity target;

  /**
   * The six private view fields are kept only so unbind can remove their click listeners. It nulls
   * the activity's own fields first, so it cannot reach the views through them.
   */
  private View mDetailsBackView;

  private View mAvatarAddView;

  private View mAvatarDeleteView;

  private View mEmblemAddView;

  private View mEmblemDeleteView;

  private View mCardBtnView;

  @UiThread
  public IDCardActivity_ViewBinding(IDCardActivity target) {
    // Searches from the window's decor view, so any id in the activity's content is found; the
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardActivity_ViewBinding(final IDCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is absent, so a missing or
    // mistyped view fails here and not at its first use.
    view = Utils.findRequiredView(source, R.id.m_details_back, "field 'mDetailsBack' and method 'onClick'");
    // The lookup and the cast are separate steps because the untyped view is also saved below for
    // listener removal.
    target.mDetailsBack = Utils.castView(view, R.id.m_details_back, "field 'mDetailsBack'", ImageButton.class);
    mDetailsBackView = view;
    // A DebouncingOnClickListener ignores a click that follows another before its reset runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share target.onClick, which must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    // Display-only views are cast in one step and get neither a listener nor a saved reference.
    target.avatarSampleImg = Utils.findRequiredViewAsType(source, R.id.avatar_sample_img, "field 'avatarSampleImg'", ImageView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.avatar_add, "field 'avatarAdd' and method 'onClick'");
    target.avatarAdd = Utils.castView(view, R.id.avatar_add, "field 'avatarAdd'", LinearLayout.class);
    mAvatarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_delete, "field 'avatarDelete' and method 'onClick'");
    target.avatarDelete = Utils.castView(view, R.id.avatar_delete, "field 'avatarDelete'", ImageView.class);
    mAvatarDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emblemSampleImg = Utils.findRequiredViewAsType(source, R.id.emblem_sample_img, "field 'emblemSampleImg'", ImageView.class);
    target.emblemImg = Utils.findRequiredViewAsType(source, R.id.emblem_img, "field 'emblemImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.emblem_add, "field 'emblemAdd' and method 'onClick'");
    target.emblemAdd = Utils.castView(view, R.id.emblem_add, "field 'emblemAdd'", LinearLayout.class);
    mEmblemAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emblem_delete, "field 'emblemDelete' and method 'onClick'");
    target.emblemDelete = Utils.castView(view, R.id.emblem_delete, "field 'emblemDelete'", ImageView.class);
    mEmblemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_btn, "field 'cardBtn' and method 'onClick'");
    target.cardBtn = Utils.castView(view, R.id.card_btn, "field 'cardBtn'", Button.class);
    mCardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avatarErrotText = Utils.findRequiredViewAsType(source, R.id.avatar_errot_text, "field 'avatarErrotText'", TextView.class);
    target.careUserId = Utils.findRequiredViewAsType(source, R.id.care_userId, "field 'careUserId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the nulling below still reaches the
    // activity.
    IDCardActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsBack = null;
    target.avatarSampleImg = null;
    target.avatarImg = null;
    target.avatarAdd = null;
    target.avatarDelete = null;
    target.emblemSampleImg = null;
    target.emblemImg = null;
    target.emblemAdd = null;
    target.emblemDelete = null;
    target.cardBtn = null;
    target.avatarErrotText = null;
    target.careUserId = null;

    // The anonymous listeners capture target, so leaving them set would keep the activity
    // reachable from these views.
    mDetailsBackView.setOnClickListener(null);
    mDetailsBackView = null;
    mAvatarAddView.setOnClickListener(null);
    mAvatarAddView = null;
    mAvatarDeleteView.setOnClickListener(null);
    mAvatarDeleteView = null;
    mEmblemAddView.setOnClickListener(null);
    mEmblemAddView = null;
    mEmblemDeleteView.setOnClickListener(null);
    mEmblemDeleteView = null;
    mCardBtnView.setOnClickListener(null);
    mCardBtnView = null;
  }
}
