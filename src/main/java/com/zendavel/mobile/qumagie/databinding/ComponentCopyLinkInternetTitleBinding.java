/*
 * Wraps a layout whose root is a RelativeLayout with no child views referenced, so the binding
 * holds only the root and bind just checks it for null and casts it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class ComponentCopyLinkInternetTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ComponentCopyLinkInternetTitleBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCopyLinkInternetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCopyLinkInternetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false: a given parent supplies LayoutParams, and addView below does any
    // attaching, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.component_copy_link_internet_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCopyLinkInternetTitleBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast raises ClassCastException if the root is not a RelativeLayout.
    return new ComponentCopyLinkInternetTitleBinding((RelativeLayout) rootView);
  }
}
