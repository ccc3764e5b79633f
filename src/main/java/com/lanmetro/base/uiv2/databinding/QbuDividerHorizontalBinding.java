/*
 * Wraps the root of the horizontal divider layout, which has no child views that need binding, so
 * the root view is the only reference the binding holds.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmetro.base.uiv2.R;

/**
 * Backing binding for qbu_divider_horizontal.xml.
 */
public final class QbuDividerHorizontalBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind needs no cast and accepts any root.
     */
    @NonNull
    private final View rootView;
    private QbuDividerHorizontalBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuDividerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuDividerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching happens below, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qbu_divider_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuDividerHorizontalBinding bind(@NonNull View rootView) {
        // bind does no child lookups; its only check is this one, throwing NullPointerException
        // with the message rootView when no view is given.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new QbuDividerHorizontalBinding(rootView);
    }
}
