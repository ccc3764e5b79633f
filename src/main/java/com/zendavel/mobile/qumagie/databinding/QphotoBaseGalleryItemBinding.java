/*
 * Inflates qphoto_base_gallery_item and binds seven ImageViews under a RelativeLayout root. Each
 * inflate overload ends in bind, which looks up the seven IDs one by one inside a labelled block
 * and builds the binding only if every lookup returns a view. The first failed lookup exits the
 * block, and a NullPointerException names that ID. getRoot returns the root passed to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QphotoBaseGalleryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView galleryImg;

  @NonNull
  public final ImageView gallerySelect;

  @NonNull
  public final ImageView gallerySelectBg;

  @NonNull
  public final ImageView indicatorCoverPhoto;

  @NonNull
  public final ImageView selectEffect;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * Private, so bind is the only caller, and it passes only non-null views.
   */
  private QphotoBaseGalleryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView galleryImg, @NonNull ImageView gallerySelect,
      @NonNull ImageView gallerySelectBg, @NonNull ImageView indicatorCoverPhoto,
      @NonNull ImageView selectEffect, @NonNull ImageView videoPlayIcon) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.galleryImg = galleryImg;
    this.gallerySelect = gallerySelect;
    this.gallerySelectBg = gallerySelectBg;
    this.indicatorCoverPhoto = indicatorCoverPhoto;
    this.selectEffect = selectEffect;
    this.videoPlayIcon = videoPlayIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QphotoBaseGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater. attachToParent true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.qphoto_base_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QphotoBaseGalleryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it. id keeps
    // the ID being tried at the moment of the jump.
    missingId: {
      id = R.id.delete_icon;
      // All seven fields are ImageView. A view with this ID of a class outside ImageView's
      // hierarchy throws ClassCastException on assignment.
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.gallery_img;
      ImageView galleryImg = ViewBindings.findChildViewById(rootView, id);
      if (galleryImg == null) {
        break missingId;
      }

      id = R.id.gallery_select;
      ImageView gallerySelect = ViewBindings.findChildViewById(rootView, id);
      if (gallerySelect == null) {
        break missingId;
      }

      id = R.id.gallery_select_bg;
      ImageView gallerySelectBg = ViewBindings.findChildViewById(rootView, id);
      if (gallerySelectBg == null) {
        break missingId;
      }

      id = R.id.indicator_cover_photo;
      ImageView indicatorCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCoverPhoto == null) {
        break missingId;
      }

      id = R.id.select_effect;
      ImageView selectEffect = ViewBindings.findChildViewById(rootView, id);
      if (selectEffect == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the root to be a
      // RelativeLayout.
      return new QphotoBaseGalleryItemBinding((RelativeLayout) rootView, deleteIcon, galleryImg,
          gallerySelect, gallerySelectBg, indicatorCoverPhoto, selectEffect, videoPlayIcon);
    }
    // With seven lookups, the reported ID depends on their order. If the first six succeed and
    // video_play_icon is absent, id ends at R.id.video_play_icon. If gallery_img and select_effect
    // are both absent, only gallery_img is named, because the block exits at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
