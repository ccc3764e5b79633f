/*
 * Wraps the viewer delete mask layout, rooted at a LinearLayout, and exposes only that root, since
 * it binds no child views. The inflate overloads inflate the layout and pass the root to bind,
 * which only checks for null and casts.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class ViwerDeleteMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViwerDeleteMaskBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViwerDeleteMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViwerDeleteMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.viwer_delete_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViwerDeleteMaskBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast without error and be stored, so null is
    // rejected here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
    return new ViwerDeleteMaskBinding((LinearLayout) rootView);
  }
}
