/*
 * Gives typed access to the bottom_dialog_qumagie_download_select layout: a LinearLayout root
 * holding tv_download_folder and tv_local_gallery. inflate builds the view tree and calls bind;
 * bind finds both TextViews in that order. It returns a binding holding them, or throws naming the
 * first id that is absent.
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

public final class BottomDialogQumagieDownloadSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDownloadFolder;

  @NonNull
  public final TextView tvLocalGallery;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private BottomDialogQumagieDownloadSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDownloadFolder, @NonNull TextView tvLocalGallery) {
    this.rootView = rootView;
    this.tvDownloadFolder = tvDownloadFolder;
    this.tvLocalGallery = tvLocalGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQumagieDownloadSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the root to a container or
    // dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieDownloadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is a separate step so
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_download_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieDownloadSelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if both children are absent only tv_download_folder is named in the
      // message.
      id = R.id.tv_download_folder;
      TextView tvDownloadFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFolder == null) {
        break missingId;
      }

      id = R.id.tv_local_gallery;
      TextView tvLocalGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalGallery == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast, never searched.
      return new BottomDialogQumagieDownloadSelectBinding((LinearLayout) rootView, tvDownloadFolder,
          tvLocalGallery);
    }
    // Turns the last assigned id, the one that failed, into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
