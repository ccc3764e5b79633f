/*
 * Binds the suggestion row layout to fields for its icon, action text and suggestion text.
 * Inflation and binding are split: inflate creates the view tree and bind finds the three children
 * under the root, so bind also serves views inflated elsewhere. No binding is built unless all
 * three are found and the root is a LinearLayout.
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
 * ViewBinding for AI Chat suggestion row.
 */
public final class QbuRowAichatSuggestionBinding implements ViewBinding {
    /**
     * Exposed by getRoot with its LinearLayout type, so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSuggestionIcon;

    @NonNull
    public final TextView tvSuggestionAction;

    @NonNull
    public final TextView tvSuggestionText;

    /**
     * Private, so only bind creates instances, after its null checks have passed.
     */
    private QbuRowAichatSuggestionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSuggestionIcon, @NonNull TextView tvSuggestionAction,
            @NonNull TextView tvSuggestionText) {
        this.rootView = rootView;
        this.ivSuggestionIcon = ivSuggestionIcon;
        this.tvSuggestionAction = tvSuggestionAction;
        this.tvSuggestionText = tvSuggestionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowAichatSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowAichatSuggestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; addView attaches afterwards and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qbu_row_aichat_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowAichatSuggestionBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves the failed one: e.g. a found icon and a
        // missing action text give R.id.tv_suggestion_action in the message even if the last view
        // is also missing.
        missingId: {
            id = R.id.iv_suggestion_icon;
            ImageView ivSuggestionIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSuggestionIcon == null) {
                break missingId;
            }

            id = R.id.tv_suggestion_action;
            TextView tvSuggestionAction = ViewBindings.findChildViewById(rootView, id);
            if (tvSuggestionAction == null) {
                break missingId;
            }

            id = R.id.tv_suggestion_text;
            TextView tvSuggestionText = ViewBindings.findChildViewById(rootView, id);
            if (tvSuggestionText == null) {
                break missingId;
            }

            return new QbuRowAichatSuggestionBinding((LinearLayout) rootView, ivSuggestionIcon,
                    tvSuggestionAction, tvSuggestionText);
        }
        // getResourceName yields the readable package:type/entry form of the ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
