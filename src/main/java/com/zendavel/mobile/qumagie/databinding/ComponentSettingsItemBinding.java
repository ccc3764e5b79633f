/*
 * Inflates or wraps the settings row layout and exposes only its LinearLayout root.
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
 * View binding for component_settings_item, a settings row included in activity_share_link.
 */
public final class ComponentSettingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentSettingsItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout params. The root is added
    // afterwards when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.component_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind needs this layout's own root: any view other than a LinearLayout fails the cast.
    return new ComponentSettingsItemBinding((LinearLayout) rootView);
  }
}
