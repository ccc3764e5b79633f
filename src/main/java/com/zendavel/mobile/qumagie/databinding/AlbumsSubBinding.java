/*
 * Binds the albums sub layout, rooted in a RelativeLayout, to a holder of its eight child views:
 * three images, a photo image layout, a bookmark layout, a checkbox image and two text views.
 * Either inflate overload inflates the layout and passes it to bind. bind finds each child by id
 * and throws if any is absent, so a returned binding has every field set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class AlbumsSubBinding implements ViewBinding {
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
  public final TextView txtNum;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller, and it calls this only once all eight children are found.
   */
  private AlbumsSubBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBkmark,
      @NonNull LinearLayout imgBkmarkLayout, @NonNull ImageView imgMark, @NonNull ImageView imgPhoto,
      @NonNull LinearLayout imgPhotoLayout, @NonNull ImageView itemCheckbox,
      @NonNull TextView txtNum, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBkmark = imgBkmark;
    this.imgBkmarkLayout = imgBkmarkLayout;
    this.imgMark = imgMark;
    this.imgPhoto = imgPhoto;
    this.imgPhotoLayout = imgPhotoLayout;
    this.itemCheckbox = itemCheckbox;
    this.txtNum = txtNum;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsSubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view stays detached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand after inflating, so bind gets the item root.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.albums_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsSubBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null jumps out with id still naming that view.
    // For instance, a missing imgMark is reported even if txtNum is missing too.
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

      id = R.id.item_checkbox;
      ImageView itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.txtNum;
      TextView txtNum = ViewBindings.findChildViewById(rootView, id);
      if (txtNum == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type fails here with ClassCastException
      // even after every child was found.
      return new AlbumsSubBinding((RelativeLayout) rootView, imgBkmark, imgBkmarkLayout, imgMark,
          imgPhoto, imgPhotoLayout, itemCheckbox, txtNum, txtTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
