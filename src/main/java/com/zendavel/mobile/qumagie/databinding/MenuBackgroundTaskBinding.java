/*
 * Binds the menu_background_task layout, a LinearLayout holding one ImageView. The image is
 * exposed through ivBgTask and the container through getRoot. Both inflate overloads end in bind,
 * which resolves the image by ID and throws NullPointerException naming it when it is absent.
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

public final class MenuBackgroundTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBgTask;

  /**
   * Reached only from bind, with both views already resolved.
   */
  private MenuBackgroundTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBgTask) {
    this.rootView = rootView;
    this.ivBgTask = ivBgTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBackgroundTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBackgroundTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.menu_background_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBackgroundTaskBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Only one view is required, so a failed bind always reports R.id.iv_bg_task.
    missingId: {
      id = R.id.iv_bg_task;
      ImageView ivBgTask = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTask == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MenuBackgroundTaskBinding((LinearLayout) rootView, ivBgTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
