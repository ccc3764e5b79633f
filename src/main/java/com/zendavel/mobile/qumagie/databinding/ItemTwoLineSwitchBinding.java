/*
 * View-binding holder for item_two_line_switch: a SwitchCompat toggle plus title and description
 * texts. inflate adds the layout's content directly into the given parent and then binds against
 * that parent, so getRoot returns the parent and not a new view. bind looks up the switch, the
 * description and the title in that order, and throws naming the first required view it cannot
 * find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ItemTwoLineSwitchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwitchCompat switchToggle;

    @NonNull
    public final TextView textviewDescription;

    @NonNull
    public final TextView textviewTitle;

    private ItemTwoLineSwitchBinding(@NonNull View rootView, @NonNull SwitchCompat switchToggle,
            @NonNull TextView textviewDescription, @NonNull TextView textviewTitle) {
        this.rootView = rootView;
        this.switchToggle = switchToggle;
        this.textviewDescription = textviewDescription;
        this.textviewTitle = textviewTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTwoLineSwitchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected before inflation, because inflating with attach needs a
        // container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, inflate attaches the content to parent and
        // returns parent.
        inflater.inflate(R.layout.item_two_line_switch, parent);
        // Binding from parent, instead of from the inflated view, is what makes the parent the
        // binding's root.
        return bind(parent);
    }

    @NonNull
    public static ItemTwoLineSwitchBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the view that was just looked up, so the error names exactly
        // that view.
        missingId: {
            id = R.id.switch_toggle;
            SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
            if (switchToggle == null) {
                break missingId;
            }

            id = R.id.textview_description;
            TextView textviewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textviewDescription == null) {
                break missingId;
            }

            id = R.id.textview_title;
            TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewTitle == null) {
                break missingId;
            }

            // rootView is stored as a plain View, so no cast can fail for the container type.
            return new ItemTwoLineSwitchBinding(rootView, switchToggle, textviewDescription, textviewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull view fields from ever holding null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
