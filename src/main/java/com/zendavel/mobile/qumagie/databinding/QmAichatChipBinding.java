/*
 * Wraps the qm_aichat_chip layout, whose whole content is a single TextView returned by getRoot().
 * The inflate overloads inflate the layout, attach it on request, and pass the root to bind, which
 * only null-checks and casts it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for {@link R.layout#qm_aichat_chip}.
 */
public final class QmAichatChipBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private QmAichatChipBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static QmAichatChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QmAichatChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qm_aichat_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QmAichatChipBinding bind(@NonNull View rootView) {
        // With no child lookups there are two ways to fail: a null view, reported with the message
        // "rootView", and a root that is not a TextView, which fails the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new QmAichatChipBinding((TextView) rootView);
    }
}
