/*
 * Binds the copy-link selection layout, a LinearLayout root holding one required content
 * LinearLayout. bind finds that child by id and throws a NullPointerException naming it if it is
 * absent. Otherwise it returns a binding whose two fields are fixed for its lifetime.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivitySelectCopyLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayoutCopyLinkContent;

    private ActivitySelectCopyLinkBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearLayoutCopyLinkContent) {
        this.rootView = rootView;
        this.linearLayoutCopyLinkContent = linearLayoutCopyLinkContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. Attaching is left to the attachToParent branch,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_copy_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectCopyLinkBinding bind(@NonNull View rootView) {
        // Only one child is required, so a single check and throw replaces the labeled block used
        // by larger layouts.
        int id = R.id.linearLayout_CopyLinkContent;
        LinearLayout linearLayoutCopyLinkContent = ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutCopyLinkContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Root and content are separate LinearLayouts, and the root cast throws ClassCastException
        // if the layout's root is some other type.
        return new ActivitySelectCopyLinkBinding((LinearLayout) rootView,
                linearLayoutCopyLinkContent);
    }
}
