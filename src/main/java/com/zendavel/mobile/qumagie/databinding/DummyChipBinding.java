/*
 * Wraps a layout whose root view is itself a Chip, so the binding holds only that root. The
 * inflate overloads inflate the layout and hand the root to bind, which checks it for null and
 * casts it.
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

public final class DummyChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private DummyChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dummy_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyChipBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bindings, no child views are needed, so the only check is on the
    // root itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Chip; any other view type throws ClassCastException.
    return new DummyChipBinding((Chip) rootView);
  }
}
