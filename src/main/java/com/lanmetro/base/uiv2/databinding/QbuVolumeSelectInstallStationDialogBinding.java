package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * The Class QbuVolumeSelectInstallStationDialogBinding.
 */
public final class QbuVolumeSelectInstallStationDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final ListView listViewVolumeList;

    @NonNull
    public final TextView selectVolume;

    /**
     * Instantiates a new Qbu volume select install station dialog binding.
     *
     * @param rootView            the root view
     * @param buttonCancel        the button cancel
     * @param listViewVolumeList  the list view volume list
     * @param selectVolume        the select volume
     */
    private QbuVolumeSelectInstallStationDialogBinding(@NonNull final LinearLayout rootView,
                                                             @NonNull final Button buttonCancel, @NonNull final ListView listViewVolumeList,
                                                             @NonNull final TextView selectVolume) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.listViewVolumeList = listViewVolumeList;
        this.selectVolume = selectVolume;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same root view passed to bind, so the binding and its child fields stay tied to one
        // inflated hierarchy.
        return rootView;
    }

    /**
     * Inflate qbu volume select install station dialog binding.
     *
     * @param inflater the inflater
     * @return the qbu volume select install station dialog binding
     */
    @NonNull
    public static QbuVolumeSelectInstallStationDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate qbu volume select install station dialog binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the qbu volume select install station dialog binding
     */
    @NonNull
    public static QbuVolumeSelectInstallStationDialogBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout parameters, while
        // the view is added by hand below.
        final View root = inflater.inflate(R.layout.qbu_volume_select_install_station_dialog, parent,
                false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so parent must be non-null in that case
            // even though it is marked nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind qbu volume select install station dialog binding.
     *
     * @param rootView the root view
     * @return the qbu volume select install station dialog binding
     */
    @NonNull
    public static QbuVolumeSelectInstallStationDialogBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup stores its resource id in id before checking, so a break leaves id naming
        // the first view that was not found.
        missingId: {
            id = R.id.button_Cancel;
            final Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.listView_Volume_list;
            final ListView listViewVolumeList = ViewBindings.findChildViewById(rootView, id);
            if (listViewVolumeList == null) {
                break missingId;
            }

            id = R.id.select_volume;
            final TextView selectVolume = ViewBindings.findChildViewById(rootView, id);
            if (selectVolume == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with ClassCastException, not the missing-view exception.
            return new QbuVolumeSelectInstallStationDialogBinding((LinearLayout) rootView, buttonCancel,
                    listViewVolumeList, selectVolume);
        }
        // Reached only through a break above; the message names the missing view by its resource
        // name, for example a layout lacking select_volume reports that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
