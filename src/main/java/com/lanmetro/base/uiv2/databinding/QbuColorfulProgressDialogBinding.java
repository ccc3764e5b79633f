/*
 * Binds the qbu_colorful_progress_dialog layout, a ConstraintLayout with a wording text and a
 * Material ShapeableImageView, to typed fields. inflate builds the tree and delegates to bind.
 * bind requires load_wording and then progress_view, and throws on the first one not found.
 */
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

import com.google.android.material.imageview.ShapeableImageView;
import com.lanmetro.base.uiv2.R;

public final class QbuColorfulProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadWording;

  @NonNull
  public final ShapeableImageView progressView;

  private QbuColorfulProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loadWording, @NonNull ShapeableImageView progressView) {
    this.rootView = rootView;
    this.loadWording = loadWording;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuColorfulProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuColorfulProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and addView does the attaching; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.qbu_colorful_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuColorfulProgressDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.load_wording;
      TextView loadWording = ViewBindings.findChildViewById(rootView, id);
      if (loadWording == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ShapeableImageView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new QbuColorfulProgressDialogBinding((ConstraintLayout) rootView, loadWording,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
