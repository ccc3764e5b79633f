/*
 * Binds the grid thumbnail layout, a ConstraintLayout root holding the photo image, title and time
 * texts, category and selector icons, two plain views and a VideoView. inflate creates the tree
 * from the layout resource and hands it to bind. bind fetches the eight children by ID in a fixed
 * order. It either builds the binding with all of them or throws an exception naming the first ID
 * not found.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoThumbnailGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView qumagieThumbnailCategory;

  /**
   * Plain View field; callers see only View methods unless they cast it.
   */
  @NonNull
  public final View qumagieThumbnailInfoArea;

  @NonNull
  public final ImageView qumagieThumbnailSelector;

  @NonNull
  public final TextView qumagieThumbnailTime;

  @NonNull
  public final TextView tvPhotoTitle;

  @NonNull
  public final View vThumbnailSelectorBg;

  @NonNull
  public final VideoView vvVideoPreview;

  /**
   * Private constructor reached only from bind after every lookup succeeded; each field is set
   * once.
   */
  private QumagiePhotoThumbnailGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull ImageView qumagieThumbnailCategory,
      @NonNull View qumagieThumbnailInfoArea, @NonNull ImageView qumagieThumbnailSelector,
      @NonNull TextView qumagieThumbnailTime, @NonNull TextView tvPhotoTitle,
      @NonNull View vThumbnailSelectorBg, @NonNull VideoView vvVideoPreview) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.qumagieThumbnailCategory = qumagieThumbnailCategory;
    this.qumagieThumbnailInfoArea = qumagieThumbnailInfoArea;
    this.qumagieThumbnailSelector = qumagieThumbnailSelector;
    this.qumagieThumbnailTime = qumagieThumbnailTime;
    this.tvPhotoTitle = tvPhotoTitle;
    this.vThumbnailSelectorBg = vThumbnailSelectorBg;
    this.vvVideoPreview = vvVideoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoThumbnailGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout parameters; with attachToParent true the root
   * is added through addView, so parent must then be non-null or the call throws
   * NullPointerException.
   */
  @NonNull
  public static QumagiePhotoThumbnailGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_photo_thumbnail_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoThumbnailGridBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block to the error path below, skipping the
    // remaining lookups.
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_category;
      ImageView qumagieThumbnailCategory = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailCategory == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_info_area;
      View qumagieThumbnailInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailInfoArea == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_selector;
      ImageView qumagieThumbnailSelector = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailSelector == null) {
        break missingId;
      }

      // If qumagie_thumbnail_time and tv_photo_title are both missing, the break here reports
      // qumagie_thumbnail_time, and tv_photo_title is never checked.
      id = R.id.qumagie_thumbnail_time;
      TextView qumagieThumbnailTime = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailTime == null) {
        break missingId;
      }

      id = R.id.tv_photo_title;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      id = R.id.v_thumbnail_selector_bg;
      View vThumbnailSelectorBg = ViewBindings.findChildViewById(rootView, id);
      if (vThumbnailSelectorBg == null) {
        break missingId;
      }

      id = R.id.vv_video_preview;
      VideoView vvVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPreview == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only now, after all eight children were found.
      return new QumagiePhotoThumbnailGridBinding((ConstraintLayout) rootView, ivPhoto,
          qumagieThumbnailCategory, qumagieThumbnailInfoArea, qumagieThumbnailSelector,
          qumagieThumbnailTime, tvPhotoTitle, vThumbnailSelectorBg, vvVideoPreview);
    }
    // Converts the integer left in id into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
