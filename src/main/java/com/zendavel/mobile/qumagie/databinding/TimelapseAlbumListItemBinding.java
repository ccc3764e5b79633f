/*
 * Binds the timelapse album list item layout, rooted at a ConstraintLayout, to typed references
 * for seven child views: a ShapeableImageView main image, two other images, duration, count and
 * title labels, and an info area. The inflate overloads inflate the layout and pass the root to
 * bind, which resolves each child by ID in a fixed order and throws on the first one it cannot
 * find. It looks up the same IDs as ThingsAlbumListItemBinding except that iv_main replaces
 * iv_things and there is no checkbox background.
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

public final class TimelapseAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView butstTimelapseIcon;

  @NonNull
  public final ShapeableImageView ivMain;

  @NonNull
  public final ImageView qumagieThumbnailSelector;

  @NonNull
  public final TextView timelapseAlbumDuration;

  @NonNull
  public final TextView tvThingsCount;

  @NonNull
  public final TextView tvThingsTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vInfoArea;

  private TimelapseAlbumListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView butstTimelapseIcon, @NonNull ShapeableImageView ivMain,
      @NonNull ImageView qumagieThumbnailSelector, @NonNull TextView timelapseAlbumDuration,
      @NonNull TextView tvThingsCount, @NonNull TextView tvThingsTitle, @NonNull View vInfoArea) {
    this.rootView = rootView;
    this.butstTimelapseIcon = butstTimelapseIcon;
    this.ivMain = ivMain;
    this.qumagieThumbnailSelector = qumagieThumbnailSelector;
    this.timelapseAlbumDuration = timelapseAlbumDuration;
    this.tvThingsCount = tvThingsCount;
    this.tvThingsTitle = tvThingsTitle;
    this.vInfoArea = vInfoArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelapseAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params; use the three-argument form when a
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelapseAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and addView below does any attaching;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.timelapse_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelapseAlbumListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id names the view that was not found;
      // e.g. with iv_main absent the message names iv_main.
      id = R.id.butst_timelapse_icon;
      ImageView butstTimelapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (butstTimelapseIcon == null) {
        break missingId;
      }

      id = R.id.iv_main;
      // The lookup returns whatever type the variable asks for, so a view with this ID that is not
      // a ShapeableImageView throws ClassCastException here, not the missing view error.
      ShapeableImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_selector;
      ImageView qumagieThumbnailSelector = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailSelector == null) {
        break missingId;
      }

      id = R.id.timelapse_album_duration;
      TextView timelapseAlbumDuration = ViewBindings.findChildViewById(rootView, id);
      if (timelapseAlbumDuration == null) {
        break missingId;
      }

      id = R.id.tv_things_count;
      TextView tvThingsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvThingsCount == null) {
        break missingId;
      }

      id = R.id.tv_things_title;
      TextView tvThingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThingsTitle == null) {
        break missingId;
      }

      id = R.id.v_info_area;
      View vInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (vInfoArea == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new TimelapseAlbumListItemBinding((ConstraintLayout) rootView, butstTimelapseIcon,
          ivMain, qumagieThumbnailSelector, timelapseAlbumDuration, tvThingsCount, tvThingsTitle,
          vInfoArea);
    }
    // getResourceName turns the failing int ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
