/*
 * View-binding holder for item_settings_row, whose views are inflated straight into a
 * caller-supplied parent. Because the layout is added to parent and then bound from parent, the
 * binding's root is the parent itself and not a separate inflated view. bind finds the disclosure
 * image, title and value texts by id and fails on the first one missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ItemSettingsRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivDisclosure;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    private ItemSettingsRowBinding(@NonNull View rootView, @NonNull ImageView ivDisclosure,
            @NonNull TextView tvTitle, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.ivDisclosure = ivDisclosure;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The explicit check backs the @NonNull contract, since this inflation has no meaning
        // without a container to add the rows to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated content to parent.
        inflater.inflate(R.layout.item_settings_row, parent);
        // Binds against parent, so getRoot returns the container the caller passed in.
        return bind(parent);
    }

    @NonNull
    public static ItemSettingsRowBinding bind(@NonNull View rootView) {
        int id;
        // On any failed lookup, id still names the missing view, and the code after the block
        // reports it.
        missingId: {
            id = R.id.iv_disclosure;
            ImageView ivDisclosure = ViewBindings.findChildViewById(rootView, id);
            if (ivDisclosure == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // No cast here: rootView is kept as a plain View, so any container type works.
            return new ItemSettingsRowBinding(rootView, ivDisclosure, tvTitle, tvValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
