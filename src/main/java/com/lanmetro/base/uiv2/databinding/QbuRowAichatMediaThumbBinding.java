/*
 * Binds the media thumbnail item, a FrameLayout with a thumbnail image, a video indicator image
 * and a duration text beneath it, to typed fields. The inflate overloads inflate the layout and
 * pass its root to bind, and bind can also wrap a view that is already inflated. All three
 * children are required, and bind casts the root to FrameLayout, so the layout's top element must
 * be one.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * ViewBinding for AI Chat media thumbnail item.
 */
public final class QbuRowAichatMediaThumbBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, and getRoot returns that type; changing the layout's root element
     * means changing this field, the constructor, getRoot and the cast in bind together.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final ImageView ivVideoIndicator;

    @NonNull
    public final TextView tvDuration;

    private QbuRowAichatMediaThumbBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumbnail,
            @NonNull ImageView ivVideoIndicator, @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.ivVideoIndicator = ivVideoIndicator;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowAichatMediaThumbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowAichatMediaThumbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is the thumbnail view itself and not the parent;
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.qbu_row_aichat_media_thumb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowAichatMediaThumbBinding bind(@NonNull View rootView) {
        int id;
        // Checks run thumbnail, video indicator, duration, and the first missing one leaves its ID
        // in id, e.g. R.id.iv_video_indicator when only the thumbnail is found.
        missingId: {
            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.iv_video_indicator;
            ImageView ivVideoIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoIndicator == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // Reached only after all three lookups returned non-null, so every field of the
            // binding is set.
            return new QbuRowAichatMediaThumbBinding((FrameLayout) rootView, ivThumbnail, ivVideoIndicator, tvDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
