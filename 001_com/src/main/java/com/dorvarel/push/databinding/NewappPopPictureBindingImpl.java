/*
 * Generated-form implementation of NewappPopPictureBinding: finds the layout's id'd views under
 * the root and keeps the dirty flags; executeBindings has nothing to write, because the layout
 * binds no expressions.
 */
package com.dorvarel.push.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dorvarel.push.R;

public class NewappPopPictureBindingImpl extends NewappPopPictureBinding {
  /** Bit 0x1L is "invalidate all". */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public NewappPopPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (LinearLayout) root.findViewById(R.id.linear_cancle),
        (LinearLayout) root.findViewById(R.id.linear_delete_pic),
        (LinearLayout) root.findViewById(R.id.linear_editor));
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
