/*
 * Binds a layout whose root is a single Spinner with no children. inflate creates it and bind
 * wraps it after a null check.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoSpinnerBinding implements ViewBinding {
  @NonNull
  private final Spinner rootView;

  private QumagiePhotoSpinnerBinding(@NonNull Spinner rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Spinner getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // This builds an unattached spinner with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_photo_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoSpinnerBinding bind(@NonNull View rootView) {
    // This explicit check keeps a null from reaching the constructor, since the cast below would
    // let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than Spinner throws ClassCastException.
    return new QumagiePhotoSpinnerBinding((Spinner) rootView);
  }
}
