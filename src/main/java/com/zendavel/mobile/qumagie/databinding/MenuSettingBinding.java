/*
 * Binds the menu_setting layout, a LinearLayout root holding a single image view found under
 * iv_trash_can. inflate creates the layout and hands it to bind. bind returns a binding only when
 * that view exists and otherwise throws a NullPointerException with its resource name.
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

public final class MenuSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from iv_trash_can, the same id that MenuTrashCanBinding uses for its own layout. Each
   * binding looks the id up only under its own root.
   */
  @NonNull
  public final ImageView ivTrashCan;

  private MenuSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrashCan) {
    this.rootView = rootView;
    this.ivTrashCan = ivTrashCan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_trash_can;
      // When this view is absent, id still holds iv_trash_can, and the exit uses it for the
      // message.
      ImageView ivTrashCan = ViewBindings.findChildViewById(rootView, id);
      if (ivTrashCan == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MenuSettingBinding((LinearLayout) rootView, ivTrashCan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
