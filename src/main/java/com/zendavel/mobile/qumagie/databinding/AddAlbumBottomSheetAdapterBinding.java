/*
 * Binds the add_album_bottom_sheet_adapter layout, a RelativeLayout row with a Material
 * ShapeableImageView icon and an album title text. inflate builds the row and passes it to bind.
 * bind looks up iv_icon and then tv_album_title beneath the root and throws for the first id not
 * found. The resulting binding holds just these references.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class AddAlbumBottomSheetAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvAlbumTitle;

  private AddAlbumBottomSheetAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull TextView tvAlbumTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvAlbumTitle = tvAlbumTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAlbumBottomSheetAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAlbumBottomSheetAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply LayoutParams and still returns the row
    // itself for bind. A null parent is accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.add_album_bottom_sheet_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAlbumBottomSheetAdapterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // The view under iv_icon must be a ShapeableImageView or a subclass of it. A plain ImageView
      // with this id fails the assignment with a ClassCastException.
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a RelativeLayout for this cast to
      // pass.
      return new AddAlbumBottomSheetAdapterBinding((RelativeLayout) rootView, ivIcon,
          tvAlbumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
