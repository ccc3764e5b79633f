/*
 * Binds the bottom_dialog_qumagie_upload_select layout: a LinearLayout root with three text views,
 * exposed as final fields after inflate or bind. bind checks tv_upload_photo, tv_upload_sd_card
 * and upload_download_folder in that order and throws NullPointerException naming the first one
 * missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for the bottom_dialog_qumagie_upload_select layout.
 *
 */
public final class BottomDialogQumagieUploadSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUploadPhoto;

  @NonNull
  public final TextView tvUploadSdCard;

  @NonNull
  public final TextView uploadDownloadFolder;

  private BottomDialogQumagieUploadSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUploadPhoto, @NonNull TextView tvUploadSdCard,
      @NonNull TextView uploadDownloadFolder) {
    this.rootView = rootView;
    this.tvUploadPhoto = tvUploadPhoto;
    this.tvUploadSdCard = tvUploadSdCard;
    this.uploadDownloadFolder = uploadDownloadFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static BottomDialogQumagieUploadSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieUploadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the root is returned while the parent still supplies layout
    // params; the addView below attaches it on request. A null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_upload_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieUploadSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw, with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.tv_upload_photo;
      TextView tvUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPhoto == null) {
        break missingId;
      }

      id = R.id.tv_upload_sd_card;
      TextView tvUploadSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSdCard == null) {
        break missingId;
      }

      id = R.id.upload_download_folder;
      TextView uploadDownloadFolder = ViewBindings.findChildViewById(rootView, id);
      if (uploadDownloadFolder == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a LinearLayout.
      return new BottomDialogQumagieUploadSelectBinding((LinearLayout) rootView, tvUploadPhoto,
          tvUploadSdCard, uploadDownloadFolder);
    }
    // Looks up the resource name of the failing id so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
