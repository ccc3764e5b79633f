/*
 * View-binding holder for item_menu_entry. It wraps a ConstraintLayout root together with two
 * images, a RelativeLayout and two text views. The inflate overloads inflate the layout without
 * attaching it, add the view to a parent only on request, and then always go through bind. bind
 * resolves the five required children one after another by id, and the constructor runs only if
 * all five are found. If one is missing, the method throws with that view's resource name.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ItemMenuEntryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDisclosure;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvTitle;

    private ItemMenuEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDisclosure,
            @NonNull ImageView ivIcon, @NonNull RelativeLayout rlMain, @NonNull TextView tvAppVersion,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivDisclosure = ivDisclosure;
        this.ivIcon = ivIcon;
        this.rlMain = rlMain;
        this.tvAppVersion = tvAppVersion;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still gives the root layout params from
        // parent; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.item_menu_entry, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, since this line calls
            // addView on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuEntryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path with id set to the view
        // that was not found. For example, a missing tv_app_version leaves id equal to
        // R.id.tv_app_version.
        missingId: {
            id = R.id.iv_disclosure;
            // ViewBindings.findChildViewById searches below rootView, so these views must be
            // descendants of the root.
            ImageView ivDisclosure = ViewBindings.findChildViewById(rootView, id);
            if (ivDisclosure == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rl_main;
            RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // throws a ClassCastException here.
            return new ItemMenuEntryBinding((ConstraintLayout) rootView, ivDisclosure, ivIcon, rlMain, tvAppVersion,
                    tvTitle);
        }
        // getResourceName converts the numeric id into its full resource name so the exception
        // message says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
