/*
 * Binds the layout qumagie_face_tag_view_holder, a ConstraintLayout with two ImageViews and a name
 * TextView, to final fields. bind resolves the three children by id in the order iv_face_tag,
 * iv_more, tv_face_name; the first miss jumps out of the labelled block and throws with that id's
 * resource name. The constructor is private, so an instance exists only once every child was
 * found.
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

public final class QumagieFaceTagViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFaceTag;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvFaceName;

  private QumagieFaceTagViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFaceTag, @NonNull ImageView ivMore, @NonNull TextView tvFaceName) {
    this.rootView = rootView;
    this.ivFaceTag = ivFaceTag;
    this.ivMore = ivMore;
    this.tvFaceName = tvFaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieFaceTagViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFaceTagViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent; parent, when
    // given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.qumagie_face_tag_view_holder, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFaceTagViewHolderBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // Each lookup stores its id first, so the error path reports the exact view that was
      // missing.
      id = R.id.iv_face_tag;
      ImageView ivFaceTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceTag == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      // Reaching this lookup means both image views were found; a null here reports tv_face_name.
      TextView tvFaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceName == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups succeed.
      return new QumagieFaceTagViewHolderBinding((ConstraintLayout) rootView, ivFaceTag, ivMore,
          tvFaceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
