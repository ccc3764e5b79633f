/*
 * Wraps the menu_my_device layout, whose root must be a LinearLayout, and exposes its single image
 * view as ivMyDevice. Both inflate overloads inflate the layout and pass it to bind, which throws
 * an exception naming iv_my_device if that child is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class MenuMyDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMyDevice;

  private MenuMyDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMyDevice) {
    this.rootView = rootView;
    this.ivMyDevice = ivMyDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root that bind needs; the check below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMyDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // With one lookup the block has a single exit: either the binding is returned or id still
    // holds iv_my_device for the message.
    missingId: {
      id = R.id.iv_my_device;
      ImageView ivMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivMyDevice == null) {
        break missingId;
      }

      return new MenuMyDeviceBinding((LinearLayout) rootView, ivMyDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
