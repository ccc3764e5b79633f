/*
 * Binds the widget_advance_search_item layout: a LinearLayout root holding two RelativeLayouts, an
 * ImageView and a TextView, exposed as final fields. Callers inflate through either inflate
 * overload or pass an existing root to bind; both paths reach bind, which checks the four ids in a
 * fixed order. A missing view stops the checks and raises an exception naming it, so no binding
 * exists with a null field.
 */
package com.zendavel.mobile.qumagie.databinding;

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

import com.zendavel.mobile.qumagie.R;

public final class WidgetAdvanceSearchItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout advSearchCurrentCondition;

    @NonNull
    public final RelativeLayout advSearchDefaultDisplay;

    @NonNull
    public final ImageView advSearchItemIcon;

    @NonNull
    public final TextView advSearchItemTittle;

    /**
     * Private; bind is the only caller and supplies four views it has already found.
     */
    private WidgetAdvanceSearchItemBinding(@NonNull LinearLayout rootView,
                                           @NonNull RelativeLayout advSearchCurrentCondition,
                                           @NonNull RelativeLayout advSearchDefaultDisplay,
                                           @NonNull ImageView advSearchItemIcon,
                                           @NonNull TextView advSearchItemTittle) {
        this.rootView = rootView;
        this.advSearchCurrentCondition = advSearchCurrentCondition;
        this.advSearchDefaultDisplay = advSearchDefaultDisplay;
        this.advSearchItemIcon = advSearchItemIcon;
        this.advSearchItemTittle = advSearchItemTittle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetAdvanceSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAdvanceSearchItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater never attaches the view itself; when
        // attachToParent is true the view is added to parent once below, which means parent must
        // not be null then.
        View root = inflater.inflate(R.layout.widget_advance_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAdvanceSearchItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.adv_search_current_condition;
            RelativeLayout advSearchCurrentCondition = ViewBindings.findChildViewById(rootView, id);
            if (advSearchCurrentCondition == null) {
                break missingId;
            }

            // Reached only after adv_search_current_condition was found; if this lookup returns
            // null, id names adv_search_default_display in the exception and the icon and title
            // lookups are skipped.
            id = R.id.adv_search_default_display;
            RelativeLayout advSearchDefaultDisplay = ViewBindings.findChildViewById(rootView, id);
            if (advSearchDefaultDisplay == null) {
                break missingId;
            }

            id = R.id.adv_search_item_icon;
            ImageView advSearchItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (advSearchItemIcon == null) {
                break missingId;
            }

            id = R.id.adv_search_item_tittle;
            TextView advSearchItemTittle = ViewBindings.findChildViewById(rootView, id);
            if (advSearchItemTittle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise
            // ClassCastException.
            return new WidgetAdvanceSearchItemBinding((LinearLayout) rootView,
                    advSearchCurrentCondition, advSearchDefaultDisplay, advSearchItemIcon,
                    advSearchItemTittle);
        }
        // The resource name replaces the raw integer id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
