/*
 * Wraps the qcp_v7_toolbar layout, whose top element is a QCP_ToolbarView, and exposes no child
 * fields. The inflate overloads inflate the layout, optionally attach it to a parent, and hand the
 * root to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.customerportallibrary.qid.QCP_ToolbarView;

/**
 * View binding for {@link R.layout#qcp_v7_toolbar}.
 */
public final class QcpV7ToolbarBinding implements ViewBinding {

    @NonNull
    private final QCP_ToolbarView rootView;

    private QcpV7ToolbarBinding(@NonNull QCP_ToolbarView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public QCP_ToolbarView getRoot() {
        return rootView;
    }

    @NonNull
    public static QcpV7ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QcpV7ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qcp_v7_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QcpV7ToolbarBinding bind(@NonNull View rootView) {
        // An explicit null check stands in for per-ID lookups, since this layout binds nothing but
        // its root. A null view fails with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the inflated root is not a QCP_ToolbarView.
        return new QcpV7ToolbarBinding((QCP_ToolbarView) rootView);
    }
}
