/*
 * Binds the widget_grid_menu_icon layout. Both inflate overloads inflate it and pass the root to
 * bind, which looks up the single ImageView child once and stores it with the root in final
 * fields. If the child is absent, bind throws rather than return a half-filled binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_SquareRelativeLayout;

public final class WidgetGridMenuIconBinding implements ViewBinding {
  @NonNull
  private final QBU_SquareRelativeLayout rootView;

  @NonNull
  public final ImageView gridMenuItemImag;

  private WidgetGridMenuIconBinding(@NonNull QBU_SquareRelativeLayout rootView,
      @NonNull ImageView gridMenuItemImag) {
    this.rootView = rootView;
    this.gridMenuItemImag = gridMenuItemImag;
  }

  @Override
  @NonNull
  public QBU_SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGridMenuIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGridMenuIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new view itself, not the parent. The parent, when
    // given, still supplies layout parameters, and the view is attached by hand just after.
    // attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.widget_grid_menu_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGridMenuIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.grid_menu_item_imag;
      ImageView gridMenuItemImag = ViewBindings.findChildViewById(rootView, id);
      if (gridMenuItemImag == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a QBU_SquareRelativeLayout.
      return new WidgetGridMenuIconBinding((QBU_SquareRelativeLayout) rootView, gridMenuItemImag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
