/*
 * Binds the hd_autoupload_starttime_settings layout, a ScrollView root holding a DatePicker, two
 * Buttons and two LinearLayouts. inflate builds the view tree and passes its root to bind, which
 * resolves the five ids in order and returns a binding only when all are found.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdAutouploadStarttimeSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names follow the ids with underscores dropped, e.g. button_Cancel becomes buttonCancel
   * and relativLayout_Buttons becomes relativLayoutButtons, so renaming an id also renames the
   * field and breaks every caller of it.
   */
  @NonNull
  public final DatePicker StartFromDatePicker;

  @NonNull
  public final LinearLayout StartFromSomedaySettingLinearLayout;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final LinearLayout relativLayoutButtons;

  private HdAutouploadStarttimeSettingsBinding(@NonNull ScrollView rootView,
      @NonNull DatePicker StartFromDatePicker,
      @NonNull LinearLayout StartFromSomedaySettingLinearLayout, @NonNull Button buttonCancel,
      @NonNull Button buttonConfirm, @NonNull LinearLayout relativLayoutButtons) {
    this.rootView = rootView;
    this.StartFromDatePicker = StartFromDatePicker;
    this.StartFromSomedaySettingLinearLayout = StartFromSomedaySettingLinearLayout;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.relativLayoutButtons = relativLayoutButtons;
  }

  /**
   * Returns the ScrollView, the type bind cast the root to, so callers need no further cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HdAutouploadStarttimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdAutouploadStarttimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the result is always this layout's root and never parent,
    // which bind then casts to ScrollView.
    View root = inflater.inflate(R.layout.hd_autoupload_starttime_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdAutouploadStarttimeSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order listed, so a layout missing both buttons reports button_Cancel, the
    // one checked first.
    missingId: {
      id = R.id.StartFromDatePicker;
      DatePicker StartFromDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (StartFromDatePicker == null) {
        break missingId;
      }

      id = R.id.StartFromSomedaySettingLinearLayout;
      LinearLayout StartFromSomedaySettingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (StartFromSomedaySettingLinearLayout == null) {
        break missingId;
      }

      id = R.id.button_Cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.relativLayout_Buttons;
      LinearLayout relativLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativLayoutButtons == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; a root that is not a ScrollView throws
      // ClassCastException here.
      return new HdAutouploadStarttimeSettingsBinding((ScrollView) rootView, StartFromDatePicker,
          StartFromSomedaySettingLinearLayout, buttonCancel, buttonConfirm, relativLayoutButtons);
    }
    // getResourceName gives the full name, e.g. one ending in id/button_confirm when that button
    // is absent, so the failing view can be told from the exception message alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
