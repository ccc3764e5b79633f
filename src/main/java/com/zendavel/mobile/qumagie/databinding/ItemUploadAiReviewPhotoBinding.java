/*
 * View-binding holder for item_upload_ai_review_photo. It wraps a ConstraintLayout root with a
 * thumbnail image, a status image, a duration text and a scrim view. inflate inflates the layout
 * without attaching, optionally adds it to a parent, and then relies on bind for the lookups. bind
 * checks the four children in a fixed order: status, thumbnail, duration, then scrim. A binding is
 * created only when all four exist, otherwise the method throws with the first missing view's
 * resource name.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ItemUploadAiReviewPhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivUploadAiStatus;

    @NonNull
    public final ImageView ivUploadAiThumb;

    @NonNull
    public final TextView tvUploadAiDuration;

    @NonNull
    public final View vUploadAiScrim;

    private ItemUploadAiReviewPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUploadAiStatus,
            @NonNull ImageView ivUploadAiThumb, @NonNull TextView tvUploadAiDuration, @NonNull View vUploadAiScrim) {
        this.rootView = rootView;
        this.ivUploadAiStatus = ivUploadAiStatus;
        this.ivUploadAiThumb = ivUploadAiThumb;
        this.tvUploadAiDuration = tvUploadAiDuration;
        this.vUploadAiScrim = vUploadAiScrim;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUploadAiReviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadAiReviewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent here only affects layout params, because attachToRoot is false. The
        // returned root is the photo item itself.
        View root = inflater.inflate(R.layout.item_upload_ai_review_photo, parent, false);
        if (attachToParent) {
            // Calls addView on parent, so a null parent with attachToParent true throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadAiReviewPhotoBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block while id still holds that view's id, so
        // the error path knows which one was missing.
        missingId: {
            id = R.id.iv_upload_ai_status;
            ImageView ivUploadAiStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivUploadAiStatus == null) {
                break missingId;
            }

            id = R.id.iv_upload_ai_thumb;
            ImageView ivUploadAiThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivUploadAiThumb == null) {
                break missingId;
            }

            id = R.id.tv_upload_ai_duration;
            TextView tvUploadAiDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadAiDuration == null) {
                break missingId;
            }

            id = R.id.v_upload_ai_scrim;
            // The scrim is looked up as a plain View, so any widget type with this id satisfies
            // the lookup.
            View vUploadAiScrim = ViewBindings.findChildViewById(rootView, id);
            if (vUploadAiScrim == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a ConstraintLayout; otherwise
            // this throws a ClassCastException.
            return new ItemUploadAiReviewPhotoBinding((ConstraintLayout) rootView, ivUploadAiStatus, ivUploadAiThumb,
                    tvUploadAiDuration, vUploadAiScrim);
        }
        // Turns the numeric id into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // This path runs only after a break, so reaching it means at least one required view was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
