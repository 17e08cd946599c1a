/*
 * Generated-form implementation of ActivityMinNewPublishBinding: finds the layout's id'd views
 * under the root and keeps the dirty flags; executeBindings has nothing to write, because the
 * layout binds no expressions.
 */
package com.dorvarel.push.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.push.R;

/**
 * Looks up eleven views by id once, in the constructor, and hands them to the abstract base; no
 * view is written to afterwards.
 */
public class ActivityMinNewPublishBindingImpl extends ActivityMinNewPublishBinding {
  /** Bit 0x1L is "invalidate all". */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityMinNewPublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the local field count: no observable objects are tracked, which is why
    // onFieldChange below has no cases.
    super(bindingComponent, root, 0,
        (ImageView) root.findViewById(R.id.button_image),
        (LinearLayout) root.findViewById(R.id.emojiPoint),
        (RelativeLayout) root.findViewById(R.id.emojiViewLayout),
        (LinearLayout) root.findViewById(R.id.leoBar),
        (EditText) root.findViewById(R.id.min_edit),
        (RecyclerView) root.findViewById(R.id.min_recycler_view),
        (EditText) root.findViewById(R.id.min_title),
        (TextView) root.findViewById(R.id.min_words),
        (RelativeLayout) root.findViewById(R.id.parent),
        (TextView) root.findViewById(R.id.txt_finish),
        (TextView) root.findViewById(R.id.txt_publish));
    // Overwrites the all-ones start value with the single invalidate-all bit, so
    // hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Checked under the same lock that invalidateAll and executeBindings write under, so a clear
      // and a check cannot interleave.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variableId and ignores the value, as the layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and clearing the flags in one locked step makes hasPendingBindings false from here
      // until the next invalidateAll; the snapshot is not read further.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
