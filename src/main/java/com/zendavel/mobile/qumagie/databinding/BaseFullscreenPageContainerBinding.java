/*
 * Wraps the inflated base_fullscreen_page_container layout so callers reach its ConstraintLayout
 * root through the ViewBinding interface. Both inflate overloads lead into bind, which null-checks
 * and casts that root. The layout exposes no child views, so getRoot is the only accessor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class BaseFullscreenPageContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BaseFullscreenPageContainerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFullscreenPageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFullscreenPageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params only, and the
    // explicit addView does the attaching. A null parent combined with attachToParent true
    // therefore fails at addView.
    View root = inflater.inflate(R.layout.base_fullscreen_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFullscreenPageContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
    return new BaseFullscreenPageContainerBinding((ConstraintLayout) rootView);
  }
}
