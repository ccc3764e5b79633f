/*
 * Binds the fragment_ocr layout, whose root is a CoordinatorLayout, to its bottom sheet container
 * and its image view. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds both ids under the root, or throws a NullPointerException naming the one that is missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.R;

public final class FragmentOcrBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  /**
   * Declared as TagableImageViewMatrix, so a view with this id that has another type fails with a
   * ClassCastException during lookup.
   */
  @NonNull
  public final TagableImageViewMatrix ocrImageView;

  private FragmentOcrBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheetContainer, @NonNull TagableImageViewMatrix ocrImageView) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.ocrImageView = ocrImageView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcrBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // Example: if bottom_sheet_container is found but ocr_image_view is not, the break leaves id
    // as R.id.ocr_image_view, and the message below names it.
    missingId: {
      id = R.id.bottom_sheet_container;
      LinearLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.ocr_image_view;
      TagableImageViewMatrix ocrImageView = ViewBindings.findChildViewById(rootView, id);
      if (ocrImageView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws.
      return new FragmentOcrBinding((CoordinatorLayout) rootView, bottomSheetContainer,
          ocrImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
