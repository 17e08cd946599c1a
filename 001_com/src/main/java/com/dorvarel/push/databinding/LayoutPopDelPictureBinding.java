/*
 * Data-binding class of layout layout_pop_del_picture.xml, in the shape the data-binding compiler
 * generates: one final field per view with an id. No expressions are bound.
 */
package com.dorvarel.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvarel.push.R;

/**
 * Holds the two id'd LinearLayouts of layout_pop_del_picture; each inflate overload leads to
 * bind(view, component), which builds LayoutPopDelPictureBindingImpl.
 */
public abstract class LayoutPopDelPictureBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearCancle;

  @NonNull
  public final LinearLayout linearDeletePic;

  /**
   * Only assigns the two views, which the subclass finds by id before calling this.
   */
  protected LayoutPopDelPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearCancle, LinearLayout linearDeletePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearCancle = linearCancle;
    this.linearDeletePic = linearDeletePic;
  }

  @NonNull
  public static LayoutPopDelPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LayoutPopDelPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    View view = inflater.inflate(R.layout.layout_pop_del_picture, root, attachToRoot);
    // With attachToRoot false or no root, inflate already returned the layout's root. Example: a
    // root with 1 child has 2 after attaching, and getChildAt(1) is this layout's root.
    if (attachToRoot && root != null) {
      // inflate returned the parent; the layout's root is the child just added.
      view = root.getChildAt(root.getChildCount() - 1);
    }
    return bind(view, component);
  }

  @NonNull
  public static LayoutPopDelPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no component: the caller gets a detached root view to place itself.
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static LayoutPopDelPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  public static LayoutPopDelPictureBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  public static LayoutPopDelPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a new Impl on every call; a component that is not a DataBindingComponent fails the
    // cast with ClassCastException.
    return new LayoutPopDelPictureBindingImpl((DataBindingComponent) component, view);
  }
}
