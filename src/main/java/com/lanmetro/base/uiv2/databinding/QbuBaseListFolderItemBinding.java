/*
 * Binds the views of the folder list-item layout to typed fields so callers can reach them without
 * their own lookups. Either inflate overload inflates the layout and hands the new root to bind,
 * or a caller passes an existing root straight to bind. bind looks up each required child by its
 * resource ID, in a fixed order, and fails on the first one it cannot find. The object is
 * immutable after construction, and its root is also exposed as qbuBaseFocusView.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuBaseListFolderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView dummyTextview;

    @NonNull
    public final LinearLayout primaryInfo;

    @NonNull
    public final LinearLayout qbuBaseFileItemDescriptionLayout;

    @NonNull
    public final RelativeLayout qbuBaseFileItemImgLayout;

    /**
     * Refers to the same ConstraintLayout as rootView, because bind passes the root object into
     * both constructor slots.
     */
    @NonNull
    public final ConstraintLayout qbuBaseFocusView;

    @NonNull
    public final ImageView qbuBaseItemCheck;

    @NonNull
    public final ImageView qbuBaseItemGraph;

    @NonNull
    public final ImageView qbuBaseItemInfo;

    @NonNull
    public final ImageView qbuBaseItemPlay;

    @NonNull
    public final ImageView qbuBaseItemSubIcon;

    @NonNull
    public final TextView qbuBaseItemTitle;

    @NonNull
    public final RelativeLayout relativeLayout12;

    /**
     * Stores the references exactly as given, with no checks; bind is the only caller and has
     * already resolved every view.
     */
    private QbuBaseListFolderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView dummyTextview, @NonNull LinearLayout primaryInfo,
            @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
            @NonNull RelativeLayout qbuBaseFileItemImgLayout,
            @NonNull ConstraintLayout qbuBaseFocusView, @NonNull ImageView qbuBaseItemCheck,
            @NonNull ImageView qbuBaseItemGraph, @NonNull ImageView qbuBaseItemInfo,
            @NonNull ImageView qbuBaseItemPlay, @NonNull ImageView qbuBaseItemSubIcon,
            @NonNull TextView qbuBaseItemTitle, @NonNull RelativeLayout relativeLayout12) {
        this.rootView = rootView;
        this.dummyTextview = dummyTextview;
        this.primaryInfo = primaryInfo;
        this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
        this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
        this.qbuBaseFocusView = qbuBaseFocusView;
        this.qbuBaseItemCheck = qbuBaseItemCheck;
        this.qbuBaseItemGraph = qbuBaseItemGraph;
        this.qbuBaseItemInfo = qbuBaseItemInfo;
        this.qbuBaseItemPlay = qbuBaseItemPlay;
        this.qbuBaseItemSubIcon = qbuBaseItemSubIcon;
        this.qbuBaseItemTitle = qbuBaseItemTitle;
        this.relativeLayout12 = relativeLayout12;
    }

    /**
     * Returns the same object as qbuBaseFocusView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflated root gets no layout params from a parent and is not
     * attached anywhere.
     */
    @NonNull
    public static QbuBaseListFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false so that parent only supplies layout
     * params; attaching is then a separate addView. A null parent with attachToParent true fails
     * at the addView call.
     */
    @NonNull
    public static QbuBaseListFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qbu_base_list_folder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child of rootView and returns a binding only if all eleven are
     * found; otherwise it throws, so a returned binding never holds a null view.
     */
    @NonNull
    public static QbuBaseListFolderItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when the block is left early it still holds the ID that was
        // not found.
        int id;
        // Any failed lookup breaks out of this labeled block and skips the return, reaching the
        // error path after it.
        missingId: {
            id = R.id.dummy_textview;
            TextView dummyTextview = ViewBindings.findChildViewById(rootView, id);
            if (dummyTextview == null) {
                break missingId;
            }

            id = R.id.primary_info;
            LinearLayout primaryInfo = ViewBindings.findChildViewById(rootView, id);
            if (primaryInfo == null) {
                break missingId;
            }

            id = R.id.qbu_base_file_item_description_layout;
            LinearLayout qbuBaseFileItemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseFileItemDescriptionLayout == null) {
                break missingId;
            }

            id = R.id.qbu_base_file_item_img_layout;
            RelativeLayout qbuBaseFileItemImgLayout = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseFileItemImgLayout == null) {
                break missingId;
            }

            // The root is cast instead of looked up, because findChildViewById searches only below
            // rootView and never checks the root itself. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            ConstraintLayout qbuBaseFocusView = (ConstraintLayout) rootView;

            id = R.id.qbu_base_item_check;
            ImageView qbuBaseItemCheck = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemCheck == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_graph;
            ImageView qbuBaseItemGraph = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemGraph == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_info;
            ImageView qbuBaseItemInfo = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemInfo == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_play;
            ImageView qbuBaseItemPlay = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemPlay == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_sub_icon;
            ImageView qbuBaseItemSubIcon = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemSubIcon == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_title;
            TextView qbuBaseItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemTitle == null) {
                break missingId;
            }

            id = R.id.relativeLayout12;
            RelativeLayout relativeLayout12 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout12 == null) {
                break missingId;
            }

            // qbuBaseFocusView goes in twice, once as the root and once as the public field.
            return new QbuBaseListFolderItemBinding(qbuBaseFocusView, dummyTextview,
                    primaryInfo, qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout,
                    qbuBaseFocusView, qbuBaseItemCheck, qbuBaseItemGraph,
                    qbuBaseItemInfo, qbuBaseItemPlay, qbuBaseItemSubIcon, qbuBaseItemTitle,
                    relativeLayout12);
        }
        // getResourceName turns the failed ID into its full "package:id/name" form, so a layout
        // with no qbu_base_item_play child ends in a message naming qbu_base_item_play.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
