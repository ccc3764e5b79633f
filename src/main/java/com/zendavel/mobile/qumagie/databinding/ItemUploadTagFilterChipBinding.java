/*
 * View-binding holder for item_upload_tag_filter_chip, whose layout is just one Material Chip.
 * inflate creates the chip, attaches it to a parent only when asked, and passes it to bind. bind
 * checks for null and casts, with no per-id child lookups.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.zendavel.mobile.qumagie.R;

public final class ItemUploadTagFilterChipBinding implements ViewBinding {
    @NonNull
    private final Chip rootView;

    private ItemUploadTagFilterChipBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUploadTagFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadTagFilterChipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the chip even when a parent is given;
        // parent only shapes its layout params.
        View root = inflater.inflate(R.layout.item_upload_tag_filter_chip, parent, false);
        if (attachToParent) {
            // Adding to parent here requires parent to be non-null whenever attachToParent is set.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadTagFilterChipBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // bind's only validation is this null check, because the chip has no required
            // children.
            throw new NullPointerException("rootView");
        }
        // Passing a view of another type throws a ClassCastException at this cast.
        return new ItemUploadTagFilterChipBinding((Chip) rootView);
    }
}
