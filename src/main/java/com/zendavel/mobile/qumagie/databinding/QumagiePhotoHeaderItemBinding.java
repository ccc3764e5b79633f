/*
 * Wraps an inflated header item layout as a ViewBinding that holds the album cover and mask image
 * views and the title text. Callers either call inflate, which builds the view tree and delegates
 * to bind, or pass an already inflated view straight to bind. bind looks up each child by ID in a
 * fixed order and fails fast on the first one absent, so any binding it returns has all three
 * views non-null.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoHeaderItemBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts it to ConstraintLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAlbumCover;

  @NonNull
  public final ShapeableImageView ivAlbumMask;

  @NonNull
  public final TextView tvTitle;

  private QumagiePhotoHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAlbumCover, @NonNull ShapeableImageView ivAlbumMask,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAlbumMask = ivAlbumMask;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters and never attaches; when attachToParent is
   * true the root is added afterwards through addView, so parent must then be non-null or that
   * call throws a NullPointerException.
   */
  @NonNull
  public static QumagiePhotoHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_photo_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labelled block, leaving id set to the ID
    // just tried; for example a missing iv_album_mask skips the tv_title lookup, and iv_album_mask
    // is reported.
    missingId: {
      id = R.id.iv_album_cover;
      ShapeableImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_album_mask;
      ShapeableImageView ivAlbumMask = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumMask == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QumagiePhotoHeaderItemBinding((ConstraintLayout) rootView, ivAlbumCover,
          ivAlbumMask, tvTitle);
    }
    // getResourceName turns the numeric ID left in id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
