/*
 * Gives typed access to one inflated layout whose root is a LinearLayout holding an ImageView and
 * six LinearLayouts that are reached by ID. Either inflate overload builds the view tree and
 * passes its root to bind. bind resolves each child in a fixed order and returns a binding only
 * when all seven are found; otherwise it throws with the name of the first missing ID. A binding
 * only holds the view references and adds no listeners or state of its own.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BottomSheetVideoInfoActionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants at any depth, never as the root itself.
   */
  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout llActionAddToAlbum;

  @NonNull
  public final LinearLayout llActionAddToFavorite;

  @NonNull
  public final LinearLayout llActionDelete;

  @NonNull
  public final LinearLayout llActionDownload;

  @NonNull
  public final LinearLayout llActionShare;

  @NonNull
  public final LinearLayout llActionUpload;

  /**
   * Private, so every instance comes from bind with all seven child views already checked
   * non-null.
   */
  private BottomSheetVideoInfoActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFavorite, @NonNull LinearLayout llActionAddToAlbum,
      @NonNull LinearLayout llActionAddToFavorite, @NonNull LinearLayout llActionDelete,
      @NonNull LinearLayout llActionDownload, @NonNull LinearLayout llActionShare,
      @NonNull LinearLayout llActionUpload) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.llActionAddToAlbum = llActionAddToAlbum;
    this.llActionAddToFavorite = llActionAddToFavorite;
    this.llActionDelete = llActionDelete;
    this.llActionDownload = llActionDownload;
    this.llActionShare = llActionShare;
    this.llActionUpload = llActionUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVideoInfoActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's own layout_* attributes and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVideoInfoActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent; a given parent only supplies LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_video_info_action_layout, parent, false);
    // With a null parent this throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVideoInfoActionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id holding the first
    // absent view in this order, and later views are not checked.
    missingId: {
      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ll_action_add_to_album;
      LinearLayout llActionAddToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llActionAddToAlbum == null) {
        break missingId;
      }

      id = R.id.ll_action_add_to_favorite;
      LinearLayout llActionAddToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llActionAddToFavorite == null) {
        break missingId;
      }

      id = R.id.ll_action_delete;
      LinearLayout llActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (llActionDelete == null) {
        break missingId;
      }

      id = R.id.ll_action_download;
      LinearLayout llActionDownload = ViewBindings.findChildViewById(rootView, id);
      if (llActionDownload == null) {
        break missingId;
      }

      id = R.id.ll_action_share;
      LinearLayout llActionShare = ViewBindings.findChildViewById(rootView, id);
      if (llActionShare == null) {
        break missingId;
      }

      id = R.id.ll_action_upload;
      LinearLayout llActionUpload = ViewBindings.findChildViewById(rootView, id);
      if (llActionUpload == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after every child was
      // found.
      return new BottomSheetVideoInfoActionLayoutBinding((LinearLayout) rootView, ivFavorite,
          llActionAddToAlbum, llActionAddToFavorite, llActionDelete, llActionDownload,
          llActionShare, llActionUpload);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
