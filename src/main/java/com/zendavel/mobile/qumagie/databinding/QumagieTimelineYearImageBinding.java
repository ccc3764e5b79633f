/*
 * Binds the year image layout to typed fields, with its RelativeLayout root also serving as the
 * container field. inflate builds the tree detached, attaches it only on request, and passes the
 * root to bind. bind needs a single child, the photo view, and throws with that id's name when the
 * lookup fails.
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

public final class QumagieTimelineYearImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not looked up: bind assigns the root cast to RelativeLayout, so it is always the same
   * object as getRoot().
   */
  @NonNull
  public final RelativeLayout ivContainer;

  @NonNull
  public final ImageView ivPhoto;

  private QumagieTimelineYearImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ivContainer, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.ivContainer = ivContainer;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieTimelineYearImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieTimelineYearImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added afterwards. That puts attachment
    // under the caller's flag while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.qumagie_timeline_year_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieTimelineYearImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // These required views should be present in all layouts using this view binding class.
      RelativeLayout ivContainer = (RelativeLayout) rootView;

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      return new QumagieTimelineYearImageBinding((RelativeLayout) rootView, ivContainer, ivPhoto);
    }
    // With only one lookup, the sole way to reach this point is a missing iv_photo, so the message
    // always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
