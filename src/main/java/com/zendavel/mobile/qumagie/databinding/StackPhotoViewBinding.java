/*
 * Binds the stacked photo view layout, rooted at a ConstraintLayout, to typed references for its
 * select icon, stack image and cover photo label. The inflate overloads inflate the layout and
 * pass the root to bind, which looks up the three children in order and throws on the first one
 * that is absent.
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

public final class StackPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this field instead
   * of looking up a child.
   */
  @NonNull
  public final ConstraintLayout constrainLayout;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView stackImage;

  @NonNull
  public final TextView tvCoverPhoto;

  private StackPhotoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainLayout, @NonNull ImageView selectIcon,
      @NonNull ImageView stackImage, @NonNull TextView tvCoverPhoto) {
    this.rootView = rootView;
    this.constrainLayout = constrainLayout;
    this.selectIcon = selectIcon;
    this.stackImage = stackImage;
    this.tvCoverPhoto = tvCoverPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stack_photo_view, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field needs no lookup, so the root is cast before any ID is set; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing view error.
      ConstraintLayout constrainLayout = (ConstraintLayout) rootView;

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.stack_image;
      ImageView stackImage = ViewBindings.findChildViewById(rootView, id);
      if (stackImage == null) {
        break missingId;
      }

      id = R.id.tv_cover_photo;
      TextView tvCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverPhoto == null) {
        break missingId;
      }

      return new StackPhotoViewBinding((ConstraintLayout) rootView, constrainLayout, selectIcon,
          stackImage, tvCoverPhoto);
    }
    // id holds the last ID tried, e.g. tv_cover_photo when select_icon and stack_image were both
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
