/*
 * Wraps the widget_input_dimension layout, a LinearLayout holding height and width EditText
 * fields, so callers reach both fields without repeated lookups. Either inflate overload creates
 * the view tree and passes it to bind, which checks that both children exist before building the
 * holder; bind can also wrap a tree that is already inflated.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetInputDimensionBinding implements ViewBinding {
  /**
   * The same view that was passed to bind; getRoot hands it back so callers can place it in a
   * hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextHeightInput;

  @NonNull
  public final EditText edittextWidthInput;

  private WidgetInputDimensionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextHeightInput, @NonNull EditText edittextWidthInput) {
    this.rootView = rootView;
    this.edittextHeightInput = edittextHeightInput;
    this.edittextWidthInput = edittextWidthInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInputDimensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInputDimensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater take layout parameters from
    // parent without attaching; attaching happens separately below, and with attachToParent true
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_input_dimension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInputDimensionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the first missing child;
    // with the height field present but the width field absent, the message names
    // edittext_width_input.
    missingId: {
      id = R.id.edittext_height_input;
      EditText edittextHeightInput = ViewBindings.findChildViewById(rootView, id);
      if (edittextHeightInput == null) {
        break missingId;
      }

      id = R.id.edittext_width_input;
      EditText edittextWidthInput = ViewBindings.findChildViewById(rootView, id);
      if (edittextWidthInput == null) {
        break missingId;
      }

      return new WidgetInputDimensionBinding((LinearLayout) rootView, edittextHeightInput,
          edittextWidthInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
