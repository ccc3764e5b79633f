package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * A view binding class for the views in {@code R.layout.custom_dialog_check_home_path} layout file.
 */
public final class CustomDialogCheckHomePathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsg;

  private CustomDialogCheckHomePathBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static CustomDialogCheckHomePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static CustomDialogCheckHomePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    // Inflates without attaching so the parent's LayoutParams still apply. attachToViewGroup with
    // a null viewGroup throws.
    View root = inflater.inflate(R.layout.custom_dialog_check_home_path, viewGroup, false);
    if (attachToViewGroup) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the {@code View} to the fields of the {@link CustomDialogCheckHomePathBinding}.
   */
  @NonNull
  public static CustomDialogCheckHomePathBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CustomDialogCheckHomePathBinding((ConstraintLayout) rootView, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing child as a NullPointerException carrying the resource name, not a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
