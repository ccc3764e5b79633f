/*
 * Binds a layout whose root LinearLayout is itself the back button, so no child lookups are
 * needed. inflate builds the tree and bind wraps it, exposing the same view both as getRoot and as
 * backButton.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class HdUploadFileBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  private HdUploadFileBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdUploadFileBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdUploadFileBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hd_upload_file_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdUploadFileBackBinding bind(@NonNull View rootView) {
    // There are no children to find, so bind only checks that the root is non-null. The other
    // bindings instead fail with a missing id's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the button. A root that is not a LinearLayout fails with
    // ClassCastException here.
    LinearLayout backButton = (LinearLayout) rootView;

    return new HdUploadFileBackBinding((LinearLayout) rootView, backButton);
  }
}
