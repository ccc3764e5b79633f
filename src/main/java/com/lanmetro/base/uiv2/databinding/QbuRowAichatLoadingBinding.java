/*
 * Gives typed access to the loading row's icon and text views, made either by inflating the row
 * layout or by binding a view inflated elsewhere. Both paths end in bind, which requires both
 * children to be present and the root to be a LinearLayout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * ViewBinding for AI Chat loading indicator.
 */
public final class QbuRowAichatLoadingBinding implements ViewBinding {
    /**
     * Root of the row, exposed through getRoot as a LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLoadingIcon;

    @NonNull
    public final TextView tvLoadingText;

    private QbuRowAichatLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoadingIcon,
            @NonNull TextView tvLoadingText) {
        this.rootView = rootView;
        this.ivLoadingIcon = ivLoadingIcon;
        this.tvLoadingText = tvLoadingText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowAichatLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view comes back unattached and without LayoutParams derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowAichatLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the row root, which bind needs;
        // attaching, when asked for, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.qbu_row_aichat_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowAichatLoadingBinding bind(@NonNull View rootView) {
        int id;
        // With two lookups, the message names R.id.iv_loading_icon if the icon is missing, and
        // otherwise R.id.tv_loading_text.
        missingId: {
            id = R.id.iv_loading_icon;
            ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingIcon == null) {
                break missingId;
            }

            id = R.id.tv_loading_text;
            TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingText == null) {
                break missingId;
            }

            return new QbuRowAichatLoadingBinding((LinearLayout) rootView, ivLoadingIcon, tvLoadingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Fails fast instead of returning a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
