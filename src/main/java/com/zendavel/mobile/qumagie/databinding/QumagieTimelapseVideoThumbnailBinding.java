/*
 * Wraps the qumagie_timelapse_video_thumbnail layout, a ConstraintLayout root with seven required
 * child views. It uses the same IDs as the photo thumbnail binding except iv_photo,
 * qumagie_thumbnail_category and qumagie_thumbnail_selector, so the shared field names point to
 * views in a different layout file. inflate builds the tree, and bind checks each ID in field
 * order and builds the instance only when all seven are found.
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

public final class QumagieTimelapseVideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTimelapseVideo;

  @NonNull
  public final ImageView ivTimelapseVideoLandscpaeWith1Video;

  @NonNull
  public final View qumagieThumbnailInfoArea;

  @NonNull
  public final TextView qumagieThumbnailTime;

  @NonNull
  public final ProgressBar remakeProgress;

  @NonNull
  public final RelativeLayout rlRemakeTimelapse;

  @NonNull
  public final TextView tvRemakeProgress;

  /**
   * Two ImageView parameters sit side by side, so swapping ivTimelapseVideo and
   * ivTimelapseVideoLandscpaeWith1Video in the call from bind would compile and quietly bind the
   * wrong views.
   */
  private QumagieTimelapseVideoThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTimelapseVideo,
      @NonNull ImageView ivTimelapseVideoLandscpaeWith1Video,
      @NonNull View qumagieThumbnailInfoArea, @NonNull TextView qumagieThumbnailTime,
      @NonNull ProgressBar remakeProgress, @NonNull RelativeLayout rlRemakeTimelapse,
      @NonNull TextView tvRemakeProgress) {
    this.rootView = rootView;
    this.ivTimelapseVideo = ivTimelapseVideo;
    this.ivTimelapseVideoLandscpaeWith1Video = ivTimelapseVideoLandscpaeWith1Video;
    this.qumagieThumbnailInfoArea = qumagieThumbnailInfoArea;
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
  public static QumagieTimelapseVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieTimelapseVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the inflater returns its ConstraintLayout root rather
    // than the parent; when attachToParent is true, parent must be non-null for the addView that
    // follows.
    View root = inflater.inflate(R.layout.qumagie_timelapse_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieTimelapseVideoThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break out of this block skips the return and lands on the error path with id set to the
    // ID just tried.
    missingId: {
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

      id = R.id.qumagie_thumbnail_info_area;
      // Assigned to View rather than a widget type, so this lookup fails only when the ID is
      // absent, not when the view's class changes.
      View qumagieThumbnailInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailInfoArea == null) {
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

      return new QumagieTimelapseVideoThumbnailBinding((ConstraintLayout) rootView,
          ivTimelapseVideo, ivTimelapseVideoLandscpaeWith1Video, qumagieThumbnailInfoArea,
          qumagieThumbnailTime, remakeProgress, rlRemakeTimelapse, tvRemakeProgress);
    }
    // Example: if remake_progress is missing, the four earlier lookups succeed, id is
    // R.id.remake_progress, and the thrown message names it by a resource name ending in
    // id/remake_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
