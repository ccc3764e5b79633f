/*
 * Holds typed references to the date picker and the 24-hour time picker inside the
 * date_time_picker_dialog layout, whose root is a ScrollView. inflate() builds the tree without
 * attaching it, adds it to the parent only on request, and passes it to bind(). bind() resolves
 * date_picker first and qbu_time_picker second, and stops at the first one that is missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.timepicker.QBU_24HourTimePicker;
import com.lanmetro.base.ui.widget.timepicker.QBU_CustomDatePicker;

public final class DateTimePickerDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final QBU_CustomDatePicker datePicker;

  @NonNull
  public final QBU_24HourTimePicker qbuTimePicker;

  private DateTimePickerDialogBinding(@NonNull ScrollView rootView,
      @NonNull QBU_CustomDatePicker datePicker,
      @NonNull QBU_24HourTimePicker qbuTimePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.qbuTimePicker = qbuTimePicker;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the returned view is the ScrollView root and not the parent. That
    // is the view bind() expects. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.date_time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the absent view. For example,
    // if date_picker is found but qbu_time_picker is not, the message names qbu_time_picker.
    missingId: {
      id = R.id.date_picker;
      QBU_CustomDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.qbu_time_picker;
      QBU_24HourTimePicker qbuTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (qbuTimePicker == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Binding some other view throws a
      // ClassCastException.
      return new DateTimePickerDialogBinding((ScrollView) rootView, datePicker, qbuTimePicker);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
