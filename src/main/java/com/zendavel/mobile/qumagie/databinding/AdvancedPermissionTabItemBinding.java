/*
 * Binds the advanced_permission_tab_item layout, a ConstraintLayout with a single title TextView,
 * to a typed field. inflate creates the item and passes it to bind. bind looks up
 * tv_advanced_permission_title beneath the root and either builds the binding or throws a
 * NullPointerException naming that id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class AdvancedPermissionTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAdvancedPermissionTitle;

  private AdvancedPermissionTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAdvancedPermissionTitle) {
    this.rootView = rootView;
    this.tvAdvancedPermissionTitle = tvAdvancedPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedPermissionTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedPermissionTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the item itself rather than the parent. A parent
    // is then required only when attachToParent is true.
    View root = inflater.inflate(R.layout.advanced_permission_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedPermissionTabItemBinding bind(@NonNull View rootView) {
    // id is assigned before the lookup so that, after the break, it names the view that could not
    // be found.
    int id;
    // The labelled block ends early when the title is missing, skipping the return and falling
    // through to the throw below.
    missingId: {
      id = R.id.tv_advanced_permission_title;
      TextView tvAdvancedPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedPermissionTitle == null) {
        break missingId;
      }

      // Reached only when the title exists. The root must be a ConstraintLayout for this cast to
      // succeed.
      return new AdvancedPermissionTabItemBinding((ConstraintLayout) rootView,
          tvAdvancedPermissionTitle);
    }
    // Converts the integer id to a package:id/name string, so the message reads
    // tv_advanced_permission_title instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
