/*
 * Binds the two named children of the widget_advance_search_condition_layout_two_line layout, a
 * TextView and a RelativeLayout, under a LinearLayout root. Both inflate overloads hand the
 * inflated root to bind, which checks the two ids in order and throws naming the first missing
 * one, so a returned binding never holds a null field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetAdvanceSearchConditionLayoutTwoLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView advSearchConditionFileterTypeText;

    @NonNull
    public final RelativeLayout advSearchConditionItemRegion;

    /**
     * Reachable only from bind, so both view arguments have already passed its null checks.
     */
    private WidgetAdvanceSearchConditionLayoutTwoLineBinding(@NonNull LinearLayout rootView,
                                                             @NonNull TextView advSearchConditionFileterTypeText,
                                                             @NonNull RelativeLayout advSearchConditionItemRegion) {
        this.rootView = rootView;
        this.advSearchConditionFileterTypeText = advSearchConditionFileterTypeText;
        this.advSearchConditionItemRegion = advSearchConditionItemRegion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetAdvanceSearchConditionLayoutTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAdvanceSearchConditionLayoutTwoLineBinding inflate(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only for layout params because attachToRoot is false;
        // the add happens in the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_advance_search_condition_layout_two_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAdvanceSearchConditionLayoutTwoLineBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is assigned before each lookup, so when the second lookup fails it holds
        // R.id.adv_search_condition_item_region, not the first id.
        missingId: {
            id = R.id.adv_search_condition_fileter_type_text;
            TextView advSearchConditionFileterTypeText = ViewBindings.findChildViewById(rootView, id);
            if (advSearchConditionFileterTypeText == null) {
                break missingId;
            }

            id = R.id.adv_search_condition_item_region;
            RelativeLayout advSearchConditionItemRegion = ViewBindings.findChildViewById(rootView, id);
            if (advSearchConditionItemRegion == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new WidgetAdvanceSearchConditionLayoutTwoLineBinding((LinearLayout) rootView,
                    advSearchConditionFileterTypeText, advSearchConditionItemRegion);
        }
        // Resolves the id to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
