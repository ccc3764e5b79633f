/*
 * Wraps the layout qumagie_detail_info_divider, a LinearLayout with no id-bearing children
 * exposed, so the holder carries only its root; inflation ends in bind, which only null-checks and
 * casts.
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

public final class QumagieDetailInfoDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private QumagieDetailInfoDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieDetailInfoDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieDetailInfoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_detail_info_divider, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it; the view was
    // inflated unattached, so this adds it exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieDetailInfoDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails here with ClassCastException.
    return new QumagieDetailInfoDividerBinding((LinearLayout) rootView);
  }
}
