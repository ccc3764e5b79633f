/*
 * Binds the two children of a spinner dropdown row layout, a check image and a value text, to
 * typed fields of one object. inflate creates the row and passes it to bind. bind fails with the
 * missing id's name if either child is absent, or with a ClassCastException if the root is not a
 * ConstraintLayout.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutCustomSpinnerDropdownItemWithCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpinnerCheck;

  @NonNull
  public final TextView tvSpinnerValue;

  private LayoutCustomSpinnerDropdownItemWithCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSpinnerCheck, @NonNull TextView tvSpinnerValue) {
    this.rootView = rootView;
    this.ivSpinnerCheck = ivSpinnerCheck;
    this.tvSpinnerValue = tvSpinnerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSpinnerDropdownItemWithCheckBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the inflater returns the row itself; when attachToParent is true,
   * the row is added to parent afterwards.
   */
  @NonNull
  public static LayoutCustomSpinnerDropdownItemWithCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_spinner_dropdown_item_with_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomSpinnerDropdownItemWithCheckBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // ivSpinnerCheck is looked up first, so if both children are missing, the message names
    // iv_spinner_check.
    missingId: {
      id = R.id.iv_spinner_check;
      ImageView ivSpinnerCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerCheck == null) {
        break missingId;
      }

      id = R.id.tv_spinner_value;
      TextView tvSpinnerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerValue == null) {
        break missingId;
      }

      return new LayoutCustomSpinnerDropdownItemWithCheckBinding((ConstraintLayout) rootView,
          ivSpinnerCheck, tvSpinnerValue);
    }
    // Reached only through a break, with id holding whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
