/*
 * Binds the layout qumagie_file_grid_item, a ConstraintLayout cell with thumbnail, category, check
 * and upload-status images, title and duration texts, and two plain View areas. bind resolves
 * eight required children by id in a fixed order. Each lookup overwrites id before its null test,
 * so a miss leaves the labelled block with id naming that exact child, and the exception carries
 * its resource name. Only a full match reaches the private constructor, so every public field of a
 * returned instance is non-null.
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

public final class QumagieFileGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFileCategory;

  @NonNull
  public final ImageView ivFileCheck;

  @NonNull
  public final ImageView ivFileThumbnail;

  @NonNull
  public final ImageView ivFileUploadStatus;

  @NonNull
  public final TextView tvFileDuration;

  @NonNull
  public final TextView tvFileTitle;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View vFileCheckboxBg;

  /**
   * Also a plain View; only its presence is checked, not its class.
   */
  @NonNull
  public final View vFileInfoArea;

  private QumagieFileGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFileCategory, @NonNull ImageView ivFileCheck,
      @NonNull ImageView ivFileThumbnail, @NonNull ImageView ivFileUploadStatus,
      @NonNull TextView tvFileDuration, @NonNull TextView tvFileTitle, @NonNull View vFileCheckboxBg,
      @NonNull View vFileInfoArea) {
    this.rootView = rootView;
    this.ivFileCategory = ivFileCategory;
    this.ivFileCheck = ivFileCheck;
    this.ivFileThumbnail = ivFileThumbnail;
    this.ivFileUploadStatus = ivFileUploadStatus;
    this.tvFileDuration = tvFileDuration;
    this.tvFileTitle = tvFileTitle;
    this.vFileCheckboxBg = vFileCheckboxBg;
    this.vFileInfoArea = vFileInfoArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieFileGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no layout params are built from a parent for the root until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFileGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching, if asked, follows as a
    // separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.qumagie_file_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFileGridItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Checks run in declaration order; e.g. if iv_file_check and tv_file_title are both absent,
    // only iv_file_check is reported, because the block is left at the second lookup.
    missingId: {
      id = R.id.iv_file_category;
      ImageView ivFileCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivFileCategory == null) {
        break missingId;
      }

      id = R.id.iv_file_check;
      ImageView ivFileCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFileCheck == null) {
        break missingId;
      }

      id = R.id.iv_file_thumbnail;
      ImageView ivFileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivFileThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_file_upload_status;
      ImageView ivFileUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFileUploadStatus == null) {
        break missingId;
      }

      id = R.id.tv_file_duration;
      // A view found under this id but not a TextView would throw ClassCastException on assignment
      // rather than reach the null check.
      TextView tvFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDuration == null) {
        break missingId;
      }

      id = R.id.tv_file_title;
      TextView tvFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTitle == null) {
        break missingId;
      }

      id = R.id.v_file_checkbox_bg;
      // View-typed lookups accept any view class with this id, so only absence, not widget type,
      // fails here.
      View vFileCheckboxBg = ViewBindings.findChildViewById(rootView, id);
      if (vFileCheckboxBg == null) {
        break missingId;
      }

      id = R.id.v_file_info_area;
      View vFileInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (vFileInfoArea == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws.
      return new QumagieFileGridItemBinding((ConstraintLayout) rootView, ivFileCategory, ivFileCheck,
          ivFileThumbnail, ivFileUploadStatus, tvFileDuration, tvFileTitle, vFileCheckboxBg,
          vFileInfoArea);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
