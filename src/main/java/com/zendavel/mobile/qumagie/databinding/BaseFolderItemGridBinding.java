/*
 * Holds typed references to the views of a folder grid item layout, built either by inflating that
 * layout or by wrapping an already inflated root. Both inflate overloads end in bind, which looks
 * up each required child by id and stops at the first one absent, throwing NullPointerException
 * with that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_RectangleConstraintLayout;

public final class BaseFolderItemGridBinding implements ViewBinding {
  /**
   * bind casts the given root to this type, so passing a view of another class throws
   * ClassCastException.
   */
  @NonNull
  private final QBU_RectangleConstraintLayout rootView;

  @NonNull
  public final Barrier barrierIcon;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivCoverImage;

  @NonNull
  public final AppCompatImageView ivFolder;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final MaterialCardView mcFileGrid;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private BaseFolderItemGridBinding(@NonNull QBU_RectangleConstraintLayout rootView,
      @NonNull Barrier barrierIcon, @NonNull AppCompatImageView ivCheck,
      @NonNull AppCompatImageView ivCoverImage, @NonNull AppCompatImageView ivFolder,
      @NonNull AppCompatImageView ivInfo, @NonNull MaterialCardView mcFileGrid,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrierIcon = barrierIcon;
    this.ivCheck = ivCheck;
    this.ivCoverImage = ivCoverImage;
    this.ivFolder = ivFolder;
    this.ivInfo = ivInfo;
    this.mcFileGrid = mcFileGrid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QBU_RectangleConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFolderItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from a parent are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFolderItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root itself. A null parent with
    // attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.base_folder_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFolderItemGridBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was just tried.
    missingId: {
      id = R.id.barrierIcon;
      Barrier barrierIcon = ViewBindings.findChildViewById(rootView, id);
      if (barrierIcon == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_cover_image;
      AppCompatImageView ivCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverImage == null) {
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

      id = R.id.mc_file_grid;
      MaterialCardView mcFileGrid = ViewBindings.findChildViewById(rootView, id);
      if (mcFileGrid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BaseFolderItemGridBinding((QBU_RectangleConstraintLayout) rootView, barrierIcon,
          ivCheck, ivCoverImage, ivFolder, ivInfo, mcFileGrid, tvTitle);
    }
    // Because the lookups run in a fixed order, the message names only the first missing view,
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
