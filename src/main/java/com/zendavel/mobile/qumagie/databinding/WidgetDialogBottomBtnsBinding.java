/*
 * Binds the widget_dialog_bottom_btns layout, a LinearLayout root holding negativeBtn and
 * positiveBtn. Both inflate overloads pass the new view to bind, which looks up negativeBtn then
 * positiveBtn and throws naming the first missing one, so a returned binding holds both buttons.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetDialogBottomBtnsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button negativeBtn;

    @NonNull
    public final Button positiveBtn;

    private WidgetDialogBottomBtnsBinding(@NonNull LinearLayout rootView,
                                          @NonNull Button negativeBtn, @NonNull Button positiveBtn) {
        this.rootView = rootView;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDialogBottomBtnsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetDialogBottomBtnsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params because attachToRoot is false; attaching happens next
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_dialog_bottom_btns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetDialogBottomBtnsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.negativeBtn;
            Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (negativeBtn == null) {
                break missingId;
            }

            // When negativeBtn was found and this lookup fails, id already names positiveBtn, so
            // the exception reports it.
            id = R.id.positiveBtn;
            Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (positiveBtn == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, otherwise ClassCastException.
            return new WidgetDialogBottomBtnsBinding((LinearLayout) rootView, negativeBtn,
                    positiveBtn);
        }
        // Turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
