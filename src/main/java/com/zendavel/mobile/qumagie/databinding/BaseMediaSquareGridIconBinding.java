/*
 * Binds the base_media_square_grid_icon grid cell, whose root is a QBU_SquareRelativeLayout. It
 * exposes the cell's checkbox image, main image, image layout, mark image and progress bar as
 * fields. inflate builds the view tree and passes it to bind, which looks up each child by id. The
 * binding is created only when all five children are present; otherwise bind throws, naming the
 * first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_SquareRelativeLayout;

public final class BaseMediaSquareGridIconBinding implements ViewBinding {
  @NonNull
  private final QBU_SquareRelativeLayout rootView;

  @NonNull
  public final ImageView baseMediaGriditemCheckbox;

  @NonNull
  public final ImageView baseMediaGriditemImg;

  @NonNull
  public final LinearLayout baseMediaGriditemImgLayout;

  @NonNull
  public final ImageView baseMediaGriditemImgMark;

  @NonNull
  public final ProgressBar baseMediaGriditemProg;

  private BaseMediaSquareGridIconBinding(@NonNull QBU_SquareRelativeLayout rootView,
      @NonNull ImageView baseMediaGriditemCheckbox, @NonNull ImageView baseMediaGriditemImg,
      @NonNull LinearLayout baseMediaGriditemImgLayout, @NonNull ImageView baseMediaGriditemImgMark,
      @NonNull ProgressBar baseMediaGriditemProg) {
    this.rootView = rootView;
    this.baseMediaGriditemCheckbox = baseMediaGriditemCheckbox;
    this.baseMediaGriditemImg = baseMediaGriditemImg;
    this.baseMediaGriditemImgLayout = baseMediaGriditemImgLayout;
    this.baseMediaGriditemImgMark = baseMediaGriditemImgMark;
    this.baseMediaGriditemProg = baseMediaGriditemProg;
  }

  @Override
  @NonNull
  public QBU_SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMediaSquareGridIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMediaSquareGridIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view explicitly keeps the parent-derived layout
    // params while attachToParent decides attachment. With a null parent, attachToParent must be
    // false or addView throws.
    View root = inflater.inflate(R.layout.base_media_square_grid_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMediaSquareGridIconBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.base_media_griditem_checkbox;
      // Each step assigns id before its lookup, so a break leaves id naming exactly the view that
      // was not found. For example, if both the main image and the progress bar are absent, the
      // block stops at the main image and reports that id.
      ImageView baseMediaGriditemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (baseMediaGriditemCheckbox == null) {
        break missingId;
      }

      id = R.id.base_media_griditem_img;
      ImageView baseMediaGriditemImg = ViewBindings.findChildViewById(rootView, id);
      if (baseMediaGriditemImg == null) {
        break missingId;
      }

      id = R.id.base_media_griditem_imgLayout;
      LinearLayout baseMediaGriditemImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseMediaGriditemImgLayout == null) {
        break missingId;
      }

      id = R.id.base_media_griditem_imgMark;
      ImageView baseMediaGriditemImgMark = ViewBindings.findChildViewById(rootView, id);
      if (baseMediaGriditemImgMark == null) {
        break missingId;
      }

      id = R.id.base_media_griditem_prog;
      ProgressBar baseMediaGriditemProg = ViewBindings.findChildViewById(rootView, id);
      if (baseMediaGriditemProg == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded; the root cast throws
      // ClassCastException if the view is not a QBU_SquareRelativeLayout.
      return new BaseMediaSquareGridIconBinding((QBU_SquareRelativeLayout) rootView,
          baseMediaGriditemCheckbox, baseMediaGriditemImg, baseMediaGriditemImgLayout,
          baseMediaGriditemImgMark, baseMediaGriditemProg);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
