/*
 * Binds the layout_selected_source_path layout, whose two required children are an ImageView and a
 * TextView. inflate creates the view tree and defers to bind, which looks up both children by ID,
 * casts the root to ConstraintLayout and builds a holder whose fields never change.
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

public final class LayoutSelectedSourcePathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSourcePathCancel;

  @NonNull
  public final TextView tvSourcePathTitle;

  private LayoutSelectedSourcePathBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSourcePathCancel, @NonNull TextView tvSourcePathTitle) {
    this.rootView = rootView;
    this.ivSourcePathCancel = ivSourcePathCancel;
    this.tvSourcePathTitle = tvSourcePathTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectedSourcePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectedSourcePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root rather than parent; attaching is
    // then done with addView when requested.
    View root = inflater.inflate(R.layout.layout_selected_source_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectedSourcePathBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If either lookup returns null, the break skips the return with id still holding that view's
    // ID; if both are missing, only iv_source_path_cancel is reported since it is checked first.
    missingId: {
      id = R.id.iv_source_path_cancel;
      ImageView ivSourcePathCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSourcePathCancel == null) {
        break missingId;
      }

      id = R.id.tv_source_path_title;
      TextView tvSourcePathTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSourcePathTitle == null) {
        break missingId;
      }

      return new LayoutSelectedSourcePathBinding((ConstraintLayout) rootView, ivSourcePathCancel,
          tvSourcePathTitle);
    }
    // The message names the missing view, e.g. ending in id/tv_source_path_title, and is thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
