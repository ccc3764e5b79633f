/*
 * Wraps the response row: a FrameLayout root and one text view reached through a typed field. The
 * inflate overloads inflate the row layout and hand its root to bind. bind throws an exception
 * naming the ID when the text view cannot be found.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * ViewBinding for AI Chat response row.
 */
public final class QbuRowAichatResponseBinding implements ViewBinding {
    /**
     * The view given to bind; getRoot returns it as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvContent;

    private QbuRowAichatResponseBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowAichatResponseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowAichatResponseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the row root rather than the parent; addView
        // below does the attaching, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.qbu_row_aichat_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowAichatResponseBinding bind(@NonNull View rootView) {
        // Only one view is required, so the lookup and its failure path sit inline.
        int id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A ClassCastException is thrown here if the layout root is not a FrameLayout.
        return new QbuRowAichatResponseBinding((FrameLayout) rootView, tvContent);
    }
}
