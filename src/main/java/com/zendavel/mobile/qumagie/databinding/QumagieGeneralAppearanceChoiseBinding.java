/*
 * Binds the layout for choosing the app appearance: a radio group and three radio buttons for
 * dark, light and device theme. inflate creates the views and delegates to bind. bind resolves the
 * group first and then each button, and throws if any one is absent. Callers read or change the
 * selection through these fields after binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieGeneralAppearanceChoiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The group is stored separately from the buttons, so callers can listen for selection changes
   * on it while still reaching each button directly.
   */
  @NonNull
  public final RadioGroup rgAppearance;

  @NonNull
  public final RadioButton rvDarkTheme;

  @NonNull
  public final RadioButton rvLightTheme;

  @NonNull
  public final RadioButton rvUseDeviceTheme;

  private QumagieGeneralAppearanceChoiseBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rgAppearance, @NonNull RadioButton rvDarkTheme,
      @NonNull RadioButton rvLightTheme, @NonNull RadioButton rvUseDeviceTheme) {
    this.rootView = rootView;
    this.rgAppearance = rgAppearance;
    this.rvDarkTheme = rvDarkTheme;
    this.rvLightTheme = rvLightTheme;
    this.rvUseDeviceTheme = rvUseDeviceTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieGeneralAppearanceChoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieGeneralAppearanceChoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the LinearLayout root is returned for binding.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_general_appearance_choise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieGeneralAppearanceChoiseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The group is checked before the buttons. A layout missing both the group and a button
      // reports only the group.
      id = R.id.rg_appearance;
      RadioGroup rgAppearance = ViewBindings.findChildViewById(rootView, id);
      if (rgAppearance == null) {
        break missingId;
      }

      id = R.id.rv_dark_theme;
      RadioButton rvDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvDarkTheme == null) {
        break missingId;
      }

      id = R.id.rv_light_theme;
      RadioButton rvLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvLightTheme == null) {
        break missingId;
      }

      id = R.id.rv_use_device_theme;
      RadioButton rvUseDeviceTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvUseDeviceTheme == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be that type or a
      // subclass.
      return new QumagieGeneralAppearanceChoiseBinding((LinearLayout) rootView, rgAppearance,
          rvDarkTheme, rvLightTheme, rvUseDeviceTheme);
    }
    // The message carries the resource name of the id that failed, which is the last value
    // assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
