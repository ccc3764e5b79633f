/*
 * Inflates or wraps the photos_sub layout, which has a RelativeLayout root, and keeps eight of its
 * descendant views in public final fields. Among them are a ProgressBar and an ImageView found
 * under the item_checkbox ID. inflate produces the view tree and passes it to bind, which finds
 * all eight views in field order or throws on the first one missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class PhotosSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBkmark;

  @NonNull
  public final LinearLayout imgBkmarkLayout;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final LinearLayout imgPhotoLayout;

  @NonNull
  public final ImageView itemCheckbox;

  @NonNull
  public final ProgressBar prog;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after every lookup succeeds. The arguments follow field order, and four
   * of them are ImageViews, so their positions must stay matched to the fields.
   */
  private PhotosSubBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBkmark,
      @NonNull LinearLayout imgBkmarkLayout, @NonNull ImageView imgMark, @NonNull ImageView imgPhoto,
      @NonNull LinearLayout imgPhotoLayout, @NonNull ImageView itemCheckbox,
      @NonNull ProgressBar prog, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBkmark = imgBkmark;
    this.imgBkmarkLayout = imgBkmarkLayout;
    this.imgMark = imgMark;
    this.imgPhoto = imgPhoto;
    this.imgPhotoLayout = imgPhotoLayout;
    this.itemCheckbox = itemCheckbox;
    this.prog = prog;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotosSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and the parent only supplies layout parameters. It
    // is added to the parent only when attachToParent is true, so a null parent is allowed only
    // together with false.
    View root = inflater.inflate(R.layout.photos_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosSubBinding bind(@NonNull View rootView) {
    int id;
    // Field names do not always copy the ID spelling: img_bkmark becomes imgBkmark,
    // img_bkmarkLayout becomes imgBkmarkLayout, and item_checkbox becomes itemCheckbox. Search by
    // the ID when changing the layout. id is updated before each lookup so the error path can
    // report it.
    missingId: {
      id = R.id.img_bkmark;
      ImageView imgBkmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBkmark == null) {
        break missingId;
      }

      id = R.id.img_bkmarkLayout;
      LinearLayout imgBkmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgBkmarkLayout == null) {
        break missingId;
      }

      id = R.id.imgMark;
      ImageView imgMark = ViewBindings.findChildViewById(rootView, id);
      if (imgMark == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgPhotoLayout;
      LinearLayout imgPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoLayout == null) {
        break missingId;
      }

      // The lookup result is assigned to an ImageView, so the element with this ID must be an
      // ImageView or a subclass. Any other view type throws ClassCastException here rather than
      // the missing-ID error.
      id = R.id.item_checkbox;
      ImageView itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.prog;
      ProgressBar prog = ViewBindings.findChildViewById(rootView, id);
      if (prog == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new PhotosSubBinding((RelativeLayout) rootView, imgBkmark, imgBkmarkLayout, imgMark,
          imgPhoto, imgPhotoLayout, itemCheckbox, prog, txtTitle);
    }
    // id still holds the ID of the failed lookup; if prog were missing, for example, the message
    // would name prog, and txtTitle would not have been checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
