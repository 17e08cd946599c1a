/*
 * Data-binding class of layout activity_min_new_publish.xml, in the shape the data-binding
 * compiler generates: one final field per view with an id. No expressions are bound.
 */
package com.dorvarel.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.push.R;

public abstract class ActivityMinNewPublishBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final LinearLayout emojiPoint;

  @NonNull
  public final RelativeLayout emojiViewLayout;

  @NonNull
  public final LinearLayout leoBar;

  @NonNull
  public final EditText minEdit;

  @NonNull
  public final RecyclerView minRecyclerView;

  @NonNull
  public final EditText minTitle;

  @NonNull
  public final TextView minWords;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView txtFinish;

  @NonNull
  public final TextView txtPublish;

  /**
   * Each view argument goes into the field of the same name, so the argument order must match the
   * calls in ActivityMinNewPublishBindingImpl. Several parameters share a type (minEdit and
   * minTitle are both EditText; minWords, txtFinish and txtPublish are all TextView), so a swapped
   * argument still compiles and binds the wrong view.
   */
  protected ActivityMinNewPublishBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView buttonImage, LinearLayout emojiPoint, RelativeLayout emojiViewLayout, LinearLayout leoBar, EditText minEdit, RecyclerView minRecyclerView, EditText minTitle, TextView minWords, RelativeLayout parent, TextView txtFinish, TextView txtPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonImage = buttonImage;
    this.emojiPoint = emojiPoint;
    this.emojiViewLayout = emojiViewLayout;
    this.leoBar = leoBar;
    this.minEdit = minEdit;
    this.minRecyclerView = minRecyclerView;
    this.minTitle = minTitle;
    this.minWords = minWords;
    this.parent = parent;
    this.txtFinish = txtFinish;
    this.txtPublish = txtPublish;
  }

  /**
   * Same as the four-argument form, with no binding component.
   */
  @NonNull
  public static ActivityMinNewPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates the layout and wraps its root view in a binding. When attachToRoot is false or root
   * is null, inflate already returns the layout's own root, which bind then receives unchanged.
   */
  @NonNull
  public static ActivityMinNewPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    View view = inflater.inflate(R.layout.activity_min_new_publish, root, attachToRoot);
    if (attachToRoot && root != null) {
      // inflate returned the parent; the layout's root is the child just added.
      view = root.getChildAt(root.getChildCount() - 1);
    }
    return bind(view, component);
  }

  /**
   * With a null parent, LayoutInflater does not apply the layout_* attributes of the layout's root
   * tag. The returned root view is detached, so the caller must add it to a window or parent
   * itself.
   */
  @NonNull
  public static ActivityMinNewPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static ActivityMinNewPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  public static ActivityMinNewPublishBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  /**
   * The component is cast to DataBindingComponent. Null passes the cast, but any other type throws
   * ClassCastException. ActivityMinNewPublishBindingImpl then finds the child views under view.
   */
  public static ActivityMinNewPublishBinding bind(@NonNull View view, @Nullable Object component) {
    return new ActivityMinNewPublishBindingImpl((DataBindingComponent) component, view);
  }
}
