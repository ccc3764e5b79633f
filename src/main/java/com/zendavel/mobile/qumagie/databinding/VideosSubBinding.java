/*
 * Holds direct references to the seven child views of the videos_sub layout and its RelativeLayout
 * root, so callers reach them through final fields instead of repeated lookups. Both inflate
 * overloads end in bind, and bind can also take a root that was inflated elsewhere. bind looks the
 * children up by id in a fixed order and throws on the first one absent, so any binding it returns
 * holds all seven views.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class VideosSubBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgMark;

    @NonNull
    public final ImageView imgVideo;

    @NonNull
    public final ImageView imgVideoInfo;

    @NonNull
    public final LinearLayout imgVideolayout;

    @NonNull
    public final ImageView itemCheckbox;

    @NonNull
    public final ProgressBar prog;

    @NonNull
    public final TextView txtDuration;

    /**
     * Private, so instances come only from bind, which passes in views it has already checked
     * against null.
     */
    private VideosSubBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMark,
                             @NonNull ImageView imgVideo, @NonNull ImageView imgVideoInfo,
                             @NonNull LinearLayout imgVideolayout, @NonNull ImageView itemCheckbox,
                             @NonNull ProgressBar prog, @NonNull TextView txtDuration) {
        this.rootView = rootView;
        this.imgMark = imgMark;
        this.imgVideo = imgVideo;
        this.imgVideoInfo = imgVideoInfo;
        this.imgVideolayout = imgVideolayout;
        this.itemCheckbox = itemCheckbox;
        this.prog = prog;
        this.txtDuration = txtDuration;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideosSubBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent leaves the root detached, and the inflater then has no container
        // to build its layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideosSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false even when attaching is requested, so parent only supplies layout
        // params here and the view is added by hand below; attachToParent true with a null parent
        // fails in addView.
        View root = inflater.inflate(R.layout.videos_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideosSubBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id lives outside the labeled block so that after a break it still holds the last id
        // tried, which the lines after the block report.
        missingId: {
            id = R.id.imgMark;
            ImageView imgMark = ViewBindings.findChildViewById(rootView, id);
            if (imgMark == null) {
                break missingId;
            }

            // If imgMark was found but imgVideo is absent, id is R.id.imgVideo at the break and
            // the exception names that view; the later lookups do not run.
            id = R.id.imgVideo;
            ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
            if (imgVideo == null) {
                break missingId;
            }

            id = R.id.imgVideoInfo;
            ImageView imgVideoInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgVideoInfo == null) {
                break missingId;
            }

            id = R.id.imgVideolayout;
            LinearLayout imgVideolayout = ViewBindings.findChildViewById(rootView, id);
            if (imgVideolayout == null) {
                break missingId;
            }

            id = R.id.item_checkbox;
            ImageView itemCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (itemCheckbox == null) {
                break missingId;
            }

            id = R.id.prog;
            ProgressBar prog = ViewBindings.findChildViewById(rootView, id);
            if (prog == null) {
                break missingId;
            }

            id = R.id.txtDuration;
            TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtDuration == null) {
                break missingId;
            }

            // The cast expects the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new VideosSubBinding((RelativeLayout) rootView, imgMark, imgVideo, imgVideoInfo,
                    imgVideolayout, itemCheckbox, prog, txtDuration);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
