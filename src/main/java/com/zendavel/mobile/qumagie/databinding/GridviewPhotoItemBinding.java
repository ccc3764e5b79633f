/*
 * Binds one inflated layout's six required children to final fields: two ImageViews, a CheckBox, a
 * TextView and two plain Views. Either inflate overload creates the tree, attaches it only when
 * asked, and passes it to bind. bind resolves the six ids in a fixed order and builds the object
 * only when every one is found. Otherwise it throws with the resource name of the first id that
 * was missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class GridviewPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ItemImage;

  /**
   * checkboxBg and itemInfoArea are typed as plain View, so callers get only View methods on them
   * unless they cast.
   */
  @NonNull
  public final View checkboxBg;

  @NonNull
  public final CheckBox galleryCheckbox;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final View itemInfoArea;

  @NonNull
  public final ImageView ivNasUploaded;

  private GridviewPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ItemImage, @NonNull View checkboxBg, @NonNull CheckBox galleryCheckbox,
      @NonNull TextView itemDuration, @NonNull View itemInfoArea,
      @NonNull ImageView ivNasUploaded) {
    this.rootView = rootView;
    this.ItemImage = ItemImage;
    this.checkboxBg = checkboxBg;
    this.galleryCheckbox = galleryCheckbox;
    this.itemDuration = itemDuration;
    this.itemInfoArea = itemInfoArea;
    this.ivNasUploaded = ivNasUploaded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching
    // happens below so the returned view is this layout's own root, not the parent.
    View root = inflater.inflate(R.layout.gridview_photo_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block early with id still set to the id it was looking for,
    // which the error path then reports.
    missingId: {
      id = R.id.ItemImage;
      ImageView ItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ItemImage == null) {
        break missingId;
      }

      id = R.id.checkbox_bg;
      View checkboxBg = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBg == null) {
        break missingId;
      }

      id = R.id.gallery_checkbox;
      CheckBox galleryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (galleryCheckbox == null) {
        break missingId;
      }

      id = R.id.item_duration;
      TextView itemDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemDuration == null) {
        break missingId;
      }

      id = R.id.item_info_area;
      View itemInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoArea == null) {
        break missingId;
      }

      id = R.id.iv_nas_uploaded;
      ImageView ivNasUploaded = ViewBindings.findChildViewById(rootView, id);
      if (ivNasUploaded == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new GridviewPhotoItemBinding((ConstraintLayout) rootView, ItemImage, checkboxBg,
          galleryCheckbox, itemDuration, itemInfoArea, ivNasUploaded);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
