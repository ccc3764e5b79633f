/*
 * Binds the layout qumagie_folder_grid_item, a ConstraintLayout holding a folder image of type
 * PorterShapeImageView, from the shapeimageview library, and a folder TextView. bind finds the
 * image first and the text second, throwing with the resource name of the first missing id.
 * Otherwise it wraps both views together with the cast root.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.zendavel.mobile.qumagie.R;

public final class QumagieFolderGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's masked image view, so the layout must declare that class for this id; a
   * plain ImageView there would fail the cast in bind.
   */
  @NonNull
  public final PorterShapeImageView ivQumagieFolder;

  @NonNull
  public final TextView tvQumagieFolder;

  private QumagieFolderGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PorterShapeImageView ivQumagieFolder, @NonNull TextView tvQumagieFolder) {
    this.rootView = rootView;
    this.ivQumagieFolder = ivQumagieFolder;
    this.tvQumagieFolder = tvQumagieFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieFolderGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFolderGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root; with a non-null parent its layout params
    // still come from that parent.
    View root = inflater.inflate(R.layout.qumagie_folder_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFolderGridItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.iv_qumagie_folder;
      // The generic lookup is cast to PorterShapeImageView on assignment, so a wrong view class
      // throws ClassCastException here instead of reaching the null check.
      PorterShapeImageView ivQumagieFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivQumagieFolder == null) {
        break missingId;
      }

      id = R.id.tv_qumagie_folder;
      TextView tvQumagieFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvQumagieFolder == null) {
        break missingId;
      }

      return new QumagieFolderGridItemBinding((ConstraintLayout) rootView, ivQumagieFolder,
          tvQumagieFolder);
    }
    // id is R.id.iv_qumagie_folder if the image was missing, else R.id.tv_qumagie_folder, since
    // the image is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
