/*
 * Holds only the RelativeLayout root of its layout, with no child views looked up; inflate creates
 * the view and bind checks the root for null and casts it.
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

public final class ComponentCopyLinkLanTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ComponentCopyLinkLanTitleBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCopyLinkLanTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCopyLinkLanTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams during inflation; adding to it happens on the next
    // lines when requested, and then the parent must not be null.
    View root = inflater.inflate(R.layout.component_copy_link_lan_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCopyLinkLanTitleBinding bind(@NonNull View rootView) {
    // Fails early with the message rootView when no root is given, instead of passing null through
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type raises ClassCastException at this cast.
    return new ComponentCopyLinkLanTitleBinding((RelativeLayout) rootView);
  }
}
