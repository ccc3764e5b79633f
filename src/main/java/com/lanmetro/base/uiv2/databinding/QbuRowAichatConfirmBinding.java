/*
 * Wraps an inflated confirmation row and gives callers typed references to its fifteen child
 * views, so calling code reaches them by field instead of repeated lookups. Both inflate overloads
 * inflate the layout and then pass its root to bind. bind can also be used alone on a view
 * inflated elsewhere. bind checks every child ID before any object is built, so a binding either
 * holds all fifteen views or is never created, and the root must be a LinearLayout because bind
 * casts to it.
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
 * ViewBinding for AI Chat confirmation panel.
 */
public final class QbuRowAichatConfirmBinding implements ViewBinding {
    /**
     * The row's top-level view, exposed through getRoot with its concrete LinearLayout type; it is
     * the view passed to bind itself, not one found by ID.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Child references are public and final: each is set once in the constructor and points at a
     * view under rootView for the binding's whole life.
     */
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnNavigation;

    @NonNull
    public final ImageView ivExtraInfoIcon;

    @NonNull
    public final ImageView ivStatusIcon;

    /**
     * The three LinearLayout fields are containers inside the row; they are bound like the other
     * children so callers can reach each container as a whole.
     */
    @NonNull
    public final LinearLayout layoutConfirmCancel;

    @NonNull
    public final LinearLayout layoutExtraInfo;

    @NonNull
    public final LinearLayout layoutSecondaryInfo;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvExtraInfo;

    @NonNull
    public final TextView tvExtraInfoBold;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvPreviewFiles;

    @NonNull
    public final TextView tvSecondaryInfo;

    @NonNull
    public final TextView tvSecondaryInfoBold;

    /**
     * Private so that instances come only from bind, which has already checked that each argument
     * is non-null; the parameter order must match the argument order in the call at the end of
     * bind.
     */
    private QbuRowAichatConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
            @NonNull TextView btnNavigation, @NonNull ImageView ivExtraInfoIcon,
            @NonNull ImageView ivStatusIcon, @NonNull LinearLayout layoutConfirmCancel,
            @NonNull LinearLayout layoutExtraInfo, @NonNull LinearLayout layoutSecondaryInfo,
            @NonNull TextView tvContent, @NonNull TextView tvExtraInfo,
            @NonNull TextView tvExtraInfoBold, @NonNull TextView tvNote,
            @NonNull TextView tvPreviewFiles, @NonNull TextView tvSecondaryInfo,
            @NonNull TextView tvSecondaryInfoBold) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnNavigation = btnNavigation;
        this.ivExtraInfoIcon = ivExtraInfoIcon;
        this.ivStatusIcon = ivStatusIcon;
        this.layoutConfirmCancel = layoutConfirmCancel;
        this.layoutExtraInfo = layoutExtraInfo;
        this.layoutSecondaryInfo = layoutSecondaryInfo;
        this.tvContent = tvContent;
        this.tvExtraInfo = tvExtraInfo;
        this.tvExtraInfoBold = tvExtraInfoBold;
        this.tvNote = tvNote;
        this.tvPreviewFiles = tvPreviewFiles;
        this.tvSecondaryInfo = tvSecondaryInfo;
        this.tvSecondaryInfoBold = tvSecondaryInfoBold;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowAichatConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater builds no LayoutParams from the root's layout attributes,
        // and the caller must add the returned view to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowAichatConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given: the parent only supplies
        // LayoutParams, and attaching is left to addView below so that bind receives the inflated
        // row root rather than the parent.
        View root = inflater.inflate(R.layout.qbu_row_aichat_confirm, parent, false);
        // Passing attachToParent as true needs a non-null parent, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowAichatConfirmBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after any break, it still holds the ID
        // whose lookup failed.
        int id;
        // Each lookup below sets id first and breaks out of this block on null, so the first
        // missing view in this order is the one reported; e.g. if btn_cancel and btn_confirm are
        // found but btn_navigation is not, the block exits with id equal to R.id.btn_navigation.
        missingId: {
            id = R.id.btn_cancel;
            // The typed local relies on the layout giving this ID a TextView; a different widget
            // type would fail with ClassCastException at this assignment.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_navigation;
            TextView btnNavigation = ViewBindings.findChildViewById(rootView, id);
            if (btnNavigation == null) {
                break missingId;
            }

            id = R.id.iv_extra_info_icon;
            ImageView ivExtraInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivExtraInfoIcon == null) {
                break missingId;
            }

            id = R.id.iv_status_icon;
            ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusIcon == null) {
                break missingId;
            }

            id = R.id.layout_confirm_cancel;
            LinearLayout layoutConfirmCancel = ViewBindings.findChildViewById(rootView, id);
            if (layoutConfirmCancel == null) {
                break missingId;
            }

            id = R.id.layout_extra_info;
            LinearLayout layoutExtraInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtraInfo == null) {
                break missingId;
            }

            id = R.id.layout_secondary_info;
            LinearLayout layoutSecondaryInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecondaryInfo == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_extra_info;
            TextView tvExtraInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraInfo == null) {
                break missingId;
            }

            id = R.id.tv_extra_info_bold;
            TextView tvExtraInfoBold = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraInfoBold == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_preview_files;
            TextView tvPreviewFiles = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewFiles == null) {
                break missingId;
            }

            id = R.id.tv_secondary_info;
            TextView tvSecondaryInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryInfo == null) {
                break missingId;
            }

            id = R.id.tv_secondary_info_bold;
            TextView tvSecondaryInfoBold = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryInfoBold == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the cast assumes the layout's root
            // element is a LinearLayout.
            return new QbuRowAichatConfirmBinding((LinearLayout) rootView, btnCancel, btnConfirm,
                    btnNavigation, ivExtraInfoIcon, ivStatusIcon, layoutConfirmCancel,
                    layoutExtraInfo, layoutSecondaryInfo, tvContent, tvExtraInfo,
                    tvExtraInfoBold, tvNote, tvPreviewFiles, tvSecondaryInfo,
                    tvSecondaryInfoBold);
        }
        // Runs only after a break; getResourceName turns the numeric ID into its
        // package:type/entry name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails fast, so no binding with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
