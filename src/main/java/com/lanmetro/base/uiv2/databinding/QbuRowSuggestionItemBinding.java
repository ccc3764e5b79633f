/*
 * Binds the suggestion item row, a LinearLayout with an icon and a text view, to typed fields.
 * inflate creates the layout and passes its root to bind, which looks up both children and throws
 * naming the first one missing.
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
 * ViewBinding for suggestion item row.
 */
public final class QbuRowSuggestionItemBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivItemIcon;

    @NonNull
    public final TextView tvItemText;

    /**
     * Reached only from bind, once both children are known to be non-null.
     */
    private QbuRowSuggestionItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivItemIcon, @NonNull TextView tvItemText) {
        this.rootView = rootView;
        this.ivItemIcon = ivItemIcon;
        this.tvItemText = tvItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes LayoutParams; addView does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.qbu_row_suggestion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowSuggestionItemBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups: a missing icon reports R.id.iv_item_icon, and otherwise a missing text
        // reports R.id.tv_item_text.
        missingId: {
            id = R.id.iv_item_icon;
            ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivItemIcon == null) {
                break missingId;
            }

            id = R.id.tv_item_text;
            TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
            if (tvItemText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout.
            return new QbuRowSuggestionItemBinding((LinearLayout) rootView, ivItemIcon, tvItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
