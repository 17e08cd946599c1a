/*
 * Generated-form implementation of ActivityPublishBinding: finds the layout's id'd views under the
 * root and keeps the dirty flags; executeBindings has nothing to write, because the layout binds
 * no expressions.
 */
package com.dorvarel.push.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dorvarel.push.BR;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.release.article.RichEditor;

/**
 * Looks up the fourteen views of activity_publish in its constructor and keeps the onClickListener
 * variable; no expression writes to any view.
 */
public class ActivityPublishBindingImpl extends ActivityPublishBinding {
  /** Bit 0x2L is "invalidate all"; bit 0x1L is onClickListener. */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each cast throws ClassCastException if the view at that id has another type, including
    // rich_Editor, which must be a RichEditor.
    super(bindingComponent, root, 0,
        (ImageView) root.findViewById(R.id.button_bold),
        (ImageView) root.findViewById(R.id.button_image),
        (ImageView) root.findViewById(R.id.button_list_ol),
        (ImageView) root.findViewById(R.id.button_list_ul),
        (ImageView) root.findViewById(R.id.button_rich_do),
        (ImageView) root.findViewById(R.id.button_rich_undo),
        (ImageView) root.findViewById(R.id.button_underline),
        (View) root.findViewById(R.id.dotted_line),
        (EditText) root.findViewById(R.id.edit_name),
        (LinearLayout) root.findViewById(R.id.leoBar),
        (LinearLayout) root.findViewById(R.id.parent),
        (RichEditor) root.findViewById(R.id.rich_Editor),
        (TextView) root.findViewById(R.id.txt_finish),
        (TextView) root.findViewById(R.id.txt_publish));
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // setOnClickListener below does not set the 0x1L bit, so in this class only this call sets
      // flags.
      mDirtyFlags = 0x2L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id returns false so the caller knows the variable was not taken; a value that is
    // not a View.OnClickListener throws ClassCastException at the cast.
    if (BR.onClickListener == variableId) {
      setOnClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
    // Only stores the listener for getOnClickListener; it is not attached to any view and the
    // dirty flags are left as they are.
    this.mOnClickListener = OnClickListener;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so this always returns false and a field
    // change never schedules a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Clearing under the lock ends the pending state that hasPendingBindings reports; nothing
      // reads the snapshot, since no view is bound.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
