/*
 * Binds the layout qumagie_file_list_item, a ConstraintLayout with five ImageViews (category,
 * check, info, thumbnail, upload status), three TextViews (date, duration, title) and two plain
 * View areas. bind resolves all ten by id in declaration order, storing each id before its null
 * test, so the first miss leaves the labelled block with that id for the exception. The inflate
 * overloads only add inflation and optional attachment in front of bind, and any returned instance
 * has all ten fields set.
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

public final class QumagieFileListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFileCategory;

  @NonNull
  public final ImageView ivFileCheck;

  @NonNull
  public final ImageView ivFileInfo;

  @NonNull
  public final ImageView ivFileThumbnail;

  @NonNull
  public final ImageView ivFileUploadStatus;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileDuration;

  @NonNull
  public final TextView tvFileTitle;

  @NonNull
  public final View vFileCheckboxBg;

  @NonNull
  public final View vFileInfoArea;

  /**
   * Private, so instances come only from bind after every lookup succeeded; argument order must
   * match the order bind passes the found views.
   */
  private QumagieFileListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFileCategory, @NonNull ImageView ivFileCheck,
      @NonNull ImageView ivFileInfo, @NonNull ImageView ivFileThumbnail,
      @NonNull ImageView ivFileUploadStatus, @NonNull TextView tvFileDate,
      @NonNull TextView tvFileDuration, @NonNull TextView tvFileTitle, @NonNull View vFileCheckboxBg,
      @NonNull View vFileInfoArea) {
    this.rootView = rootView;
    this.ivFileCategory = ivFileCategory;
    this.ivFileCheck = ivFileCheck;
    this.ivFileInfo = ivFileInfo;
    this.ivFileThumbnail = ivFileThumbnail;
    this.ivFileUploadStatus = ivFileUploadStatus;
    this.tvFileDate = tvFileDate;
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
  public static QumagieFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_file_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true; the root was inflated unattached,
    // so it is added exactly once here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFileListItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A miss in any of the ten lookups exits this block; e.g. a layout lacking only tv_file_date
    // passes the first five checks and fails at the sixth, reporting tv_file_date.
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

      id = R.id.iv_file_info;
      ImageView ivFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivFileInfo == null) {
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

      id = R.id.tv_file_date;
      // A view found under this id but not a TextView would throw ClassCastException on assignment
      // rather than reach the null check.
      TextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDate == null) {
        break missingId;
      }

      id = R.id.tv_file_duration;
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
      // Typed as plain View, so any view class with this id is accepted and only absence fails.
      View vFileCheckboxBg = ViewBindings.findChildViewById(rootView, id);
      if (vFileCheckboxBg == null) {
        break missingId;
      }

      id = R.id.v_file_info_area;
      View vFileInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (vFileInfoArea == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws.
      return new QumagieFileListItemBinding((ConstraintLayout) rootView, ivFileCategory, ivFileCheck,
          ivFileInfo, ivFileThumbnail, ivFileUploadStatus, tvFileDate, tvFileDuration, tvFileTitle,
          vFileCheckboxBg, vFileInfoArea);
    }
    // id still holds the last id tried, which is the missing one; getResourceName gives its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
