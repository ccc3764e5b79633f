/*
 * Binds the ratingbar_edit_dialog layout, a LinearLayout root with cancel and OK buttons, a
 * RatingBar and an inner LinearLayout, to typed fields. inflate creates the tree, and bind
 * requires all four children before building the holder. The first missing child raises an
 * exception naming its ID.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class RatingbarEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final RatingBar dialogRatingbar;

  /**
   * An inner LinearLayout found by ID below the root, so it is not the object that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private RatingbarEditDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull RatingBar dialogRatingbar, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.dialogRatingbar = dialogRatingbar;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingbarEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingbarEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true, addView does it and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ratingbar_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingbarEditDialogBinding bind(@NonNull View rootView) {
    int id;
    // With btn_cancel found and btn_OK absent, id is R.id.btn_OK at the break, so the message
    // names btn_OK and dialog_ratingbar and linearLayout are never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_OK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.dialog_ratingbar;
      RatingBar dialogRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogRatingbar == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new RatingbarEditDialogBinding((LinearLayout) rootView, btnCancel, btnOK,
          dialogRatingbar, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
