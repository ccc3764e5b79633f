/*
 * Binds the qid_server_item layout, a RelativeLayout holding two ImageViews, a nested
 * RelativeLayout and two TextViews, to typed fields. The inflate overloads inflate the layout,
 * optionally attach it, and call bind. bind looks up five children in a fixed order and throws
 * NullPointerException naming the first missing ID. The root itself is exposed twice: through
 * getRoot() and through relativeLayoutServerListItem.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for {@link R.layout#qid_server_item}.
 */
public final class QidServerItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgCloudIcon;

    @NonNull
    public final RelativeLayout imgFrameLayout;

    @NonNull
    public final ImageView imgServerloginServer;

    /**
     * The same object as rootView. bind takes it from the root instead of a lookup, so it can
     * never cause a missing-ID error.
     */
    @NonNull
    public final RelativeLayout relativeLayoutServerListItem;

    @NonNull
    public final TextView textviewHostip;

    @NonNull
    public final TextView textviewServername;

    private QidServerItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imgCloudIcon,
            @NonNull RelativeLayout imgFrameLayout,
            @NonNull ImageView imgServerloginServer,
            @NonNull RelativeLayout relativeLayoutServerListItem,
            @NonNull TextView textviewHostip,
            @NonNull TextView textviewServername) {
        this.rootView = rootView;
        this.imgCloudIcon = imgCloudIcon;
        this.imgFrameLayout = imgFrameLayout;
        this.imgServerloginServer = imgServerloginServer;
        this.relativeLayoutServerListItem = relativeLayoutServerListItem;
        this.textviewHostip = textviewHostip;
        this.textviewServername = textviewServername;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QidServerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QidServerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's LayoutParams here. Attachment happens below, so bind
        // receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.qid_server_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QidServerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.img_cloud_icon;
            ImageView imgCloudIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgCloudIcon == null) {
                break missingId;
            }

            id = R.id.img_frameLayout;
            RelativeLayout imgFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgFrameLayout == null) {
                break missingId;
            }

            id = R.id.img_serverlogin_server;
            ImageView imgServerloginServer = ViewBindings.findChildViewById(rootView, id);
            if (imgServerloginServer == null) {
                break missingId;
            }

            // Taken from the root itself rather than through ViewBindings.findChildViewById, which
            // searches only the root's children. id is left unchanged here. The cast runs before
            // the two text-view lookups, so a non-RelativeLayout root raises ClassCastException
            // even when later IDs are also missing.
            RelativeLayout relativeLayoutServerListItem = (RelativeLayout) rootView;

            id = R.id.textview_hostip;
            TextView textviewHostip = ViewBindings.findChildViewById(rootView, id);
            if (textviewHostip == null) {
                break missingId;
            }

            id = R.id.textview_servername;
            TextView textviewServername = ViewBindings.findChildViewById(rootView, id);
            if (textviewServername == null) {
                break missingId;
            }

            // rootView and relativeLayoutServerListItem are passed as the same object, so both
            // fields refer to one view.
            return new QidServerItemBinding((RelativeLayout) rootView, imgCloudIcon, imgFrameLayout,
                    imgServerloginServer, relativeLayoutServerListItem, textviewHostip, textviewServername);
        }
        // For example, if textview_hostip is absent, id holds R.id.textview_hostip and the message
        // ends with ":id/textview_hostip".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
