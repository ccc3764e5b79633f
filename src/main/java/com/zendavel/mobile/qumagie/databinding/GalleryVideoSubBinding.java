/*
 * Gives typed access to the gallery_video_sub layout: a FrameLayout root and four ImageViews
 * beneath it. inflate builds the tree and forwards it to bind, which checks the four ids in a
 * fixed order and either returns a fully populated binding or throws, so no field is ever left
 * null.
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

public final class GalleryVideoSubBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imgBkmark;

    @NonNull
    public final ImageView imgGraymark;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final ImageView imgVideo;

    private GalleryVideoSubBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBkmark,
            @NonNull ImageView imgGraymark, @NonNull ImageView imgPlay, @NonNull ImageView imgVideo) {
        this.rootView = rootView;
        this.imgBkmark = imgBkmark;
        this.imgGraymark = imgGraymark;
        this.imgPlay = imgPlay;
        this.imgVideo = imgVideo;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryVideoSubBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout parameters for the root, and the root is
        // never attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryVideoSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing attachToRoot false makes the inflater return the layout's own root rather than
        // parent, so bind searches the right tree; parent, when given, still supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.gallery_video_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryVideoSubBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups stop at the first absent view: if img_graymark is missing, id still holds
        // R.id.img_graymark when the block is left, and img_play and imgVideo are never searched.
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

            id = R.id.img_play;
            ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.imgVideo;
            ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
            if (imgVideo == null) {
                break missingId;
            }

            return new GalleryVideoSubBinding((FrameLayout) rootView, imgBkmark, imgGraymark, imgPlay, imgVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined with the full resource name of the first missing
        // view; the exception type is NullPointerException whichever of the four ids failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
