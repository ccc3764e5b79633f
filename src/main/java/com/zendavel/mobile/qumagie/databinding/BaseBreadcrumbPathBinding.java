/*
 * Wraps the base_breadcrumb_path layout, whose root is itself the TextView, so the root and
 * tvBreadcrumbPath are the same object. inflate creates the view and optionally adds it to a
 * parent, while bind only casts an existing view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class BaseBreadcrumbPathBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvBreadcrumbPath;

  private BaseBreadcrumbPathBinding(@NonNull TextView rootView,
      @NonNull TextView tvBreadcrumbPath) {
    this.rootView = rootView;
    this.tvBreadcrumbPath = tvBreadcrumbPath;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBreadcrumbPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBreadcrumbPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so parent only supplies layout
    // parameters here. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.base_breadcrumb_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBreadcrumbPathBinding bind(@NonNull View rootView) {
    // Null is rejected up front with the message rootView. A view that is not a TextView fails at
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvBreadcrumbPath = (TextView) rootView;

    return new BaseBreadcrumbPathBinding((TextView) rootView, tvBreadcrumbPath);
  }
}
