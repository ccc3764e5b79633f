/*
 * View-binding holder for item_upload_ai_tag_chip, a layout made of a single Material Chip.
 * inflate builds it and can attach it to a parent, and bind only null-checks and casts the view,
 * since there are no children to find.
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

public final class ItemUploadAiTagChipBinding implements ViewBinding {
    @NonNull
    private final Chip rootView;

    private ItemUploadAiTagChipBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUploadAiTagChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadAiTagChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so parent provides layout params while attaching stays under the
        // caller's control.
        View root = inflater.inflate(R.layout.item_upload_ai_tag_chip, parent, false);
        if (attachToParent) {
            // Uses parent directly, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadAiTagChipBinding bind(@NonNull View rootView) {
        // Rejects a null view before the cast below, because there is nothing else to validate.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A view that is not a Chip makes this cast throw a ClassCastException.
        return new ItemUploadAiTagChipBinding((Chip) rootView);
    }
}
