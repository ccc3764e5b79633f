/*
 * Inflates or wraps the photo_gallery layout and keeps direct references to its ConstraintLayout
 * root and six descendant views, so callers avoid repeated lookups. Both inflate overloads end in
 * bind, which looks each child up by ID in a fixed order. It builds an instance only when every
 * lookup succeeds; otherwise it throws with the name of the first ID it could not find. The fields
 * never change after construction.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class PhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup cgUploadTagChips;

  @NonNull
  public final HorizontalScrollView hsvUploadTagChips;

  @NonNull
  public final LinearLayout layoutUploadPartialAccess;

  @NonNull
  public final FastScrollRecyclerView rvPhotoList;

  @NonNull
  public final TextView tvUploadPartialAccess;

  @NonNull
  public final TextView tvUploadSearchNoResult;

  private PhotoGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup cgUploadTagChips, @NonNull HorizontalScrollView hsvUploadTagChips,
      @NonNull LinearLayout layoutUploadPartialAccess, @NonNull FastScrollRecyclerView rvPhotoList,
      @NonNull TextView tvUploadPartialAccess, @NonNull TextView tvUploadSearchNoResult) {
    this.rootView = rootView;
    this.cgUploadTagChips = cgUploadTagChips;
    this.hsvUploadTagChips = hsvUploadTagChips;
    this.layoutUploadPartialAccess = layoutUploadPartialAccess;
    this.rvPhotoList = rvPhotoList;
    this.tvUploadPartialAccess = tvUploadPartialAccess;
    this.tvUploadSearchNoResult = tvUploadSearchNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while a non-null parent still
    // supplies layout parameters. Attachment happens on the next line only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks straight out to the error path below. id is set before each lookup,
    // so after a break it still holds the ID that was not found. For example, if
    // cg_upload_tag_chips is found but hsv_upload_tag_chips is not, the exception names
    // hsv_upload_tag_chips and the other four are never searched.
    missingId: {
      id = R.id.cg_upload_tag_chips;
      ChipGroup cgUploadTagChips = ViewBindings.findChildViewById(rootView, id);
      if (cgUploadTagChips == null) {
        break missingId;
      }

      id = R.id.hsv_upload_tag_chips;
      HorizontalScrollView hsvUploadTagChips = ViewBindings.findChildViewById(rootView, id);
      if (hsvUploadTagChips == null) {
        break missingId;
      }

      id = R.id.layout_upload_partial_access;
      LinearLayout layoutUploadPartialAccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadPartialAccess == null) {
        break missingId;
      }

      id = R.id.rv_photo_list;
      FastScrollRecyclerView rvPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoList == null) {
        break missingId;
      }

      id = R.id.tv_upload_partial_access;
      TextView tvUploadPartialAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPartialAccess == null) {
        break missingId;
      }

      id = R.id.tv_upload_search_no_result;
      TextView tvUploadSearchNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSearchNoResult == null) {
        break missingId;
      }

      return new PhotoGalleryBinding((ConstraintLayout) rootView, cgUploadTagChips,
          hsvUploadTagChips, layoutUploadPartialAccess, rvPhotoList, tvUploadPartialAccess,
          tvUploadSearchNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
