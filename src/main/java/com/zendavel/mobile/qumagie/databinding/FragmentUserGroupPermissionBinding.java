/*
 * Binds the fragment_user_group_permission layout, rooted in a ConstraintLayout, to a RecyclerView
 * and to an included layout wrapped in its own QumagieLoadingProgressBinding. bind finds the
 * include's root by id and delegates to that class's bind before looking up the RecyclerView, so
 * the nested binding is built first. A missing id ends in a NullPointerException naming it.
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

public final class FragmentUserGroupPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, so callers reach the include's children through it
   * instead of searching the tree again.
   */
  @NonNull
  public final QumagieLoadingProgressBinding innerLoadProgress;

  @NonNull
  public final RecyclerView rvPermission;

  private FragmentUserGroupPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull QumagieLoadingProgressBinding innerLoadProgress,
      @NonNull RecyclerView rvPermission) {
    this.rootView = rootView;
    this.innerLoadProgress = innerLoadProgress;
    this.rvPermission = rvPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserGroupPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserGroupPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_group_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserGroupPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inner_load_progress;
      // Looked up as a plain View because only its id is known here; its children are resolved by
      // the nested bind call below.
      View innerLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (innerLoadProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_innerLoadProgress = QumagieLoadingProgressBinding.bind(innerLoadProgress);

      id = R.id.rv_permission;
      RecyclerView rvPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvPermission == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException even
      // when both ids were found.
      return new FragmentUserGroupPermissionBinding((ConstraintLayout) rootView,
          binding_innerLoadProgress, rvPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
