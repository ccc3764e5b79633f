/*
 * Binds the views of the popup-window item layout to typed fields. The inflate overloads inflate
 * the layout and pass the root to bind. bind resolves each required child by resource ID and
 * throws on the first one missing. The root LinearLayout is exposed both through getRoot and as
 * qbuBaseFocusView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuBasePopupWindowItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout qbuBaseFileItemDescriptionLayout;

    @NonNull
    public final RelativeLayout qbuBaseFileItemImgLayout;

    /**
     * Refers to the same LinearLayout as rootView; bind passes the root into both slots.
     */
    @NonNull
    public final LinearLayout qbuBaseFocusView;

    /**
     * The drag icon and its fake counterpart are separate, required views; bind needs both before
     * it returns.
     */
    @NonNull
    public final ImageView qbuBaseItemDrag;

    @NonNull
    public final ImageView qbuBaseItemDragFake;

    @NonNull
    public final ImageView qbuBaseItemInfo;

    @NonNull
    public final ImageView qbuBaseItemInfoFake;

    @NonNull
    public final TextView qbuBaseItemTitle;

    /**
     * Assigns the references with no checks; bind resolves them all before calling.
     */
    private QbuBasePopupWindowItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
            @NonNull RelativeLayout qbuBaseFileItemImgLayout,
            @NonNull LinearLayout qbuBaseFocusView, @NonNull ImageView qbuBaseItemDrag,
            @NonNull ImageView qbuBaseItemDragFake, @NonNull ImageView qbuBaseItemInfo,
            @NonNull ImageView qbuBaseItemInfoFake, @NonNull TextView qbuBaseItemTitle) {
        this.rootView = rootView;
        this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
        this.qbuBaseFileItemImgLayout = qbuBaseFileItemImgLayout;
        this.qbuBaseFocusView = qbuBaseFocusView;
        this.qbuBaseItemDrag = qbuBaseItemDrag;
        this.qbuBaseItemDragFake = qbuBaseItemDragFake;
        this.qbuBaseItemInfo = qbuBaseItemInfo;
        this.qbuBaseItemInfoFake = qbuBaseItemInfoFake;
        this.qbuBaseItemTitle = qbuBaseItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is not attached and gets no layout params from a parent.
     */
    @NonNull
    public static QbuBasePopupWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates without attaching, so parent only supplies layout params, then calls addView
     * when asked. attachToParent true needs a non-null parent.
     */
    @NonNull
    public static QbuBasePopupWindowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qbu_base_popup_window_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all six child views are found; the first missing one ends in an
     * exception naming it.
     */
    @NonNull
    public static QbuBasePopupWindowItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so the error path can report which view was missing.
        int id;
        missingId: {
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

            // Cast rather than looked up, since findChildViewById searches only the root's
            // descendants. A root of another type throws ClassCastException.
            LinearLayout qbuBaseFocusView = (LinearLayout) rootView;

            id = R.id.qbu_base_item_drag;
            ImageView qbuBaseItemDrag = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemDrag == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_drag_fake;
            ImageView qbuBaseItemDragFake = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemDragFake == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_info;
            ImageView qbuBaseItemInfo = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemInfo == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_info_fake;
            ImageView qbuBaseItemInfoFake = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemInfoFake == null) {
                break missingId;
            }

            id = R.id.qbu_base_item_title;
            TextView qbuBaseItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (qbuBaseItemTitle == null) {
                break missingId;
            }

            // The root object fills both the root slot and the qbuBaseFocusView field.
            return new QbuBasePopupWindowItemBinding(qbuBaseFocusView,
                    qbuBaseFileItemDescriptionLayout, qbuBaseFileItemImgLayout,
                    qbuBaseFocusView, qbuBaseItemDrag, qbuBaseItemDragFake, qbuBaseItemInfo,
                    qbuBaseItemInfoFake, qbuBaseItemTitle);
        }
        // The ID is turned into its full "package:id/name" form, so a missing
        // qbu_base_item_info_fake gives a message naming that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
