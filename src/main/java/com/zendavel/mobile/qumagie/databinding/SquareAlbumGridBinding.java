/*
 * Binds the square album grid cell layout, rooted at a RelativeLayout, to typed references for its
 * seven child views. Both inflate overloads inflate the layout and hand the root to bind, or a
 * caller can pass an already inflated root straight to bind. bind resolves each child by ID in a
 * fixed order and stops at the first one it cannot find, so a layout that drops or renames one of
 * these views fails here and not at first use.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_SquareRelativeLayout;

public final class SquareAlbumGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBkmark;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final QBU_SquareRelativeLayout imgPhotoLayout;

  @NonNull
  public final ImageView itemCheckbox;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtTitle;

  private SquareAlbumGridBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBkmark,
      @NonNull ImageView imgMark, @NonNull ImageView imgPhoto,
      @NonNull QBU_SquareRelativeLayout imgPhotoLayout, @NonNull ImageView itemCheckbox,
      @NonNull TextView txtNum, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBkmark = imgBkmark;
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
  public static SquareAlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container; use the three-argument
    // form when the view will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareAlbumGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it, and
    // attaching is always done separately below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.square_album_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareAlbumGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id holds the view
    // that was not found; e.g. if imgPhoto is absent, the first two lookups pass and the message
    // names the imgPhoto ID.
    missingId: {
      id = R.id.img_bkmark;
      ImageView imgBkmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBkmark == null) {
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
      QBU_SquareRelativeLayout imgPhotoLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new SquareAlbumGridBinding((RelativeLayout) rootView, imgBkmark, imgMark, imgPhoto,
          imgPhotoLayout, itemCheckbox, txtNum, txtTitle);
    }
    // Reached only through a break, and getResourceName turns the int ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
