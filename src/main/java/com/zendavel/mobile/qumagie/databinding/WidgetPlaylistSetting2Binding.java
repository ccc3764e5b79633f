/*
 * Wraps the widget_playlist_setting2 layout, a LinearLayout tree of sharing and expiry controls,
 * and exposes fourteen views as public final fields: three CheckBoxes, a DatePicker, a TimePicker,
 * four RadioButtons, a RadioGroup, two TextViews and two LinearLayouts. The inflate overloads
 * build the tree and pass it to bind. bind searches out thirteen descendants by id in a fixed
 * order and takes the fourteenth, the root, straight from its argument. The first id not found
 * stops the search with NullPointerException, so an instance exists only when every field is set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Immutable holder; all fields are assigned once in the private constructor and refer to the one
 * tree given to bind.
 */
public final class WidgetPlaylistSetting2Binding implements ViewBinding {
  /**
   * The root LinearLayout, also stored a second time in linearLayoutPlaylistSetting2.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxShareWithNASUsers;

  @NonNull
  public final CheckBox checkBoxShareWithThePublic;

  @NonNull
  public final CheckBox checkBoxShareWithTheWall;

  @NonNull
  public final DatePicker datePickerExpireDate;

  @NonNull
  public final LinearLayout linearLayoutExpirationSetting;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout linearLayoutPlaylistSetting2;

  @NonNull
  public final RadioButton radioAnyone;

  @NonNull
  public final RadioButton radioButtonAlwaysValid;

  @NonNull
  public final RadioButton radioButtonValidUntil;

  @NonNull
  public final RadioGroup radioGroupShareWithNASUsersSetting;

  @NonNull
  public final RadioButton radioOnlyCreatorAdmin;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewExpired;

  @NonNull
  public final TimePicker timePickerExpireTime;

  /**
   * Private, so every instance comes from bind after all of its lookups have succeeded.
   */
  private WidgetPlaylistSetting2Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxShareWithNASUsers, @NonNull CheckBox checkBoxShareWithThePublic,
      @NonNull CheckBox checkBoxShareWithTheWall, @NonNull DatePicker datePickerExpireDate,
      @NonNull LinearLayout linearLayoutExpirationSetting,
      @NonNull LinearLayout linearLayoutPlaylistSetting2, @NonNull RadioButton radioAnyone,
      @NonNull RadioButton radioButtonAlwaysValid, @NonNull RadioButton radioButtonValidUntil,
      @NonNull RadioGroup radioGroupShareWithNASUsersSetting,
      @NonNull RadioButton radioOnlyCreatorAdmin, @NonNull TextView textView,
      @NonNull TextView textViewExpired, @NonNull TimePicker timePickerExpireTime) {
    this.rootView = rootView;
    this.checkBoxShareWithNASUsers = checkBoxShareWithNASUsers;
    this.checkBoxShareWithThePublic = checkBoxShareWithThePublic;
    this.checkBoxShareWithTheWall = checkBoxShareWithTheWall;
    this.datePickerExpireDate = datePickerExpireDate;
    this.linearLayoutExpirationSetting = linearLayoutExpirationSetting;
    this.linearLayoutPlaylistSetting2 = linearLayoutPlaylistSetting2;
    this.radioAnyone = radioAnyone;
    this.radioButtonAlwaysValid = radioButtonAlwaysValid;
    this.radioButtonValidUntil = radioButtonValidUntil;
    this.radioGroupShareWithNASUsersSetting = radioGroupShareWithNASUsersSetting;
    this.radioOnlyCreatorAdmin = radioOnlyCreatorAdmin;
    this.textView = textView;
    this.textViewExpired = textViewExpired;
    this.timePickerExpireTime = timePickerExpireTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlaylistSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlaylistSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards; parent lets the inflater create layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_playlist_setting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws rather than returns null, and a root that is not a LinearLayout fails with
   * ClassCastException at its casts.
   */
  @NonNull
  public static WidgetPlaylistSetting2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // id is set before each search, so a break leaves it holding the failed id. Example: with the
    // three check boxes present but datePicker_ExpireDate absent, the break leaves id equal to
    // R.id.datePicker_ExpireDate, and the error names that id.
    missingId: {
      id = R.id.checkBox_ShareWithNASUsers;
      CheckBox checkBoxShareWithNASUsers = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxShareWithNASUsers == null) {
        break missingId;
      }

      id = R.id.checkBox_ShareWithThePublic;
      CheckBox checkBoxShareWithThePublic = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxShareWithThePublic == null) {
        break missingId;
      }

      id = R.id.checkBox_ShareWithTheWall;
      CheckBox checkBoxShareWithTheWall = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxShareWithTheWall == null) {
        break missingId;
      }

      id = R.id.datePicker_ExpireDate;
      // The assigned type drives the cast inside findChildViewById, so a view with this id that is
      // not a DatePicker throws ClassCastException instead of taking the missing-id path.
      DatePicker datePickerExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (datePickerExpireDate == null) {
        break missingId;
      }

      id = R.id.linearLayout_ExpirationSetting;
      LinearLayout linearLayoutExpirationSetting = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExpirationSetting == null) {
        break missingId;
      }

      // The root is used as it is, with no lookup, because findChildViewById never matches the
      // root itself; id is left unchanged.
      LinearLayout linearLayoutPlaylistSetting2 = (LinearLayout) rootView;

      id = R.id.radio_Anyone;
      // Each radio button is found anywhere under the root; nothing here checks that it sits
      // inside the radio group found below.
      RadioButton radioAnyone = ViewBindings.findChildViewById(rootView, id);
      if (radioAnyone == null) {
        break missingId;
      }

      id = R.id.radioButton_AlwaysValid;
      RadioButton radioButtonAlwaysValid = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAlwaysValid == null) {
        break missingId;
      }

      id = R.id.radioButton_ValidUntil;
      RadioButton radioButtonValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonValidUntil == null) {
        break missingId;
      }

      id = R.id.radioGroup_ShareWithNASUsersSetting;
      RadioGroup radioGroupShareWithNASUsersSetting = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupShareWithNASUsersSetting == null) {
        break missingId;
      }

      id = R.id.radio_OnlyCreatorAdmin;
      RadioButton radioOnlyCreatorAdmin = ViewBindings.findChildViewById(rootView, id);
      if (radioOnlyCreatorAdmin == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_Expired;
      TextView textViewExpired = ViewBindings.findChildViewById(rootView, id);
      if (textViewExpired == null) {
        break missingId;
      }

      id = R.id.timePicker_ExpireTime;
      TimePicker timePickerExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (timePickerExpireTime == null) {
        break missingId;
      }

      // rootView fills both the root slot and linearLayoutPlaylistSetting2, so the two fields
      // share one reference.
      return new WidgetPlaylistSetting2Binding((LinearLayout) rootView, checkBoxShareWithNASUsers,
          checkBoxShareWithThePublic, checkBoxShareWithTheWall, datePickerExpireDate,
          linearLayoutExpirationSetting, linearLayoutPlaylistSetting2, radioAnyone, radioButtonAlwaysValid,
          radioButtonValidUntil, radioGroupShareWithNASUsersSetting, radioOnlyCreatorAdmin,
          textView, textViewExpired, timePickerExpireTime);
    }
    // Reports the failing id by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
