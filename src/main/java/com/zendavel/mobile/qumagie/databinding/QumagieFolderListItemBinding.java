/*
 * Binds the layout qumagie_folder_list_item to the same two ids and view types as the folder grid
 * binding, but inflates its own layout resource. bind requires both the masked folder image and
 * the folder TextView among the root's descendants. It reports the first missing one by resource
 * name, or returns a holder with all fields set.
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

public final class QumagieFolderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a PorterShapeImageView in the layout; the assignment in bind casts to this class.
   */
  @NonNull
  public final PorterShapeImageView ivQumagieFolder;

  @NonNull
  public final TextView tvQumagieFolder;

  private QumagieFolderListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static QumagieFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated ConstraintLayout rather than parent, which bind
    // must cast.
    View root = inflater.inflate(R.layout.qumagie_folder_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFolderListItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.iv_qumagie_folder;
      // findChildViewById searches only below rootView, so this id must belong to a child of the
      // root.
      PorterShapeImageView ivQumagieFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivQumagieFolder == null) {
        break missingId;
      }

      id = R.id.tv_qumagie_folder;
      TextView tvQumagieFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvQumagieFolder == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new QumagieFolderListItemBinding((ConstraintLayout) rootView, ivQumagieFolder,
          tvQumagieFolder);
    }
    // Example: a layout missing only tv_qumagie_folder passes the first check, so id holds
    // R.id.tv_qumagie_folder and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
