package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * A view binding class for the views in {@code R.layout.bottom_sheet_default_header} layout file.
 */
public final class BottomSheetDefaultHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  private BottomSheetDefaultHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static BottomSheetDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static BottomSheetDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    // Inflates without attaching, so LayoutParams come from viewGroup. The view is added manually
    // afterwards, and attachToViewGroup with a null viewGroup throws.
    View root = inflater.inflate(R.layout.bottom_sheet_default_header, viewGroup, false);
    if (attachToViewGroup) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the {@code View} to the fields of the {@link BottomSheetDefaultHeaderBinding}.
   */
  @NonNull
  public static BottomSheetDefaultHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means a required child id was not found, and the code below reports that
    // id by name.
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new BottomSheetDefaultHeaderBinding((LinearLayout) rootView, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
