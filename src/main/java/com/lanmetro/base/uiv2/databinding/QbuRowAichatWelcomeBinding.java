/*
 * Gives typed access to the welcome row's icon, subtitle and title views. A row is made by one of
 * the inflate overloads, which inflate the layout and pass its root to bind, or by calling bind on
 * an existing view. bind requires all three children and a LinearLayout root and throws otherwise.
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
 * ViewBinding for AI Chat welcome message row.
 */
public final class QbuRowAichatWelcomeBinding implements ViewBinding {
    /**
     * getRoot returns this; it is the root passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivWelcomeIcon;

    @NonNull
    public final TextView tvWelcomeSubtitle;

    @NonNull
    public final TextView tvWelcomeTitle;

    private QbuRowAichatWelcomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWelcomeIcon,
            @NonNull TextView tvWelcomeSubtitle, @NonNull TextView tvWelcomeTitle) {
        this.rootView = rootView;
        this.ivWelcomeIcon = ivWelcomeIcon;
        this.tvWelcomeSubtitle = tvWelcomeSubtitle;
        this.tvWelcomeTitle = tvWelcomeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowAichatWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached with no parent, so the caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowAichatWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the row itself for bind; attaching happens through
        // addView, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.qbu_row_aichat_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowAichatWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order icon, subtitle, title decides which ID is reported when several are
        // missing: with both subtitle and title absent, the message names
        // R.id.tv_welcome_subtitle.
        missingId: {
            id = R.id.iv_welcome_icon;
            ImageView ivWelcomeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWelcomeIcon == null) {
                break missingId;
            }

            id = R.id.tv_welcome_subtitle;
            TextView tvWelcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_welcome_title;
            TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeTitle == null) {
                break missingId;
            }

            return new QbuRowAichatWelcomeBinding((LinearLayout) rootView, ivWelcomeIcon,
                    tvWelcomeSubtitle, tvWelcomeTitle);
        }
        // Only reached by a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
