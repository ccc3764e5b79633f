/*
 * Binds the things album list item layout, rooted at a ConstraintLayout, to typed references for
 * eight child views: three images, duration, count and title labels, an info area and a checkbox
 * background. The inflate overloads inflate the layout and pass the root to bind, which resolves
 * each child by ID in a fixed order and throws on the first one it cannot find. Most of these IDs
 * are also looked up by TimelapseAlbumListItemBinding, which has no checkbox background and uses
 * iv_main in place of iv_things.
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

public final class ThingsAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView butstTimelapseIcon;

  @NonNull
  public final ImageView ivThings;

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

  @NonNull
  public final View viewCheckboxBg;

  private ThingsAlbumListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView butstTimelapseIcon, @NonNull ImageView ivThings,
      @NonNull ImageView qumagieThumbnailSelector, @NonNull TextView timelapseAlbumDuration,
      @NonNull TextView tvThingsCount, @NonNull TextView tvThingsTitle, @NonNull View vInfoArea,
      @NonNull View viewCheckboxBg) {
    this.rootView = rootView;
    this.butstTimelapseIcon = butstTimelapseIcon;
    this.ivThings = ivThings;
    this.qumagieThumbnailSelector = qumagieThumbnailSelector;
    this.timelapseAlbumDuration = timelapseAlbumDuration;
    this.tvThingsCount = tvThingsCount;
    this.tvThingsTitle = tvThingsTitle;
    this.vInfoArea = vInfoArea;
    this.viewCheckboxBg = viewCheckboxBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingsAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params; use the three-argument form inside a
    // known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingsAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by addView below, not by the inflater, so bind sees this item's
    // root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.things_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingsAlbumListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id holding the view that was not
      // found; e.g. if iv_things is absent, the message names iv_things even though later views
      // may also be absent.
      id = R.id.butst_timelapse_icon;
      ImageView butstTimelapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (butstTimelapseIcon == null) {
        break missingId;
      }

      id = R.id.iv_things;
      ImageView ivThings = ViewBindings.findChildViewById(rootView, id);
      if (ivThings == null) {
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

      id = R.id.view_checkbox_bg;
      View viewCheckboxBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckboxBg == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ThingsAlbumListItemBinding((ConstraintLayout) rootView, butstTimelapseIcon,
          ivThings, qumagieThumbnailSelector, timelapseAlbumDuration, tvThingsCount, tvThingsTitle,
          vInfoArea, viewCheckboxBg);
    }
    // Reached only through a break; getResourceName turns the failing int ID into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
