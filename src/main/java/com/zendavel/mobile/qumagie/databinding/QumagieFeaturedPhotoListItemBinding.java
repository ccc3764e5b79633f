/*
 * Holds typed references to the views of one album list row: a cover image, name and count texts,
 * a share-type text, a check image with its background view, and an info area. inflate builds the
 * row from its layout and hands it to bind. bind looks up all seven children in a fixed order and
 * stops at the first one that is missing. A binding is created only when every lookup succeeds, so
 * no public field is ever null.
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

public final class QumagieFeaturedPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivAlbumShareType;

  @NonNull
  public final ImageView ivMyAlbumCheck;

  @NonNull
  public final ShapeableImageView ivMyAlbumCover;

  /**
   * This field is typed only as View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View qumagieThumbnailInfoArea;

  @NonNull
  public final TextView tvMyAlbumCount;

  @NonNull
  public final TextView tvMyAlbumName;

  /**
   * This is also a plain View. It is kept apart from ivMyAlbumCheck so the two can be shown or
   * styled independently.
   */
  @NonNull
  public final View viewCheckboxBg;

  private QumagieFeaturedPhotoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivAlbumShareType, @NonNull ImageView ivMyAlbumCheck,
      @NonNull ShapeableImageView ivMyAlbumCover, @NonNull View qumagieThumbnailInfoArea,
      @NonNull TextView tvMyAlbumCount, @NonNull TextView tvMyAlbumName,
      @NonNull View viewCheckboxBg) {
    this.rootView = rootView;
    this.ivAlbumShareType = ivAlbumShareType;
    this.ivMyAlbumCheck = ivMyAlbumCheck;
    this.ivMyAlbumCover = ivMyAlbumCover;
    this.qumagieThumbnailInfoArea = qumagieThumbnailInfoArea;
    this.tvMyAlbumCount = tvMyAlbumCount;
    this.tvMyAlbumName = tvMyAlbumName;
    this.viewCheckboxBg = viewCheckboxBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieFeaturedPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFeaturedPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the row root itself comes back and can be bound. The
    // optional attach step below adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.qumagie_featured_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFeaturedPhotoListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. If several views are missing, only the
      // first one in this order is reported.
      id = R.id.iv_album_share_type;
      TextView ivAlbumShareType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumShareType == null) {
        break missingId;
      }

      id = R.id.iv_my_album_check;
      ImageView ivMyAlbumCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAlbumCheck == null) {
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

      id = R.id.view_checkbox_bg;
      View viewCheckboxBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckboxBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // even after all seven children were found.
      return new QumagieFeaturedPhotoListItemBinding((ConstraintLayout) rootView, ivAlbumShareType,
          ivMyAlbumCheck, ivMyAlbumCover, qumagieThumbnailInfoArea, tvMyAlbumCount, tvMyAlbumName,
          viewCheckboxBg);
    }
    // id is left at the failed lookup's value, so the resource name in the message points to the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
