/*
 * Binds the fragment_timelapse_video_header layout, a ConstraintLayout root with one GridView,
 * rv_video. The inflate overloads inflate the layout and defer to bind. bind returns a binding
 * only when rv_video is found, and otherwise throws a NullPointerException naming it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentTimelapseVideoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView rvVideo;

  private FragmentTimelapseVideoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView rvVideo) {
    this.rootView = rootView;
    this.rvVideo = rvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelapseVideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelapseVideoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timelapse_video_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelapseVideoHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The rv_video element must be a GridView or a subclass, or this assignment throws
      // ClassCastException before the null check runs.
      GridView rvVideo = ViewBindings.findChildViewById(rootView, R.id.rv_video);
      if (rvVideo == null) {
        id = R.id.rv_video;
        break missingId;
      }
      // A root that is not a ConstraintLayout fails this cast.
      return new FragmentTimelapseVideoHeaderBinding((ConstraintLayout) rootView, rvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
