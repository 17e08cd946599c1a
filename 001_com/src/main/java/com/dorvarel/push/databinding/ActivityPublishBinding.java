/*
 * Data-binding class of layout activity_publish.xml, in the shape the data-binding compiler
 * generates: one final field per view with an id, and the variable onClickListener (held, not
 * bound to a view). No expressions are bound.
 */
package com.dorvarel.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvarel.push.R;
import com.dorvarel.push.activity.details.release.article.RichEditor;

/**
 * Holds the fourteen views of activity_publish as final fields; every inflate and bind path ends
 * in bind(view, component), which builds an ActivityPublishBindingImpl that does the lookups.
 */
public abstract class ActivityPublishBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBold;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final ImageView buttonListOl;

  @NonNull
  public final ImageView buttonListUl;

  @NonNull
  public final ImageView buttonRichDo;

  @NonNull
  public final ImageView buttonRichUndo;

  @NonNull
  public final ImageView buttonUnderline;

  @NonNull
  public final View dottedLine;

  @NonNull
  public final EditText editName;

  @NonNull
  public final LinearLayout leoBar;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final TextView txtFinish;

  @NonNull
  public final TextView txtPublish;

  /**
   * Stays null until setOnClickListener runs; the getter below returns it as is.
   */
  @Nullable
  protected View.OnClickListener mOnClickListener;

  /**
   * Only stores the references it is given; the subclass constructor does the findViewById calls
   * before this runs, so each field is set once.
   */
  protected ActivityPublishBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView buttonBold, ImageView buttonImage, ImageView buttonListOl, ImageView buttonListUl, ImageView buttonRichDo, ImageView buttonRichUndo, ImageView buttonUnderline, View dottedLine, EditText editName, LinearLayout leoBar, LinearLayout parent, RichEditor richEditor, TextView txtFinish, TextView txtPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBold = buttonBold;
    this.buttonImage = buttonImage;
    this.buttonListOl = buttonListOl;
    this.buttonListUl = buttonListUl;
    this.buttonRichDo = buttonRichDo;
    this.buttonRichUndo = buttonRichUndo;
    this.buttonUnderline = buttonUnderline;
    this.dottedLine = dottedLine;
    this.editName = editName;
    this.leoBar = leoBar;
    this.parent = parent;
    this.richEditor = richEditor;
    this.txtFinish = txtFinish;
    this.txtPublish = txtPublish;
  }

  /**
   * Implemented in the subclass, where it only stores the listener.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with a null component; all four inflate overloads end in the four-argument one.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    View view = inflater.inflate(R.layout.activity_publish, root, attachToRoot);
    // When attachToRoot is true but root is null, inflate returns the layout's own root, so no
    // child lookup is needed. Example: a root holding two children gets the new one at index 2,
    // and getChildAt(3 - 1) returns it.
    if (attachToRoot && root != null) {
      // inflate returned the parent; the layout's root is the child just added.
      view = root.getChildAt(root.getChildCount() - 1);
    }
    return bind(view, component);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root means the layout's root is not attached and its layout_ attributes are not
    // turned into layout parameters against a parent.
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  public static ActivityPublishBinding bind(@NonNull View view) {
    // Each call constructs a new binding, so binding the same view twice gives two separate
    // objects that look up the same views.
    return bind(view, null);
  }

  public static ActivityPublishBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is cast to DataBindingComponent; a non-null object of another type throws
    // ClassCastException here.
    return new ActivityPublishBindingImpl((DataBindingComponent) component, view);
  }
}
