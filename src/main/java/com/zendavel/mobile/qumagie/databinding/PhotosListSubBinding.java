/*
 * Inflates or wraps the photos_list_sub layout, whose root is a RelativeLayout, and exposes
 * fourteen of its descendant views as public final fields. Callers get an instance from either
 * inflate overload or from bind on a view they already have. bind resolves the fourteen IDs one at
 * a time in the same order as the fields and stops at the first one missing. The root is returned
 * through getRoot.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class PhotosListSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout colorRatingLayout;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView imgPhotoInfo;

  @NonNull
  public final RelativeLayout imgPhotolayout;

  @NonNull
  public final RelativeLayout imgPlayLayout;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView txtColorlabel;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtFileSize;

  @NonNull
  public final TextView txtTitle;

  /**
   * The argument order matches both the field order and the order bind finds the views. Several
   * arguments share a type (five TextViews, three LinearLayouts, three ImageViews), so swapping
   * two of them would still compile but wire views to the wrong fields.
   */
  private PhotosListSubBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout colorRatingLayout, @NonNull ImageView imgMark,
      @NonNull ImageView imgPhoto, @NonNull ImageView imgPhotoInfo,
      @NonNull RelativeLayout imgPhotolayout, @NonNull RelativeLayout imgPlayLayout,
      @NonNull RatingBar ratingbar, @NonNull LinearLayout summaryLayout,
      @NonNull LinearLayout timeLayout, @NonNull TextView txtColorlabel, @NonNull TextView txtDate,
      @NonNull TextView txtDuration, @NonNull TextView txtFileSize, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.colorRatingLayout = colorRatingLayout;
    this.imgMark = imgMark;
    this.imgPhoto = imgPhoto;
    this.imgPhotoInfo = imgPhotoInfo;
    this.imgPhotolayout = imgPhotolayout;
    this.imgPlayLayout = imgPlayLayout;
    this.ratingbar = ratingbar;
    this.summaryLayout = summaryLayout;
    this.timeLayout = timeLayout;
    this.txtColorlabel = txtColorlabel;
    this.txtDate = txtDate;
    this.txtDuration = txtDuration;
    this.txtFileSize = txtFileSize;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosListSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotosListSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and the parent is used only for layout parameters.
    // addView below attaches it only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.photos_list_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosListSubBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is checked in turn, and the first null jumps past the constructor with id still set
    // to that ID. For example, if colorRatingLayout, imgMark and imgPhoto are found but
    // imgPhotoInfo is not, id holds R.id.imgPhotoInfo and the remaining ten views are never
    // searched.
    missingId: {
      id = R.id.colorRatingLayout;
      LinearLayout colorRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorRatingLayout == null) {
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

      id = R.id.imgPhotoInfo;
      ImageView imgPhotoInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoInfo == null) {
        break missingId;
      }

      // These IDs are camelCase and case-sensitive: imgPhotolayout with a lowercase l sits beside
      // imgPlayLayout. Renaming either in the layout XML needs the matching change here.
      id = R.id.imgPhotolayout;
      RelativeLayout imgPhotolayout = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotolayout == null) {
        break missingId;
      }

      id = R.id.imgPlayLayout;
      RelativeLayout imgPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayLayout == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.txtColorlabel;
      TextView txtColorlabel = ViewBindings.findChildViewById(rootView, id);
      if (txtColorlabel == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtFileSize;
      TextView txtFileSize = ViewBindings.findChildViewById(rootView, id);
      if (txtFileSize == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. If the layout's root is not a
      // RelativeLayout, this cast throws ClassCastException instead of the missing-ID error.
      return new PhotosListSubBinding((RelativeLayout) rootView, colorRatingLayout, imgMark,
          imgPhoto, imgPhotoInfo, imgPhotolayout, imgPlayLayout, ratingbar, summaryLayout,
          timeLayout, txtColorlabel, txtDate, txtDuration, txtFileSize, txtTitle);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message. The
    // failure is thrown as NullPointerException, so callers that catch it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
