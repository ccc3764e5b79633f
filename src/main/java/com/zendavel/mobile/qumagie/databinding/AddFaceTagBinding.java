/*
 * Binds the add_face_tag layout, a ConstraintLayout holding an AddFaceTagImageView, a background
 * image and a Material Slider inside a RelativeLayout. inflate creates the layout and passes its
 * root to bind. bind looks up image_view, iv_background, layout_slider and slider in that order,
 * then either builds the binding or throws naming the first missing id. The binding only stores
 * these references and adds no behaviour of its own.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.zendavel.common.imagezoom.AddFaceTagImageView;
import com.zendavel.mobile.qumagie.R;

public final class AddFaceTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the AddFaceTagImageView class from the imagezoom package. The view under image_view
   * in the layout must be that class or a subclass, or the lookup assignment throws a
   * ClassCastException.
   */
  @NonNull
  public final AddFaceTagImageView imageView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout layoutSlider;

  /**
   * Found by its own id beneath the root, not taken from layoutSlider. It is reachable directly
   * even though it may sit inside that RelativeLayout.
   */
  @NonNull
  public final Slider slider;

  private AddFaceTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddFaceTagImageView imageView, @NonNull ImageView ivBackground,
      @NonNull RelativeLayout layoutSlider, @NonNull Slider slider) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivBackground = ivBackground;
    this.layoutSlider = layoutSlider;
    this.slider = slider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFaceTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFaceTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here, so bind always sees the inflated
    // ConstraintLayout. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.add_face_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFaceTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The four lookups run in a fixed order. If layout_slider and slider were both absent, the
    // error would name layout_slider.
    missingId: {
      id = R.id.image_view;
      AddFaceTagImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_slider;
      RelativeLayout layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Reached only when all four views are non-null. The root must be a ConstraintLayout for
      // this cast.
      return new AddFaceTagBinding((ConstraintLayout) rootView, imageView, ivBackground,
          layoutSlider, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
