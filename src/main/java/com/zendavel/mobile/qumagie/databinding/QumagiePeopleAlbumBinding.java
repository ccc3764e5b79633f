/*
 * Binds a layout that exposes only its root ConstraintLayout, with no child views. inflate creates
 * the layout and bind wraps it after a null check.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePeopleAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private QumagiePeopleAlbumBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePeopleAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload builds a detached view with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePeopleAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_people_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePeopleAlbumBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime, and casting null would not throw.
    // This check keeps getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new QumagiePeopleAlbumBinding((ConstraintLayout) rootView);
  }
}
