/*
 * Binds the fastscroll_default_timeline layout by its FrameLayout root alone, exposing no child
 * views, so bind needs no id lookups. Both inflate overloads inflate detached, optionally attach
 * to the given parent, then hand the root to bind.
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

public final class FastscrollDefaultTimelineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FastscrollDefaultTimelineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastscrollDefaultTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; it is used for addView only when
   * attachToParent is true, and must then be non-null.
   */
  @NonNull
  public static FastscrollDefaultTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fastscroll_default_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The explicit check raises a NullPointerException named rootView despite the annotation. A root
   * that is not a FrameLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static FastscrollDefaultTimelineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FastscrollDefaultTimelineBinding((FrameLayout) rootView);
  }
}
