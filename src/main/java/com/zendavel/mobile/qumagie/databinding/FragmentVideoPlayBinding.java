/*
 * Binds the fragment_video_play layout, rooted in a RelativeLayout, to three required children: a
 * TextureView, a SurfaceView and a FrameLayout. inflate creates the view tree and passes its root
 * to bind. bind looks the ids up in that order and builds the binding only when all three are
 * found; otherwise it throws a NullPointerException with the first missing id's resource name.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A TextureView is drawn as part of the normal view hierarchy, whereas videoSubTittleSurface is
   * a SurfaceView with its own separate surface.
   */
  @NonNull
  public final TextureView videoPlaySurface;

  @NonNull
  public final SurfaceView videoSubTittleSurface;

  @NonNull
  public final FrameLayout videoViewContainer;

  private FragmentVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextureView videoPlaySurface, @NonNull SurfaceView videoSubTittleSurface,
      @NonNull FrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.videoPlaySurface = videoPlaySurface;
    this.videoSubTittleSurface = videoSubTittleSurface;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind requires; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_play_surface;
      TextureView videoPlaySurface = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaySurface == null) {
        break missingId;
      }

      id = R.id.video_sub_tittle_surface;
      SurfaceView videoSubTittleSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSubTittleSurface == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      return new FragmentVideoPlayBinding((RelativeLayout) rootView, videoPlaySurface,
          videoSubTittleSurface, videoViewContainer);
    }
    // Reached only through break missingId, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
