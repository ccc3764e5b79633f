/*
 * Inflates or wraps the advanced-settings layout and returns its root as a LinearLayout; the
 * binding holds no view other than that root.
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

/**
 * View binding for activity_add_server_advance_setting, the advanced-settings block included in activity_add_server.
 */
public final class ActivityAddServerAdvanceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityAddServerAdvanceSettingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddServerAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddServerAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachToRoot stays false
    // and the view is added by hand below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_add_server_advance_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddServerAdvanceSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view is not a LinearLayout, so only this
    // layout's root may be passed in.
    return new ActivityAddServerAdvanceSettingBinding((LinearLayout) rootView);
  }
}
