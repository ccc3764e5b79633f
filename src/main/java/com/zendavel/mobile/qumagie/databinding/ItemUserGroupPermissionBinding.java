/*
 * View-binding holder for item_user_group_permission. It wraps a ConstraintLayout root holding an
 * icon, an arrow image, and title and value texts. Both inflate overloads inflate without
 * attaching, add the view to a parent only on request, and then call bind. bind searches for the
 * four required children by id in a set order, and the constructor runs only when every lookup
 * succeeds. Otherwise the method throws a NullPointerException naming the first missing view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ItemUserGroupPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivUserGroupPermission;

    @NonNull
    public final ImageView ivUserGroupPermissionArrow;

    @NonNull
    public final TextView tvUserGroupPermissionTitle;

    @NonNull
    public final TextView tvUserGroupPermissionValue;

    private ItemUserGroupPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivUserGroupPermission, @NonNull ImageView ivUserGroupPermissionArrow,
            @NonNull TextView tvUserGroupPermissionTitle, @NonNull TextView tvUserGroupPermissionValue) {
        this.rootView = rootView;
        this.ivUserGroupPermission = ivUserGroupPermission;
        this.ivUserGroupPermissionArrow = ivUserGroupPermissionArrow;
        this.tvUserGroupPermissionTitle = tvUserGroupPermissionTitle;
        this.tvUserGroupPermissionValue = tvUserGroupPermissionValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserGroupPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserGroupPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, parent only contributes layout params, and the returned root is
        // this item's own ConstraintLayout.
        View root = inflater.inflate(R.layout.item_user_group_permission, parent, false);
        if (attachToParent) {
            // addView is called on parent directly, so attachToParent true with a null parent
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserGroupPermissionBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every lookup one shared exit; after a break, id identifies the
        // view that was not found. For example, if the arrow image is absent, id is
        // R.id.iv_user_group_permission_arrow.
        missingId: {
            id = R.id.iv_user_group_permission;
            // findChildViewById searches the descendants of rootView, so each of these views must
            // sit inside the item's root.
            ImageView ivUserGroupPermission = ViewBindings.findChildViewById(rootView, id);
            if (ivUserGroupPermission == null) {
                break missingId;
            }

            id = R.id.iv_user_group_permission_arrow;
            ImageView ivUserGroupPermissionArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivUserGroupPermissionArrow == null) {
                break missingId;
            }

            id = R.id.tv_user_group_permission_title;
            TextView tvUserGroupPermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUserGroupPermissionTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_group_permission_value;
            TextView tvUserGroupPermissionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvUserGroupPermissionValue == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other type
            // throws a ClassCastException here.
            return new ItemUserGroupPermissionBinding((ConstraintLayout) rootView, ivUserGroupPermission,
                    ivUserGroupPermissionArrow, tvUserGroupPermissionTitle, tvUserGroupPermissionValue);
        }
        // The resource name makes the exception message identify the missing view by name instead
        // of by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means the binding never exists with a null value in one of its @NonNull
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
