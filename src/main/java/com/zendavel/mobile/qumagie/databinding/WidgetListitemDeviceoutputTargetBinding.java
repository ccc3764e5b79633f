/*
 * Gives typed access to the widget_listitem_deviceoutput_target layout, where a LinearLayout holds
 * an ImageButton, two ImageViews and a TextView for a device name. Both inflate overloads end in
 * bind, which resolves the four children by id in a fixed order and builds the holder only if each
 * one is present. Callers then use the public final fields and getRoot instead of searching the
 * tree again.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetListitemDeviceoutputTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonDeviceOutputPlaylistTo;

  /**
   * Two fields share the ImageView type, so the id checked in bind, not the type, decides which
   * child lands in which field.
   */
  @NonNull
  public final ImageView imageViewDeviceOutputDeviceIcon;

  @NonNull
  public final ImageView imageViewDeviceOutputSelected;

  @NonNull
  public final TextView textViewDeviceOutputDeviceName;

  private WidgetListitemDeviceoutputTargetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonDeviceOutputPlaylistTo,
      @NonNull ImageView imageViewDeviceOutputDeviceIcon,
      @NonNull ImageView imageViewDeviceOutputSelected,
      @NonNull TextView textViewDeviceOutputDeviceName) {
    this.rootView = rootView;
    this.imageButtonDeviceOutputPlaylistTo = imageButtonDeviceOutputPlaylistTo;
    this.imageViewDeviceOutputDeviceIcon = imageViewDeviceOutputDeviceIcon;
    this.imageViewDeviceOutputSelected = imageViewDeviceOutputSelected;
    this.textViewDeviceOutputDeviceName = textViewDeviceOutputDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListitemDeviceoutputTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListitemDeviceoutputTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters suited to
    // that parent; the separate addView attaches it only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_listitem_deviceoutput_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListitemDeviceoutputTargetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, and id is updated
    // before each lookup so that path reports the child that failed; when the button and icon
    // exist but imageView_DeviceOutputSelected is absent, the message names
    // imageView_DeviceOutputSelected and the name view is never looked up.
    missingId: {
      id = R.id.imageButton_DeviceOutputPlaylistTo;
      ImageButton imageButtonDeviceOutputPlaylistTo = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeviceOutputPlaylistTo == null) {
        break missingId;
      }

      id = R.id.imageView_DeviceOutputDeviceIcon;
      ImageView imageViewDeviceOutputDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeviceOutputDeviceIcon == null) {
        break missingId;
      }

      id = R.id.imageView_DeviceOutputSelected;
      ImageView imageViewDeviceOutputSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeviceOutputSelected == null) {
        break missingId;
      }

      id = R.id.textView_DeviceOutputDeviceName;
      TextView textViewDeviceOutputDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceOutputDeviceName == null) {
        break missingId;
      }

      return new WidgetListitemDeviceoutputTargetBinding((LinearLayout) rootView,
          imageButtonDeviceOutputPlaylistTo, imageViewDeviceOutputDeviceIcon,
          imageViewDeviceOutputSelected, textViewDeviceOutputDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
