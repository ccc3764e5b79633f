/*
 * Gives typed access to the six required views of the my_album_list_item layout, which has a
 * ConstraintLayout root. inflate builds the view tree, optionally adds it to a parent, and passes
 * the root to bind. bind looks each view up by ID in a fixed order and stops at the first missing
 * one, reporting it by resource name. Otherwise it returns a binding whose fields are all
 * non-null.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class MyAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlbumShareType;

  /**
   * The view under iv_my_album_cover must be a ShapeableImageView or a subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivMyAlbumCover;

  /**
   * Declared as plain View, so bind accepts any view class under this ID and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View qumagieThumbnailInfoArea;

  @NonNull
  public final TextView tvMyAlbumCount;

  @NonNull
  public final TextView tvMyAlbumName;

  @NonNull
  public final TextView tvSmartAlbum;

  private MyAlbumListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlbumShareType, @NonNull ShapeableImageView ivMyAlbumCover,
      @NonNull View qumagieThumbnailInfoArea, @NonNull TextView tvMyAlbumCount,
      @NonNull TextView tvMyAlbumName, @NonNull TextView tvSmartAlbum) {
    this.rootView = rootView;
    this.ivAlbumShareType = ivAlbumShareType;
    this.ivMyAlbumCover = ivMyAlbumCover;
    this.qumagieThumbnailInfoArea = qumagieThumbnailInfoArea;
    this.tvMyAlbumCount = tvMyAlbumCount;
    this.tvMyAlbumName = tvMyAlbumName;
    this.tvSmartAlbum = tvSmartAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is added explicitly
   * afterwards, so bind always receives the inflated root and never the parent.
   */
  @NonNull
  public static MyAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAlbumListItemBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so that a break leaves the missing view's ID for the
    // message at the end.
    int id;
    missingId: {
      id = R.id.iv_album_share_type;
      ImageView ivAlbumShareType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumShareType == null) {
        break missingId;
      }

      id = R.id.iv_my_album_cover;
      ShapeableImageView ivMyAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAlbumCover == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_info_area;
      View qumagieThumbnailInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailInfoArea == null) {
        break missingId;
      }

      id = R.id.tv_my_album_count;
      TextView tvMyAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_my_album_name;
      TextView tvMyAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_smart_album;
      TextView tvSmartAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartAlbum == null) {
        break missingId;
      }

      return new MyAlbumListItemBinding((ConstraintLayout) rootView, ivAlbumShareType,
          ivMyAlbumCover, qumagieThumbnailInfoArea, tvMyAlbumCount, tvMyAlbumName, tvSmartAlbum);
    }
    // Example: with the first three views present and tv_my_album_count absent, the break leaves
    // id at R.id.tv_my_album_count and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
