/*
 * Holds typed references to the views of the multi-item dialog layout, so callers reach the list,
 * title, cancel button and remember-setting row without their own lookups. Callers either call
 * inflate, which inflates the layout and passes the result to bind, or call bind on a view they
 * inflated themselves. bind resolves each required child by ID and throws on the first one it
 * cannot find, so a binding exists only when every field holds a view.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Backing binding for qbu_dialog_multi_item.xml.
 */
public final class QbuDialogMultiItemBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns; bind casts the given view to
     * RelativeLayout, so a root of any other type fails with ClassCastException there.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final View bottomRefView;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final CheckBox checkBoxRememberSetting;
    @NonNull
    public final ListView listViewItems;
    @NonNull
    public final LinearLayout relativLayoutButtons;
    @NonNull
    public final RelativeLayout relativeLayoutMultiItemDialogTitle;
    @NonNull
    public final RelativeLayout relativeLayoutRememberSetting;
    @NonNull
    public final TextView textViewMultiItemDialogTitle;
    @NonNull
    public final TextView textViewRememberSettingDescriptor;
    /**
     * Private, so instances come only from bind, which checks every child for null before calling
     * it.
     */
    private QbuDialogMultiItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomRefView,
            @NonNull Button buttonCancel, @NonNull CheckBox checkBoxRememberSetting,
            @NonNull ListView listViewItems, @NonNull LinearLayout relativLayoutButtons,
            @NonNull RelativeLayout relativeLayoutMultiItemDialogTitle,
            @NonNull RelativeLayout relativeLayoutRememberSetting,
            @NonNull TextView textViewMultiItemDialogTitle,
            @NonNull TextView textViewRememberSettingDescriptor) {
        this.rootView = rootView;
        this.bottomRefView = bottomRefView;
        this.buttonCancel = buttonCancel;
        this.checkBoxRememberSetting = checkBoxRememberSetting;
        this.listViewItems = listViewItems;
        this.relativLayoutButtons = relativLayoutButtons;
        this.relativeLayoutMultiItemDialogTitle = relativeLayoutMultiItemDialogTitle;
        this.relativeLayoutRememberSetting = relativeLayoutRememberSetting;
        this.textViewMultiItemDialogTitle = textViewMultiItemDialogTitle;
        this.textViewRememberSettingDescriptor = textViewRememberSettingDescriptor;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and the
     * caller must attach it.
     */
    @NonNull
    public static QbuDialogMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuDialogMultiItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for
        // that parent while leaving the view detached; attaching is done separately below.
        View root = inflater.inflate(R.layout.qbu_dialog_multi_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required children in a fixed order, from the bottom reference view to the
     * remember-setting descriptor text, and reports only the first one that is absent.
     */
    @NonNull
    public static QbuDialogMultiItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out of this labeled block
        // leaves id naming the view that was missing; for example, if the cancel button is absent,
        // the checkbox is never searched and id still holds R.id.button_Cancel.
        missingId: {
        id = R.id.bottom_ref_view;
        View bottomRefView = ViewBindings.findChildViewById(rootView, id);
        if (bottomRefView == null) {
            break missingId;
        }

        id = R.id.button_Cancel;
        Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel == null) {
            break missingId;
        }

        id = R.id.checkBox_RememberSetting;
        CheckBox checkBoxRememberSetting = ViewBindings.findChildViewById(rootView, id);
        if (checkBoxRememberSetting == null) {
            break missingId;
        }

        id = R.id.listView_Items;
        ListView listViewItems = ViewBindings.findChildViewById(rootView, id);
        if (listViewItems == null) {
            break missingId;
        }

        id = R.id.relativLayout_Buttons;
        LinearLayout relativLayoutButtons = ViewBindings.findChildViewById(rootView, id);
        if (relativLayoutButtons == null) {
            break missingId;
        }

        id = R.id.relativeLayout_MultiItemDialogTitle;
        RelativeLayout relativeLayoutMultiItemDialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (relativeLayoutMultiItemDialogTitle == null) {
            break missingId;
        }

        id = R.id.relativeLayout_RememberSetting;
        RelativeLayout relativeLayoutRememberSetting = ViewBindings.findChildViewById(rootView, id);
        if (relativeLayoutRememberSetting == null) {
            break missingId;
        }

        id = R.id.textView_MultiItemDialogTitle;
        TextView textViewMultiItemDialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (textViewMultiItemDialogTitle == null) {
            break missingId;
        }

        id = R.id.textView_RememberSetting_Descriptor;
        TextView textViewRememberSettingDescriptor = ViewBindings.findChildViewById(rootView, id);
        if (textViewRememberSettingDescriptor == null) {
            break missingId;
        }

        // Reached only after all nine lookups succeeded; the root is cast rather than looked up by
        // ID, so it has no null check of its own.
        return new QbuDialogMultiItemBinding((RelativeLayout) rootView, bottomRefView, buttonCancel,
                checkBoxRememberSetting, listViewItems, relativLayoutButtons,
                relativeLayoutMultiItemDialogTitle, relativeLayoutRememberSetting,
                textViewMultiItemDialogTitle, textViewRememberSettingDescriptor);
        }
        // Turns the numeric ID into its resource name, so the exception message names the layout
        // entry instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
