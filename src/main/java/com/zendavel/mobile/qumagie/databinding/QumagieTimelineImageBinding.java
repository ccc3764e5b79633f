/*
 * Binds the timeline image layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to the parent only when asked, and hands the root to bind. bind looks up each
 * required child and builds the holder. The root also serves as the container field, so getRoot()
 * and ivContainer are the same ConstraintLayout. If a lookup returns null, bind throws an
 * exception naming the resource of the id it was searching for.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieTimelineImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root view: bind assigns it by casting the root, not by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout ivContainer;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView qumagieThumbnailTime;

  private QumagieTimelineImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivContainer, @NonNull ImageView ivPhoto,
      @NonNull TextView qumagieThumbnailTime) {
    this.rootView = rootView;
    this.ivContainer = ivContainer;
    this.ivPhoto = ivPhoto;
    this.qumagieThumbnailTime = qumagieThumbnailTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieTimelineImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieTimelineImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters. The false flag stops the inflater
    // from attaching, and the attachToParent branch does that instead.
    View root = inflater.inflate(R.layout.qumagie_timeline_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieTimelineImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // These required views should be present in all layouts using this view binding class.
      ConstraintLayout ivContainer = (ConstraintLayout) rootView;

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.qumagie_thumbnail_time;
      TextView qumagieThumbnailTime = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThumbnailTime == null) {
        break missingId;
      }

      return new QumagieTimelineImageBinding((ConstraintLayout) rootView, ivContainer, ivPhoto,
          qumagieThumbnailTime);
    }
    // This is reached only through a break, so id holds the last id tried. For example, if the
    // photo is found but the time label is not, the message names the time label's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
