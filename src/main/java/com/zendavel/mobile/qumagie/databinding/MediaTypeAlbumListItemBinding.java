/*
 * Gives typed access to one entry of the media_type_album_list_item layout. Its root is a
 * MaterialCardView holding a constraint barrier, two ShapeableImageViews for cover images and a
 * name label. inflate creates the tree and always passes it to bind. bind finds the four children
 * by ID and builds the instance only when all of them are present.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class MediaTypeAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The barrier is bound like the other children, so removing it from the layout makes bind throw
   * even though it draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ShapeableImageView ivMediaTypeAlbumCover;

  /**
   * The cover and the default cover are both required; bind fails if either ID is absent.
   */
  @NonNull
  public final ShapeableImageView ivMediaTypeAlbumDefaultCover;

  @NonNull
  public final TextView tvMediaTypeAlbumName;

  private MediaTypeAlbumListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrier, @NonNull ShapeableImageView ivMediaTypeAlbumCover,
      @NonNull ShapeableImageView ivMediaTypeAlbumDefaultCover,
      @NonNull TextView tvMediaTypeAlbumName) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivMediaTypeAlbumCover = ivMediaTypeAlbumCover;
    this.ivMediaTypeAlbumDefaultCover = ivMediaTypeAlbumDefaultCover;
    this.tvMediaTypeAlbumName = tvMediaTypeAlbumName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaTypeAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaTypeAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must be paired with a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.media_type_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTypeAlbumListItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Lookups run barrier, cover, default cover, then name; the first null leaves its ID in id for
    // the error message.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iv_media_type_album_cover;
      ShapeableImageView ivMediaTypeAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaTypeAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_media_type_album_default_cover;
      ShapeableImageView ivMediaTypeAlbumDefaultCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaTypeAlbumDefaultCover == null) {
        break missingId;
      }

      id = R.id.tv_media_type_album_name;
      TextView tvMediaTypeAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTypeAlbumName == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException instead of the
      // missing-view message.
      return new MediaTypeAlbumListItemBinding((MaterialCardView) rootView, barrier,
          ivMediaTypeAlbumCover, ivMediaTypeAlbumDefaultCover, tvMediaTypeAlbumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
