/*
 * Wraps a layout whose root is a single Chip with no child views to look up, so bind only checks
 * the root for null and casts it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.zendavel.mobile.qumagie.R;

public final class ChipItemBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipItemBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent only provides LayoutParams here; attaching, when asked for, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipItemBinding bind(@NonNull View rootView) {
    // The check runs despite the annotation, so a null root fails with the message rootView
    // instead of passing through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Raises ClassCastException if the layout's root is not a Chip.
    return new ChipItemBinding((Chip) rootView);
  }
}
