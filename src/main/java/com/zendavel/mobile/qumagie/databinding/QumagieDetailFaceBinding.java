/*
 * Wraps a layout whose whole content is a single ImageView and exposes it as detailFace. There are
 * no children to look up, so bind only rejects a null root and casts it. As a result, rootView and
 * detailFace always hold the same object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagieDetailFaceBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView detailFace;

  private QumagieDetailFaceBinding(@NonNull ImageView rootView, @NonNull ImageView detailFace) {
    this.rootView = rootView;
    this.detailFace = detailFace;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieDetailFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieDetailFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_detail_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieDetailFaceBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only input this method rejects
    // before the cast, and it does so with a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView. The same view is cast again below
    // for the root field.
    ImageView detailFace = (ImageView) rootView;
    return new QumagieDetailFaceBinding((ImageView) rootView, detailFace);
  }
}
