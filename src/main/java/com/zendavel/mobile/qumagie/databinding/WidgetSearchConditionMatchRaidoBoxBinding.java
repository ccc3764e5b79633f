/*
 * Binds the widget_search_condition_match_raido_box layout, whose only tracked view is its
 * LinearLayout root. No children are looked up, so bind just checks and casts the root.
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

public final class WidgetSearchConditionMatchRaidoBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetSearchConditionMatchRaidoBoxBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchConditionMatchRaidoBoxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSearchConditionMatchRaidoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated view rather than the parent. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_search_condition_match_raido_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSearchConditionMatchRaidoBoxBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. A root that is not a
    // LinearLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetSearchConditionMatchRaidoBoxBinding((LinearLayout) rootView);
  }
}
