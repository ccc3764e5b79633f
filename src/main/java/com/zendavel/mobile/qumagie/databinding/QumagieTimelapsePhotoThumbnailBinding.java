/*
 * Wraps the qumagie_timelapse_photo_thumbnail layout, a ConstraintLayout root with ten required
 * child views: five ImageViews, two TextViews, a plain View, a ProgressBar and a RelativeLayout.
 * inflate builds the tree and passes it to bind, which looks up each ID in field order, breaks out
 * at the first miss and otherwise hands all ten views to the private constructor. Every field is
 * final and non-null once an instance exists, and the references stay bound to that one view tree.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieTimelapsePhotoThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivTimelapseVideo;

  @NonNull
  public final ImageView ivTimelapseVideoLandscpaeWith1Video;

  @NonNull
  public final ImageView qumagieThumbnailCategory;

  /**
   * Typed only as View, so code using it gets just the View API, whatever widget class the layout
   * declares at this ID.
   */
  @NonNull
  public final View qumagieThumbnailInfoArea;

  @NonNull
  public final ImageView qumagieThumbnailSelector;

  @NonNull
  public final TextView qumagieThumbnailTime;

  @NonNull
  public final ProgressBar remakeProgress;

  @NonNull
  public final RelativeLayout rlRemakeTimelapse;

  @NonNull
  public final TextView tvRemakeProgress;

  /**
   * Private and only called from bind, after every argument has been found; the argument order
   * must match the return in bind, since several parameters share the ImageView type and a swap
   * would still compile.
   */
  private QumagieTimelapsePhotoThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivTimelapseVideo,
      @NonNull ImageView ivTimelapseVideoLandscpaeWith1Video,
      @NonNull ImageView qumagieThumbnailCategory, @NonNull View qumagieThumbnailInfoArea,
      @NonNull ImageView qumagieThumbnailSelector, @NonNull TextView qumagieThumbnailTime,
      @NonNull ProgressBar remakeProgress, @NonNull RelativeLayout rlRemakeTimelapse,
      @NonNull TextView tvRemakeProgress) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivTimelapseVideo = ivTimelapseVideo;
    this.ivTimelapseVideoLandscpaeWith1Video = ivTimelapseVideoLandscpaeWith1Video;
    this.qumagieThumbnailCategory = qumagieThumbnailCategory;
    this.qumagieThumbnailInfoArea = qumagieThumbnailInfoArea;
    this.qumagieThumbnailSelector = qumagieThumbnailSelector;
    this.qumagieThumbnailTime = qumagieThumbnailTime;
    this.remakeProgress = remakeProgress;
    this.rlRemakeTimelapse = rlRemakeTimelapse;
    this.tvRemakeProgress = tvRemakeProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieTimelapsePhotoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieTimelapsePhotoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is this layout's root, which
    // bind casts to ConstraintLayout; a true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.qumagie_timelapse_photo_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieTimelapsePhotoThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Ten lookups run inside this labeled block; id is overwritten before each one, so after a
    // break it holds the ID of the first missing view, and no view after it is searched.
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_timelapse_video;
      ImageView ivTimelapseVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelapseVideo == null) {
        break missingId;
      }

      id = R.id.iv_timelapse_video_landscpae_with_1_video;
      ImageView ivTimelapseVideoLandscpaeWith1Video = ViewBindings.findChildViewById(rootView, id);
      if (ivTimelapseVideoLandscpaeWith1Video == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_category;
      ImageView qumagieThumbnailCategory = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailCategory == null) {
        break missingId;
      }

      // Found as a plain View, so any widget type at this ID passes; the other lookups assign to
      // narrower types, so a view of a different class at their ID fails with ClassCastException
      // instead of the missing-view error.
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

      id = R.id.qumagie_thumbnail_time;
      TextView qumagieThumbnailTime = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailTime == null) {
        break missingId;
      }

      id = R.id.remake_progress;
      ProgressBar remakeProgress = ViewBindings.findChildViewById(rootView, id);
      if (remakeProgress == null) {
        break missingId;
      }

      id = R.id.rl_remake_timelapse;
      RelativeLayout rlRemakeTimelapse = ViewBindings.findChildViewById(rootView, id);
      if (rlRemakeTimelapse == null) {
        break missingId;
      }

      id = R.id.tv_remake_progress;
      TextView tvRemakeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRemakeProgress == null) {
        break missingId;
      }

      return new QumagieTimelapsePhotoThumbnailBinding((ConstraintLayout) rootView, ivPhoto,
          ivTimelapseVideo, ivTimelapseVideoLandscpaeWith1Video, qumagieThumbnailCategory,
          qumagieThumbnailInfoArea, qumagieThumbnailSelector, qumagieThumbnailTime, remakeProgress,
          rlRemakeTimelapse, tvRemakeProgress);
    }
    // Example: with the first five views present and qumagie_thumbnail_selector absent, id holds
    // R.id.qumagie_thumbnail_selector, and the message ends with id/qumagie_thumbnail_selector.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
