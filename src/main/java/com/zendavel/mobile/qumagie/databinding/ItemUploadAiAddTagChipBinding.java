/*
 * View-binding holder for item_upload_ai_add_tag_chip, whose whole layout is a single Material
 * Chip. It has no child lookups: inflate creates the chip, adds it to a parent only on request,
 * and bind just wraps the view.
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

public final class ItemUploadAiAddTagChipBinding implements ViewBinding {
    @NonNull
    private final Chip rootView;

    private ItemUploadAiAddTagChipBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUploadAiAddTagChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadAiAddTagChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the chip gets parent's layout params but is added only
        // below.
        View root = inflater.inflate(R.layout.item_upload_ai_add_tag_chip, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadAiAddTagChipBinding bind(@NonNull View rootView) {
        // The only check bind makes is this null test, because there are no child views to look
        // up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws a ClassCastException if the view is not a Chip.
        return new ItemUploadAiAddTagChipBinding((Chip) rootView);
    }
}
