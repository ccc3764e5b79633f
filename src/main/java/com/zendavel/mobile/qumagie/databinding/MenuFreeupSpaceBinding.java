/*
 * Binds the menu_freeup_space layout, a LinearLayout root with a single ImageView, to typed
 * fields. Both inflate overloads inflate the tree and route it through bind. bind resolves the
 * image by ID and throws NullPointerException naming it if it is absent.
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

public final class MenuFreeupSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFreeupSpace;

  /**
   * Only bind calls this, and only after the image lookup has succeeded.
   */
  private MenuFreeupSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFreeupSpace) {
    this.rootView = rootView;
    this.ivFreeupSpace = ivFreeupSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFreeupSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFreeupSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching by hand keeps its layout params; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.menu_freeup_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFreeupSpaceBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // The single lookup means any failure reports R.id.iv_freeup_space.
    missingId: {
      id = R.id.iv_freeup_space;
      ImageView ivFreeupSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeupSpace == null) {
        break missingId;
      }

      return new MenuFreeupSpaceBinding((LinearLayout) rootView, ivFreeupSpace);
    }
    // Converts the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
