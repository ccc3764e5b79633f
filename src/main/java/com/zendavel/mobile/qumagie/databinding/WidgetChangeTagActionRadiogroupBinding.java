/*
 * Binds the widget_change_tag_action_radiogroup layout, whose root is a RadioGroup holding two
 * RadioButtons exposed as final fields. inflate creates the layout and passes it to bind; bind
 * looks up the append button first and the overwrite button second, and throws for the first one
 * not found, so returned bindings hold both.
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

public final class WidgetChangeTagActionRadiogroupBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton widgetTagActionRadioBtnAppend;

    @NonNull
    public final RadioButton widgetTagActionRadioBtnOverwrite;

    /**
     * Private, so only bind builds an instance, and only after both lookups succeed.
     */
    private WidgetChangeTagActionRadiogroupBinding(@NonNull RadioGroup rootView,
                                                   @NonNull RadioButton widgetTagActionRadioBtnAppend,
                                                   @NonNull RadioButton widgetTagActionRadioBtnOverwrite) {
        this.rootView = rootView;
        this.widgetTagActionRadioBtnAppend = widgetTagActionRadioBtnAppend;
        this.widgetTagActionRadioBtnOverwrite = widgetTagActionRadioBtnOverwrite;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetChangeTagActionRadiogroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetChangeTagActionRadiogroupBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes layout params only; the view is added to it afterwards when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_change_tag_action_radiogroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetChangeTagActionRadiogroupBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.widget_tag_action_radio_btn_append;
            RadioButton widgetTagActionRadioBtnAppend = ViewBindings.findChildViewById(rootView, id);
            if (widgetTagActionRadioBtnAppend == null) {
                break missingId;
            }

            // If the append button was found but this one is not, id now names
            // widget_tag_action_radio_btn_overwrite and that is what the exception reports.
            id = R.id.widget_tag_action_radio_btn_overwrite;
            RadioButton widgetTagActionRadioBtnOverwrite = ViewBindings.findChildViewById(rootView, id);
            if (widgetTagActionRadioBtnOverwrite == null) {
                break missingId;
            }

            // The root must be a RadioGroup; another root type throws ClassCastException at this
            // cast.
            return new WidgetChangeTagActionRadiogroupBinding((RadioGroup) rootView,
                    widgetTagActionRadioBtnAppend, widgetTagActionRadioBtnOverwrite);
        }
        // Converts the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
