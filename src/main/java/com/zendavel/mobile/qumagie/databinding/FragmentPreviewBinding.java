/*
 * Binds the fragment_preview layout, a RelativeLayout root with one TagableImageViewMatrix child,
 * preview_image_matrix. Both inflate overloads end in bind, and bind is also the entry point for a
 * root that was inflated elsewhere. An instance exists only once the child has been found.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.common.imagezoom.TagableImageViewMatrix;
import com.zendavel.mobile.qumagie.R;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TagableImageViewMatrix previewImageMatrix;

  private FragmentPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TagableImageViewMatrix previewImageMatrix) {
    this.rootView = rootView;
    this.previewImageMatrix = previewImageMatrix;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach turned off so that parent still supplies layout params, then adds the
    // view itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TagableImageViewMatrix previewImageMatrix = ViewBindings.findChildViewById(rootView, R.id.preview_image_matrix);
      // On a miss, id records the failing ID and the break jumps past the return to the exception.
      // The exception's message ends with the resource name that getResourceName returns.
      if (previewImageMatrix == null) {
        id = R.id.preview_image_matrix;
        break missingId;
      }
      return new FragmentPreviewBinding((RelativeLayout) rootView, previewImageMatrix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
