/*
 * Wraps the base_breadcrumb_sep layout, whose only view is an AppCompatImageView acting as both
 * root and breadcrumbDot. The factories inflate without attaching, add the view to a parent on
 * request, and then bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class BaseBreadcrumbSepBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView breadcrumbDot;

  private BaseBreadcrumbSepBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView breadcrumbDot) {
    this.rootView = rootView;
    this.breadcrumbDot = breadcrumbDot;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBreadcrumbSepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBreadcrumbSepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and adding happens below. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.base_breadcrumb_sep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBreadcrumbSepBinding bind(@NonNull View rootView) {
    // Null is rejected with the message rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not an AppCompatImageView throws ClassCastException here. Otherwise both
    // fields end up holding the same reference.
    AppCompatImageView breadcrumbDot = (AppCompatImageView) rootView;

    return new BaseBreadcrumbSepBinding((AppCompatImageView) rootView, breadcrumbDot);
  }
}
