/*
 * Binds the fragment_remote_player layout: a RelativeLayout root with two ImageViews and a
 * TagableImageViewMatrix preview. bind finds the three children by id in declaration order. It
 * stops at the first missing one and throws with that id's resource name, so a returned instance
 * never holds a null view. Both inflate overloads create the tree and route it through bind.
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

import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.R;

public final class FragmentRemotePlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBlurBackground;

  @NonNull
  public final ImageView ivRemotePlayerDefault;

  /**
   * Typed as TagableImageViewMatrix, so the layout must declare that class under this id; a view
   * of another class fails with ClassCastException in bind.
   */
  @NonNull
  public final TagableImageViewMatrix remoteImagePreviewImage;

  private FragmentRemotePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBlurBackground, @NonNull ImageView ivRemotePlayerDefault,
      @NonNull TagableImageViewMatrix remoteImagePreviewImage) {
    this.rootView = rootView;
    this.ivBlurBackground = ivBlurBackground;
    this.ivRemotePlayerDefault = ivRemotePlayerDefault;
    this.remoteImagePreviewImage = remoteImagePreviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemotePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view stays detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemotePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remote_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemotePlayerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies which child was
    // absent.
    int id;
    missingId: {
      id = R.id.iv_blur_background;
      ImageView ivBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurBackground == null) {
        break missingId;
      }

      id = R.id.iv_remote_player_default;
      ImageView ivRemotePlayerDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivRemotePlayerDefault == null) {
        break missingId;
      }

      id = R.id.remote_image_preview_image;
      TagableImageViewMatrix remoteImagePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteImagePreviewImage == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a RelativeLayout.
      return new FragmentRemotePlayerBinding((RelativeLayout) rootView, ivBlurBackground,
          ivRemotePlayerDefault, remoteImagePreviewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
