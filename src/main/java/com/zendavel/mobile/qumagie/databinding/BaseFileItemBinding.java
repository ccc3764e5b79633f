/*
 * Holds references to the eleven child views of the base_file_item layout and to its
 * ConstraintLayout root. Besides the title, subtitle, thumbnail, check, folder and info images,
 * these include the layout helpers barrierIcon and rightBorder and a selection background view.
 * inflate creates the view tree and always passes the root to bind. bind finds every child by id
 * in a fixed order and fails with the name of the first missing id, so a layout change that drops
 * or renames any of these views makes binding throw.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class BaseFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier, like the Guideline further down, is a constraint helper, yet it is still
   * required: bind fails if it is absent.
   */
  @NonNull
  public final Barrier barrierIcon;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout iconSpace;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivFolder;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class carrying v_selected_background satisfies the lookup.
   */
  @NonNull
  public final View vSelectedBackground;

  private BaseFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierIcon,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout iconSpace,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivFolder,
      @NonNull AppCompatImageView ivInfo, @NonNull ShapeableImageView ivThumbnail,
      @NonNull Guideline rightBorder, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull View vSelectedBackground) {
    this.rootView = rootView;
    this.barrierIcon = barrierIcon;
    this.clContent = clContent;
    this.iconSpace = iconSpace;
    this.ivCheck = ivCheck;
    this.ivFolder = ivFolder;
    this.ivInfo = ivInfo;
    this.ivThumbnail = ivThumbnail;
    this.rightBorder = rightBorder;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vSelectedBackground = vSelectedBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is never added to any parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the root is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.base_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFileItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first absent id aborts the rest. For example, if iv_info
    // is missing, id holds R.id.iv_info when the block is left, and iv_thumbnail and later ids are
    // never searched.
    missingId: {
      id = R.id.barrierIcon;
      // The result is assigned to the declared type, so a view with the right id but a different
      // class fails here with a ClassCastException rather than being reported as missing.
      Barrier barrierIcon = ViewBindings.findChildViewById(rootView, id);
      if (barrierIcon == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.icon_space;
      ConstraintLayout iconSpace = ViewBindings.findChildViewById(rootView, id);
      if (iconSpace == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_folder;
      AppCompatImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.iv_info;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.right_border;
      Guideline rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_selected_background;
      View vSelectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedBackground == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The root must itself be a ConstraintLayout for this cast.
      return new BaseFileItemBinding((ConstraintLayout) rootView, barrierIcon, clContent, iconSpace,
          ivCheck, ivFolder, ivInfo, ivThumbnail, rightBorder, tvSubtitle, tvTitle,
          vSelectedBackground);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
