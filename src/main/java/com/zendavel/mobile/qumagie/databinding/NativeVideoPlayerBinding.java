/*
 * Gives typed access to the native_video_player layout: a LinearLayout root holding a FrameLayout
 * container and a ZoomableNativePlayerSurfaceView, both required. bind finds them by ID in that
 * order and throws on the first one that is missing. inflate only builds the tree and then defers
 * to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.ZoomableNativePlayerSurfaceView;

public final class NativeVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its capitalized name matches the ID R.id.CurrentVideo that bind looks up.
   */
  @NonNull
  public final ZoomableNativePlayerSurfaceView CurrentVideo;

  @NonNull
  public final FrameLayout videoViewContainer;

  private NativeVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ZoomableNativePlayerSurfaceView CurrentVideo,
      @NonNull FrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.CurrentVideo = CurrentVideo;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view under this ID must be a ZoomableNativePlayerSurfaceView or a subclass. Otherwise
      // the typed assignment throws ClassCastException instead of reporting a missing view.
      id = R.id.CurrentVideo;
      ZoomableNativePlayerSurfaceView CurrentVideo = ViewBindings.findChildViewById(rootView, id);
      if (CurrentVideo == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      return new NativeVideoPlayerBinding((LinearLayout) rootView, CurrentVideo, videoViewContainer);
    }
    // Reached only through a break, with id still holding whichever of the two IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
