/*
 * Wraps the widget_input_file_size layout, a LinearLayout with a numeric EditText and a Spinner
 * for the unit, and exposes both as final fields. inflate creates the tree, optionally attaches it
 * to a parent, then defers to bind, which rejects a tree lacking either child.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetInputFileSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fileSizeNumberInputIndex;

  @NonNull
  public final Spinner fileSizeUnitSpinner;

  private WidgetInputFileSizeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText fileSizeNumberInputIndex, @NonNull Spinner fileSizeUnitSpinner) {
    this.rootView = rootView;
    this.fileSizeNumberInputIndex = fileSizeNumberInputIndex;
    this.fileSizeUnitSpinner = fileSizeUnitSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInputFileSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInputFileSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_input_file_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInputFileSizeBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in declaration order and the first null stops the search; the holder is
    // built only when both exist.
    missingId: {
      id = R.id.file_size_number_input_index;
      EditText fileSizeNumberInputIndex = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeNumberInputIndex == null) {
        break missingId;
      }

      id = R.id.file_size_unit_spinner;
      Spinner fileSizeUnitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeUnitSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new WidgetInputFileSizeBinding((LinearLayout) rootView, fileSizeNumberInputIndex,
          fileSizeUnitSpinner);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
