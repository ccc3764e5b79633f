/*
 * View-binding holder for item_language_select that pairs a LinearLayout root with a tick image
 * and a language-name text. Both inflate overloads inflate without attaching. The view is added to
 * the parent only when the caller asks, and then the root is handed to bind. bind looks up each
 * required child by id in a fixed order and throws on the first one that is missing, naming its
 * resource.
 */
package com.zendavel.mobile.qumagie.databinding;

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

import com.zendavel.mobile.qumagie.R;

public final class ItemLanguageSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTick;

    @NonNull
    public final TextView tvLanguageName;

    private ItemLanguageSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTick,
            @NonNull TextView tvLanguageName) {
        this.rootView = rootView;
        this.ivTick = ivTick;
        this.tvLanguageName = tvLanguageName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout params while the
        // returned root stays the inflated view rather than parent.
        View root = inflater.inflate(R.layout.item_language_select, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageSelectBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the missing view's id,
        // which the code after the block turns into a resource name.
        missingId: {
            id = R.id.iv_tick;
            ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
            if (ivTick == null) {
                break missingId;
            }

            id = R.id.tv_language_name;
            TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageName == null) {
                break missingId;
            }

            // Casts the root, so a layout whose root is not a LinearLayout fails here with a
            // ClassCastException.
            return new ItemLanguageSelectBinding((LinearLayout) rootView, ivTick, tvLanguageName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning a binding with null fields, because every view field is
        // declared @NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
