/*
 * Binds the menu_trash_can layout: a LinearLayout root with one image view under iv_trash_can.
 * Both inflate overloads route through bind. bind requires that view and throws a
 * NullPointerException naming the id if it is absent; otherwise it keeps the root and the image
 * view together.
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

public final class MenuTrashCanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrashCan;

  private MenuTrashCanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrashCan) {
    this.rootView = rootView;
    this.ivTrashCan = ivTrashCan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTrashCanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTrashCanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent.
    // The addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.menu_trash_can, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTrashCanBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so any break here reports iv_trash_can.
    missingId: {
      id = R.id.iv_trash_can;
      ImageView ivTrashCan = ViewBindings.findChildViewById(rootView, id);
      if (ivTrashCan == null) {
        break missingId;
      }

      return new MenuTrashCanBinding((LinearLayout) rootView, ivTrashCan);
    }
    // The message joins a fixed prefix with the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
