/*
 * Binds the views of the suggestion bottom-sheet layout: a header, a scrolling container for
 * items, and title and description text. The inflate overloads inflate the layout and pass its
 * root to bind. bind resolves each required child by resource ID and throws on the first one
 * missing. The root LinearLayout is exposed both through getRoot and as rootSheet.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuBottomSheetAiSuggestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llHeader;

    /**
     * The LinearLayout inside the scroll view's content, where callers add item views.
     */
    @NonNull
    public final LinearLayout llItemsContainer;

    /**
     * The same object as rootView.
     */
    @NonNull
    public final LinearLayout rootSheet;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvSheetDescription;

    @NonNull
    public final TextView tvSheetTitle;

    /**
     * Stores the references unchecked; bind has already resolved every view.
     */
    private QbuBottomSheetAiSuggestionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llHeader, @NonNull LinearLayout llItemsContainer,
            @NonNull LinearLayout rootSheet, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvSheetDescription, @NonNull TextView tvSheetTitle) {
        this.rootView = rootView;
        this.llHeader = llHeader;
        this.llItemsContainer = llItemsContainer;
        this.rootSheet = rootSheet;
        this.scrollView = scrollView;
        this.tvSheetDescription = tvSheetDescription;
        this.tvSheetTitle = tvSheetTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static QbuBottomSheetAiSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so parent only supplies layout params; addView then attaches on
     * request, which needs a non-null parent.
     */
    @NonNull
    public static QbuBottomSheetAiSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qbu_bottom_sheet_ai_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only if all five child views are found.
     */
    @NonNull
    public static QbuBottomSheetAiSuggestionBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after an early break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.ll_header;
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHeader == null) {
                break missingId;
            }

            id = R.id.ll_items_container;
            LinearLayout llItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llItemsContainer == null) {
                break missingId;
            }

            // The root view itself is the sheet container
            LinearLayout rootSheet = (LinearLayout) rootView;

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_sheet_description;
            TextView tvSheetDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvSheetDescription == null) {
                break missingId;
            }

            id = R.id.tv_sheet_title;
            TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSheetTitle == null) {
                break missingId;
            }

            // rootSheet fills both the root slot and the public field of the same name.
            return new QbuBottomSheetAiSuggestionBinding(rootSheet,
                    llHeader, llItemsContainer, rootSheet, scrollView,
                    tvSheetDescription, tvSheetTitle);
        }
        // Builds the message from the full "package:id/name" form of the failed ID, so a missing
        // tv_sheet_title is named in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
