/*
 * Wraps the qumagie_photo_footer_layout, whose root is a FrameLayout with no child views bound.
 * Either inflate overload ends in bind, which casts the root and stores it for getRoot.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private QumagiePhotoFooterLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens below so that bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.qumagie_photo_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoFooterLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with a ClassCastException.
    return new QumagiePhotoFooterLayoutBinding((FrameLayout) rootView);
  }
}
