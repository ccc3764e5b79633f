/*
 * Binds layout_viewer_hud, a LinearLayout holding six ImageViews. Callers either inflate the
 * layout, which then runs bind, or call bind on a view inflated elsewhere; bind resolves all six
 * by ID and returns a holder whose fields never change, or throws if any is absent.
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

public final class LayoutViewerHudBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout; bind casts to it without checking.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final ImageView actionDownload;

  @NonNull
  public final ImageView actionFavorite;

  @NonNull
  public final ImageView actionInfo;

  @NonNull
  public final ImageView actionOcr;

  @NonNull
  public final ImageView actionUpload;

  private LayoutViewerHudBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionDelete,
      @NonNull ImageView actionDownload, @NonNull ImageView actionFavorite,
      @NonNull ImageView actionInfo, @NonNull ImageView actionOcr, @NonNull ImageView actionUpload) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionDownload = actionDownload;
    this.actionFavorite = actionFavorite;
    this.actionInfo = actionInfo;
    this.actionOcr = actionOcr;
    this.actionUpload = actionUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewerHudBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller is then responsible for adding getRoot() to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewerHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent in place of the new root, which bind needs to
    // search and cast.
    View root = inflater.inflate(R.layout.layout_viewer_hud, parent, false);
    // Needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewerHudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets a single exit path report whichever view was missing;
    // e.g. if action_ocr is absent, id is R.id.action_ocr when the break happens and action_upload
    // is never looked up.
    missingId: {
      id = R.id.action_delete;
      ImageView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_download;
      ImageView actionDownload = ViewBindings.findChildViewById(rootView, id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_favorite;
      ImageView actionFavorite = ViewBindings.findChildViewById(rootView, id);
      if (actionFavorite == null) {
        break missingId;
      }

      id = R.id.action_info;
      ImageView actionInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionInfo == null) {
        break missingId;
      }

      id = R.id.action_ocr;
      ImageView actionOcr = ViewBindings.findChildViewById(rootView, id);
      if (actionOcr == null) {
        break missingId;
      }

      id = R.id.action_upload;
      ImageView actionUpload = ViewBindings.findChildViewById(rootView, id);
      if (actionUpload == null) {
        break missingId;
      }

      return new LayoutViewerHudBinding((LinearLayout) rootView, actionDelete, actionDownload,
          actionFavorite, actionInfo, actionOcr, actionUpload);
    }
    // Resolves the ID to a name such as com.zendavel.mobile.qumagie:id/action_ocr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
