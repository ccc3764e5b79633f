/*
 * Gives typed access to the gallery_sub layout: a FrameLayout root and three ImageViews found
 * beneath it. Both inflate overloads build the view tree and pass it to bind, which is the only
 * place children are resolved and the only caller of the private constructor. A binding therefore
 * exists only when all three views were found, and its final fields stay tied to that one tree.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class GallerySubBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imgBkmark;

    @NonNull
    public final ImageView imgGraymark;

    @NonNull
    public final ImageView imgPhoto;

    private GallerySubBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBkmark,
            @NonNull ImageView imgGraymark, @NonNull ImageView imgPhoto) {
        this.rootView = rootView;
        this.imgBkmark = imgBkmark;
        this.imgGraymark = imgGraymark;
        this.imgPhoto = imgPhoto;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GallerySubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GallerySubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_sub, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException; the
        // overload that takes only an inflater always passes false, so it never reaches this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GallerySubBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of the labeled block and skips the return, so control reaches
        // the exception code only when some view is null.
        missingId: {
            id = R.id.img_bkmark;
            ImageView imgBkmark = ViewBindings.findChildViewById(rootView, id);
            if (imgBkmark == null) {
                break missingId;
            }

            id = R.id.img_graymark;
            ImageView imgGraymark = ViewBindings.findChildViewById(rootView, id);
            if (imgGraymark == null) {
                break missingId;
            }

            id = R.id.imgPhoto;
            ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imgPhoto == null) {
                break missingId;
            }

            // The root must be a FrameLayout; otherwise this cast throws ClassCastException even
            // though all three children were found.
            return new GallerySubBinding((FrameLayout) rootView, imgBkmark, imgGraymark, imgPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
