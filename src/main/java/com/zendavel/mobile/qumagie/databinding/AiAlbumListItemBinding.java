/*
 * Binds the views of the album list item layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id. bind then either builds the
 * binding or throws with the name of the first view it could not find. The result holds a card
 * root, a preview container with two guidelines, four cover images, a default cover image and a
 * name label, and none of these fields is null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class AiAlbumListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to MaterialCardView, so a layout whose top
   * view has another type fails there with a ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clAiAlbumPreview;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ShapeableImageView ivAiAlbumCover1;

  @NonNull
  public final ShapeableImageView ivAiAlbumCover2;

  @NonNull
  public final ShapeableImageView ivAiAlbumCover3;

  @NonNull
  public final ShapeableImageView ivAiAlbumCover4;

  @NonNull
  public final ShapeableImageView ivAiAlbumDefaultCover;

  @NonNull
  public final TextView tvAiAlbumName;

  /**
   * Private, so instances come only from bind, and only after all nine children have been found.
   */
  private AiAlbumListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clAiAlbumPreview, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull ShapeableImageView ivAiAlbumCover1,
      @NonNull ShapeableImageView ivAiAlbumCover2, @NonNull ShapeableImageView ivAiAlbumCover3,
      @NonNull ShapeableImageView ivAiAlbumCover4, @NonNull ShapeableImageView ivAiAlbumDefaultCover,
      @NonNull TextView tvAiAlbumName) {
    this.rootView = rootView;
    this.clAiAlbumPreview = clAiAlbumPreview;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.ivAiAlbumCover1 = ivAiAlbumCover1;
    this.ivAiAlbumCover2 = ivAiAlbumCover2;
    this.ivAiAlbumCover3 = ivAiAlbumCover3;
    this.ivAiAlbumCover4 = ivAiAlbumCover4;
    this.ivAiAlbumDefaultCover = ivAiAlbumDefaultCover;
    this.tvAiAlbumName = tvAiAlbumName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so layout
    // attributes on the root element are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Calling addView by hand keeps the inflated view
    // itself as the value passed to bind; inflating with attach set would return the parent
    // instead.
    View root = inflater.inflate(R.layout.ai_album_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAlbumListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out past the return, so
    // the code after the block holds the id of the view that failed. For example, if cover image 3
    // is absent, id holds R.id.iv_ai_album_cover3, cover 4 and the later views are never searched,
    // and the exception names that resource.
    missingId: {
      id = R.id.cl_ai_album_preview;
      // ViewBindings.findChildViewById searches below rootView, not the root view itself.
      ConstraintLayout clAiAlbumPreview = ViewBindings.findChildViewById(rootView, id);
      if (clAiAlbumPreview == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.iv_ai_album_cover1;
      ShapeableImageView ivAiAlbumCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAlbumCover1 == null) {
        break missingId;
      }

      id = R.id.iv_ai_album_cover2;
      ShapeableImageView ivAiAlbumCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAlbumCover2 == null) {
        break missingId;
      }

      id = R.id.iv_ai_album_cover3;
      ShapeableImageView ivAiAlbumCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAlbumCover3 == null) {
        break missingId;
      }

      id = R.id.iv_ai_album_cover4;
      ShapeableImageView ivAiAlbumCover4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAlbumCover4 == null) {
        break missingId;
      }

      id = R.id.iv_ai_album_default_cover;
      ShapeableImageView ivAiAlbumDefaultCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAlbumDefaultCover == null) {
        break missingId;
      }

      id = R.id.tv_ai_album_name;
      TextView tvAiAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAlbumName == null) {
        break missingId;
      }

      return new AiAlbumListItemBinding((MaterialCardView) rootView, clAiAlbumPreview,
          guidelineHorizontal, guidelineVertical, ivAiAlbumCover1, ivAiAlbumCover2, ivAiAlbumCover3,
          ivAiAlbumCover4, ivAiAlbumDefaultCover, tvAiAlbumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
