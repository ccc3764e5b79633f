/*
 * Wraps the menu_action_dialog layout, a ConstraintLayout root around a single RecyclerView, so
 * callers can reach the list without searching. inflate creates the tree and passes it to bind.
 * bind requires the RecyclerView to be found before it constructs the instance.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class MenuActionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child bind requires; it is non-null once construction succeeds.
   */
  @NonNull
  public final RecyclerView rvActionMenu;

  private MenuActionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvActionMenu) {
    this.rootView = rootView;
    this.rvActionMenu = rvActionMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets default layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // With a single lookup, any failure reports R.id.rv_action_menu.
    missingId: {
      id = R.id.rv_action_menu;
      RecyclerView rvActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvActionMenu == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new MenuActionDialogBinding((ConstraintLayout) rootView, rvActionMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
