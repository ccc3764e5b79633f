/*
 * Wraps the inflated qumagie_loading_progress layout, whose root is a single ProgressBar with no
 * child views to look up. Either inflate overload ends in bind, which casts the root and stores it
 * for getRoot.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagieLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private QumagieLoadingProgressBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below so that the
    // inflated root, not the parent, goes to bind. A caller passing attachToParent true must pass
    // a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieLoadingProgressBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps the binding from holding a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QumagieLoadingProgressBinding((ProgressBar) rootView);
  }
}
