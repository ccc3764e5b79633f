/*
 * Holds the two views of a bottom sheet adapter row, an image and a text view, under a
 * RelativeLayout root. The inflate overloads inflate the layout and pass it to bind, which
 * requires both children and throws an exception naming the first one missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BaseBottomSheetAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomSheet;

  @NonNull
  public final TextView tvBottomSheet;

  private BaseBottomSheetAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomSheet, @NonNull TextView tvBottomSheet) {
    this.rootView = rootView;
    this.ivBottomSheet = ivBottomSheet;
    this.tvBottomSheet = tvBottomSheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBottomSheetAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBottomSheetAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand, so the returned root is the row itself. A null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.base_bottom_sheet_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBottomSheetAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the text, so if both are missing the image id is the one
      // reported.
      id = R.id.iv_bottom_sheet;
      ImageView ivBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet;
      TextView tvBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheet == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new BaseBottomSheetAdapterBinding((RelativeLayout) rootView, ivBottomSheet,
          tvBottomSheet);
    }
    // Reached only through a break, with id holding the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
