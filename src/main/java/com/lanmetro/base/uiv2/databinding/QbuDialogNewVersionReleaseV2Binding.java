/*
 * Holds typed references to the views of the second new-version release dialog layout, with the
 * same set of buttons, switch, text views and title line as the first. inflate inflates
 * qbu_dialog_new_version_release_v2 and passes the root to bind; bind can also wrap a view
 * inflated elsewhere. bind resolves each child by ID in a fixed order, throws on the first one
 * missing, and treats the root itself as the outer dialog RelativeLayout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Backing binding for qbu_dialog_new_version_release_v2.xml.
 */
public final class QbuDialogNewVersionReleaseV2Binding implements ViewBinding {
    /**
     * Root returned by getRoot; must be a RelativeLayout or bind fails on the cast.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button btnCenter;
    @NonNull
    public final Button btnLeft;
    @NonNull
    public final Button btnRight;
    @NonNull
    public final LinearLayout linearLayoutNotRemindNextTime;
    /**
     * Not looked up by ID: bind assigns the root view here, so this field and getRoot return the
     * same object.
     */
    @NonNull
    public final RelativeLayout relativelayoutNewVersionReleaseDialog;
    @NonNull
    public final SwitchCompat switchcompatNotRemondNextTime;
    @NonNull
    public final TextView textviewReleseNote;
    @NonNull
    public final TextView title;
    @NonNull
    public final View titleLine;
    /**
     * Private, so instances come only from bind once every child was found.
     */
    private QbuDialogNewVersionReleaseV2Binding(@NonNull RelativeLayout rootView,
            @NonNull Button btnCenter, @NonNull Button btnLeft, @NonNull Button btnRight,
            @NonNull LinearLayout linearLayoutNotRemindNextTime,
            @NonNull RelativeLayout relativelayoutNewVersionReleaseDialog,
            @NonNull SwitchCompat switchcompatNotRemondNextTime,
            @NonNull TextView textviewReleseNote, @NonNull TextView title,
            @NonNull View titleLine) {
        this.rootView = rootView;
        this.btnCenter = btnCenter;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.linearLayoutNotRemindNextTime = linearLayoutNotRemindNextTime;
        this.relativelayoutNewVersionReleaseDialog = relativelayoutNewVersionReleaseDialog;
        this.switchcompatNotRemondNextTime = switchcompatNotRemondNextTime;
        this.textviewReleseNote = textviewReleseNote;
        this.title = title;
        this.titleLine = titleLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the caller receives a detached root without container layout
     * parameters.
     */
    @NonNull
    public static QbuDialogNewVersionReleaseV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuDialogNewVersionReleaseV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Gives the inflater the parent only for layout parameters; attachToRoot is false and
        // attaching is done below.
        View root = inflater.inflate(R.layout.qbu_dialog_new_version_release_v2, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks btn_center, btn_left and btn_right first, then the do-not-remind row, switch, release
     * note, title and title line.
     */
    @NonNull
    public static QbuDialogNewVersionReleaseV2Binding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID to id first, so leaving this labeled block through a break
        // keeps the ID of the view that was not found.
        missingId: {
        id = R.id.btn_center;
        Button btnCenter = ViewBindings.findChildViewById(rootView, id);
        if (btnCenter == null) {
            break missingId;
        }

        id = R.id.btn_left;
        Button btnLeft = ViewBindings.findChildViewById(rootView, id);
        if (btnLeft == null) {
            break missingId;
        }

        id = R.id.btn_right;
        Button btnRight = ViewBindings.findChildViewById(rootView, id);
        if (btnRight == null) {
            break missingId;
        }

        id = R.id.linearLayout_NotRemindNextTime;
        LinearLayout linearLayoutNotRemindNextTime = ViewBindings.findChildViewById(rootView, id);
        if (linearLayoutNotRemindNextTime == null) {
            break missingId;
        }

        // The root is cast here, between the do-not-remind row and the switch lookups, so a root
        // of another type throws ClassCastException before the remaining children are checked.
        RelativeLayout relativelayoutNewVersionReleaseDialog = (RelativeLayout) rootView;

        id = R.id.switchcompat_not_remond_next_time;
        SwitchCompat switchcompatNotRemondNextTime = ViewBindings.findChildViewById(rootView, id);
        if (switchcompatNotRemondNextTime == null) {
            break missingId;
        }

        id = R.id.textviewReleseNote;
        TextView textviewReleseNote = ViewBindings.findChildViewById(rootView, id);
        if (textviewReleseNote == null) {
            break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = R.id.titleLine;
        View titleLine = ViewBindings.findChildViewById(rootView, id);
        if (titleLine == null) {
            break missingId;
        }

        // Runs only when all eight lookups found a view; rootView is passed twice, as the root and
        // as the dialog layout.
        return new QbuDialogNewVersionReleaseV2Binding((RelativeLayout) rootView, btnCenter,
                btnLeft, btnRight, linearLayoutNotRemindNextTime, relativelayoutNewVersionReleaseDialog,
                switchcompatNotRemondNextTime, textviewReleseNote, title, titleLine);
        }
        // The resource name of the failing ID is put into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
