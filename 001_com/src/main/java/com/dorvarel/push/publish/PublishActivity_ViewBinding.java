/*
 * Looks up each of PublishActivity's view fields under a root view and stores it on the activity,
 * checking its type as it goes. The nine clickable views are also kept in private fields here,
 * because unbind needs them to detach their listeners after the activity's own fields are nulled.
 * Each listener forwards to the same onViewClicked, passing the tapped view. The constructor must
 * run after the activity's content view is in place, and unbind must come at most once, after it.
 */
package com.dorvarel.push.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.release.article.RichEditor;

/**
 * Binds the views of activity_publish to PublishActivity's fields and routes clicks on the two
 * title-bar texts and the seven editor tool buttons to onViewClicked; unbind() reverses all of it,
 * and a second unbind() throws.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private PublishActivity target;

  /**
   * Each of these private View fields is used only by unbind, to remove the click listener from
   * the view that got one.
   */
  private View txtFinishView;

  private View txtPublishView;

  private View buttonBoldView;

  private View buttonUnderlineView;

  private View buttonListOlView;

  private View buttonListUlView;

  private View buttonImageView;

  private View buttonRichUndoView;

  private View buttonRichDoView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Searches the whole window's decor view, so every id below must already be inflated there;
    // otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the field in the error raised when the id is absent from
    // source.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_finish, "field 'txtFinish' and method 'onViewClicked'");
    // The lookup and the type check are two separate steps because the same untyped view is needed
    // both for the field and for the listener bookkeeping below.
    target.txtFinish = Utils.castView(view, R.id.txt_finish, "field 'txtFinish'", TextView.class);
    txtFinishView = view;
    // The debouncing listener ignores further taps until the current click has been handled, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is the only argument, so it is all the shared handler has to tell the
        // nine sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_publish, "field 'txtPublish' and method 'onViewClicked'");
    target.txtPublish = Utils.castView(view, R.id.txt_publish, "field 'txtPublish'", TextView.class);
    txtPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // editName and richEditor get no listener, so they need no private View copy and unbind only
    // nulls their fields.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_Editor, "field 'richEditor'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.button_bold, "field 'buttonBold' and method 'onViewClicked'");
    target.buttonBold = Utils.castView(view, R.id.button_bold, "field 'buttonBold'", ImageView.class);
    buttonBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_underline, "field 'buttonUnderline' and method 'onViewClicked'");
    target.buttonUnderline = Utils.castView(view, R.id.button_underline, "field 'buttonUnderline'", ImageView.class);
    buttonUnderlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_list_ol, "field 'buttonListOl' and method 'onViewClicked'");
    target.buttonListOl = Utils.castView(view, R.id.button_list_ol, "field 'buttonListOl'", ImageView.class);
    buttonListOlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_list_ul, "field 'buttonListUl' and method 'onViewClicked'");
    target.buttonListUl = Utils.castView(view, R.id.button_list_ul, "field 'buttonListUl'", ImageView.class);
    buttonListUlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_image, "field 'buttonImage' and method 'onViewClicked'");
    target.buttonImage = Utils.castView(view, R.id.button_image, "field 'buttonImage'", ImageView.class);
    buttonImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rich_undo, "field 'buttonRichUndo' and method 'onViewClicked'");
    target.buttonRichUndo = Utils.castView(view, R.id.button_rich_undo, "field 'buttonRichUndo'", ImageView.class);
    buttonRichUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rich_do, "field 'buttonRichDo' and method 'onViewClicked'");
    target.buttonRichDo = Utils.castView(view, R.id.button_rich_do, "field 'buttonRichDo'", ImageView.class);
    buttonRichDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // leoBar is bound for layout access only; it has no click handling here.
    target.leoBar = Utils.findRequiredViewAsType(source, R.id.leoBar, "field 'leoBar'", LinearLayout.class);
    // dottedLine is declared as a plain View, so no cast is needed.
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeated call finds null at the check
    // above.
    this.target = null;

    // Nulling every bound field, clickable or not, leaves the activity holding no view from this
    // layout after unbind.
    target.parent = null;
    target.txtFinish = null;
    target.txtPublish = null;
    target.editName = null;
    target.richEditor = null;
    target.buttonBold = null;
    target.buttonUnderline = null;
    target.buttonListOl = null;
    target.buttonListUl = null;
    target.buttonImage = null;
    target.buttonRichUndo = null;
    target.buttonRichDo = null;
    target.leoBar = null;
    target.dottedLine = null;

    // Listeners are removed so the views no longer hold a reference to the target through the
    // anonymous classes.
    txtFinishView.setOnClickListener(null);
    // Each view's listener is removed before its field is nulled; in the other order the call
    // would have no view to act on.
    txtFinishView = null;
    txtPublishView.setOnClickListener(null);
    txtPublishView = null;
    buttonBoldView.setOnClickListener(null);
    buttonBoldView = null;
    buttonUnderlineView.setOnClickListener(null);
    buttonUnderlineView = null;
    buttonListOlView.setOnClickListener(null);
    buttonListOlView = null;
    buttonListUlView.setOnClickListener(null);
    buttonListUlView = null;
    buttonImageView.setOnClickListener(null);
    buttonImageView = null;
    buttonRichUndoView.setOnClickListener(null);
    buttonRichUndoView = null;
    buttonRichDoView.setOnClickListener(null);
    buttonRichDoView = null;
  }
}
