/*
 * Inflates or wraps the volume control layout and exposes its icon and its SeekBar. Both inflate
 * overloads reach bind, which finds the two views under the root in order and casts the root to
 * LinearLayout, so a binding is built only when both views exist.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetVolumeCtrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView volumeImg;

  @NonNull
  public final SeekBar volumeSeekBar;

  private WidgetVolumeCtrolBinding(@NonNull LinearLayout rootView, @NonNull ImageView volumeImg,
      @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.volumeImg = volumeImg;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVolumeCtrolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVolumeCtrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the root itself while a given parent still supplies layout
    // params; attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_volume_ctrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVolumeCtrolBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.volume_img;
      ImageView volumeImg = ViewBindings.findChildViewById(rootView, id);
      if (volumeImg == null) {
        break missingId;
      }

      // The id is overwritten only after volume_img is found, so the exception names the first
      // view that is missing.
      id = R.id.volumeSeekBar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      return new WidgetVolumeCtrolBinding((LinearLayout) rootView, volumeImg, volumeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
