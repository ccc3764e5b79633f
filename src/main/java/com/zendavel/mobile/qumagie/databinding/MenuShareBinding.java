/*
 * Binds the menu_share layout, whose root is a LinearLayout, to one typed reference: its
 * iv_trash_can image. It follows the same inflate-then-bind path as the other bindings.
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

public final class MenuShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrashCan;

  private MenuShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrashCan) {
    this.rootView = rootView;
    this.ivTrashCan = ivTrashCan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.menu_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuShareBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block. The lookup is checked directly, and a root
    // that is not a LinearLayout fails at the cast below.
    ImageView ivTrashCan = ViewBindings.findChildViewById(rootView, R.id.iv_trash_can);
    if (ivTrashCan == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
                  rootView.getResources().getResourceName(com.zendavel.mobile.qumagie.R.id.iv_trash_can)));
    }

    return new MenuShareBinding((LinearLayout) rootView, ivTrashCan);
  }
}
