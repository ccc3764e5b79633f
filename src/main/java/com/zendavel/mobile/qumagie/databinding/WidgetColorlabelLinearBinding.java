/*
 * Binds the widget_colorlabel_linear layout: a LinearLayout root with seven ImageViews,
 * colorlabel0 to colorlabel6, and seven QBU_RectangleRelativeLayout views sharing those indexes.
 * Both inflate overloads hand the inflated view to bind, which can also be called on a root
 * inflated elsewhere. bind walks the fourteen ids index by index, the ImageView before the
 * matching QBU_RectangleRelativeLayout, and throws on the first id it cannot find. Because the
 * constructor is private and only bind calls it, a returned binding has all fourteen views set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_RectangleRelativeLayout;

public final class WidgetColorlabelLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Fields come in pairs by index: colorlabelN is an ImageView and colorlabelNRelativelayout is
     * a QBU_RectangleRelativeLayout, both set once in the constructor.
     */
    @NonNull
    public final ImageView colorlabel0;

    @NonNull
    public final QBU_RectangleRelativeLayout colorlabel0Relativelayout;

    @NonNull
    public final ImageView colorlabel1;

    @NonNull
    public final QBU_RectangleRelativeLayout colorlabel1Relativelayout;

    @NonNull
    public final ImageView colorlabel2;

    @NonNull
    public final QBU_RectangleRelativeLayout colorlabel2Relativelayout;

    @NonNull
    public final ImageView colorlabel3;

    @NonNull
    public final QBU_RectangleRelativeLayout colorlabel3Relativelayout;

    @NonNull
    public final ImageView colorlabel4;

    @NonNull
    public final QBU_RectangleRelativeLayout colorlabel4Relativelayout;

    @NonNull
    public final ImageView colorlabel5;

    @NonNull
    public final QBU_RectangleRelativeLayout colorlabel5Relativelayout;

    @NonNull
    public final ImageView colorlabel6;

    @NonNull
    public final QBU_RectangleRelativeLayout colorlabel6Relativelayout;

    /**
     * Takes the fourteen views in the same order bind looks them up, ImageView then
     * QBU_RectangleRelativeLayout for each index from 0 to 6; swapping two arguments of the same
     * type would still compile but bind the wrong views.
     */
    private WidgetColorlabelLinearBinding(@NonNull LinearLayout rootView,
                                          @NonNull ImageView colorlabel0,
                                          @NonNull QBU_RectangleRelativeLayout colorlabel0Relativelayout,
                                          @NonNull ImageView colorlabel1,
                                          @NonNull QBU_RectangleRelativeLayout colorlabel1Relativelayout,
                                          @NonNull ImageView colorlabel2,
                                          @NonNull QBU_RectangleRelativeLayout colorlabel2Relativelayout,
                                          @NonNull ImageView colorlabel3,
                                          @NonNull QBU_RectangleRelativeLayout colorlabel3Relativelayout,
                                          @NonNull ImageView colorlabel4,
                                          @NonNull QBU_RectangleRelativeLayout colorlabel4Relativelayout,
                                          @NonNull ImageView colorlabel5,
                                          @NonNull QBU_RectangleRelativeLayout colorlabel5Relativelayout,
                                          @NonNull ImageView colorlabel6,
                                          @NonNull QBU_RectangleRelativeLayout colorlabel6Relativelayout) {
        this.rootView = rootView;
        this.colorlabel0 = colorlabel0;
        this.colorlabel0Relativelayout = colorlabel0Relativelayout;
        this.colorlabel1 = colorlabel1;
        this.colorlabel1Relativelayout = colorlabel1Relativelayout;
        this.colorlabel2 = colorlabel2;
        this.colorlabel2Relativelayout = colorlabel2Relativelayout;
        this.colorlabel3 = colorlabel3;
        this.colorlabel3Relativelayout = colorlabel3Relativelayout;
        this.colorlabel4 = colorlabel4;
        this.colorlabel4Relativelayout = colorlabel4Relativelayout;
        this.colorlabel5 = colorlabel5;
        this.colorlabel5Relativelayout = colorlabel5Relativelayout;
        this.colorlabel6 = colorlabel6;
        this.colorlabel6Relativelayout = colorlabel6Relativelayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetColorlabelLinearBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without layout params built from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetColorlabelLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself because attachToRoot is false; parent only
        // supplies layout params, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.widget_colorlabel_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetColorlabelLinearBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is declared before the labeled block so its last value survives the break and reaches
        // the lines after the block.
        missingId: {
            // Checks run in field order; for example, if colorlabel0 through
            // colorlabel2_relativelayout are found but colorlabel3 is absent, id equals
            // R.id.colorlabel3 at the break and the remaining seven lookups never run.
            id = R.id.colorlabel0;
            ImageView colorlabel0 = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel0 == null) {
                break missingId;
            }

            id = R.id.colorlabel0_relativelayout;
            // findChildViewById returns its generic type, so the assignment casts the found view
            // to QBU_RectangleRelativeLayout; a view with this id of another class throws
            // ClassCastException rather than breaking out.
            QBU_RectangleRelativeLayout colorlabel0Relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel0Relativelayout == null) {
                break missingId;
            }

            id = R.id.colorlabel1;
            ImageView colorlabel1 = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel1 == null) {
                break missingId;
            }

            id = R.id.colorlabel1_relativelayout;
            QBU_RectangleRelativeLayout colorlabel1Relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel1Relativelayout == null) {
                break missingId;
            }

            id = R.id.colorlabel2;
            ImageView colorlabel2 = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel2 == null) {
                break missingId;
            }

            id = R.id.colorlabel2_relativelayout;
            QBU_RectangleRelativeLayout colorlabel2Relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel2Relativelayout == null) {
                break missingId;
            }

            id = R.id.colorlabel3;
            ImageView colorlabel3 = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel3 == null) {
                break missingId;
            }

            id = R.id.colorlabel3_relativelayout;
            QBU_RectangleRelativeLayout colorlabel3Relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel3Relativelayout == null) {
                break missingId;
            }

            id = R.id.colorlabel4;
            ImageView colorlabel4 = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel4 == null) {
                break missingId;
            }

            id = R.id.colorlabel4_relativelayout;
            QBU_RectangleRelativeLayout colorlabel4Relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel4Relativelayout == null) {
                break missingId;
            }

            id = R.id.colorlabel5;
            ImageView colorlabel5 = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel5 == null) {
                break missingId;
            }

            id = R.id.colorlabel5_relativelayout;
            QBU_RectangleRelativeLayout colorlabel5Relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel5Relativelayout == null) {
                break missingId;
            }

            id = R.id.colorlabel6;
            ImageView colorlabel6 = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel6 == null) {
                break missingId;
            }

            // Last pair: only when colorlabel6_relativelayout is also found does control reach the
            // constructor call.
            id = R.id.colorlabel6_relativelayout;
            QBU_RectangleRelativeLayout colorlabel6Relativelayout = ViewBindings.findChildViewById(rootView, id);
            if (colorlabel6Relativelayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout root of another class throws
            // ClassCastException here.
            return new WidgetColorlabelLinearBinding((LinearLayout) rootView, colorlabel0,
                    colorlabel0Relativelayout, colorlabel1, colorlabel1Relativelayout, colorlabel2,
                    colorlabel2Relativelayout, colorlabel3, colorlabel3Relativelayout, colorlabel4,
                    colorlabel4Relativelayout, colorlabel5, colorlabel5Relativelayout, colorlabel6,
                    colorlabel6Relativelayout);
        }
        // getResourceName gives the package:type/entry name of the failing id, so the message
        // names the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
