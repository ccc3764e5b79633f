/*
 * Binds the widget_compare_item_radiogroup layout, a RadioGroup root with three RadioButtons
 * exposed as final fields: widgetCompareRadioBtnEqual, widgetCompareRadioBtnLessThan and
 * widgetCompareRadioBtnMoreThan. Each inflate overload ends in bind, which finds the buttons in
 * that order and throws for the first id that is absent. The private constructor is reached only
 * after all three lookups succeed, so none of the fields is null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetCompareItemRadiogroupBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton widgetCompareRadioBtnEqual;

    @NonNull
    public final RadioButton widgetCompareRadioBtnLessThan;

    @NonNull
    public final RadioButton widgetCompareRadioBtnMoreThan;

    private WidgetCompareItemRadiogroupBinding(@NonNull RadioGroup rootView,
                                               @NonNull RadioButton widgetCompareRadioBtnEqual,
                                               @NonNull RadioButton widgetCompareRadioBtnLessThan,
                                               @NonNull RadioButton widgetCompareRadioBtnMoreThan) {
        this.rootView = rootView;
        this.widgetCompareRadioBtnEqual = widgetCompareRadioBtnEqual;
        this.widgetCompareRadioBtnLessThan = widgetCompareRadioBtnLessThan;
        this.widgetCompareRadioBtnMoreThan = widgetCompareRadioBtnMoreThan;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCompareItemRadiogroupBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is not attached and its layout params are not built from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCompareItemRadiogroupBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so only the explicit addView below attaches the view; that call
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_compare_item_radiogroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCompareItemRadiogroupBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.widget_compare_radio_btn_equal;
            RadioButton widgetCompareRadioBtnEqual = ViewBindings.findChildViewById(rootView, id);
            if (widgetCompareRadioBtnEqual == null) {
                break missingId;
            }

            // If the equal button was found but this lookup fails, id is
            // R.id.widget_compare_radio_btn_less_than and the more-than lookup is skipped.
            id = R.id.widget_compare_radio_btn_less_than;
            RadioButton widgetCompareRadioBtnLessThan = ViewBindings.findChildViewById(rootView, id);
            if (widgetCompareRadioBtnLessThan == null) {
                break missingId;
            }

            id = R.id.widget_compare_radio_btn_more_than;
            RadioButton widgetCompareRadioBtnMoreThan = ViewBindings.findChildViewById(rootView, id);
            if (widgetCompareRadioBtnMoreThan == null) {
                break missingId;
            }

            // Casts the root to RadioGroup; another layout root type raises ClassCastException.
            return new WidgetCompareItemRadiogroupBinding((RadioGroup) rootView,
                    widgetCompareRadioBtnEqual, widgetCompareRadioBtnLessThan,
                    widgetCompareRadioBtnMoreThan);
        }
        // The exception message uses the resource name of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
