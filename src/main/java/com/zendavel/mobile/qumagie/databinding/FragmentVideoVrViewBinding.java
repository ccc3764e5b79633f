/*
 * Wraps one inflated layout whose only required child is a VideoVRView, found by id. Either
 * inflate overload builds the tree, attaches it only on request, and passes it to bind. bind
 * returns the binding or throws if the child is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.vrwidget.VideoVRView;

public final class FragmentVideoVrViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoVRView videoVrView;

  private FragmentVideoVrViewBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoVRView videoVrView) {
    this.rootView = rootView;
    this.videoVrView = videoVrView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoVrViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoVrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately, so the returned view is always
    // this layout's own root.
    View root = inflater.inflate(R.layout.fragment_video_vr_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoVrViewBinding bind(@NonNull View rootView) {
    int id = R.id.video_vr_view;
    VideoVRView videoVrView = ViewBindings.findChildViewById(rootView, id);
    // With only one child there is no labeled block. The missing id is resolved to its resource
    // name inline and thrown as a NullPointerException.
    if (videoVrView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the root to be a RelativeLayout; any other type fails with
    // ClassCastException.
    return new FragmentVideoVrViewBinding((RelativeLayout) rootView, videoVrView);
  }
}
