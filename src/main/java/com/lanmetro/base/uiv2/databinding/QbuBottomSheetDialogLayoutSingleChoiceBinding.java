/*
 * Binds a single-choice bottom-sheet layout made of a header and a RecyclerView. The inflate
 * overloads inflate the layout and hand the root to bind, which resolves both children or throws
 * naming the one that is missing. The root must be a LinearLayout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuBottomSheetDialogLayoutSingleChoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the references unchecked; bind resolves them first.
     */
    private QbuBottomSheetDialogLayoutSingleChoiceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout header, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is neither attached nor given layout params by a parent.
     */
    @NonNull
    public static QbuBottomSheetDialogLayoutSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only supplies layout params, then calls addView if
     * asked; that needs a non-null parent.
     */
    @NonNull
    public static QbuBottomSheetDialogLayoutSingleChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qbu_bottom_sheet_dialog_layout_single_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the header first, then the list, and returns only when both are present.
     */
    @NonNull
    public static QbuBottomSheetDialogLayoutSingleChoiceBinding bind(
            @NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root that is not a LinearLayout throws
            // ClassCastException.
            return new QbuBottomSheetDialogLayoutSingleChoiceBinding((LinearLayout) rootView, header,
                    recyclerView);
        }
        // Names the missing view in full "package:id/name" form, for example the recycler_view ID
        // when the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
