/*
 * Data-binding class of layout basic_communication.xml, in the shape the data-binding compiler
 * generates. The layout has no view with an id and no expressions, so the binding holds only its
 * root.
 */
package com.dorvarel.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvarel.push.R;

public abstract class BasicCommunicationBinding extends ViewDataBinding {
  protected BasicCommunicationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BasicCommunicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static BasicCommunicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    View view = inflater.inflate(R.layout.basic_communication, root, attachToRoot);
    if (attachToRoot && root != null) {
      // inflate returned the parent; the layout's root is the child just added.
      view = root.getChildAt(root.getChildCount() - 1);
    }
    return bind(view, component);
  }

  @NonNull
  public static BasicCommunicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static BasicCommunicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  public static BasicCommunicationBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  public static BasicCommunicationBinding bind(@NonNull View view, @Nullable Object component) {
    return new BasicCommunicationBindingImpl((DataBindingComponent) component, view);
  }
}
