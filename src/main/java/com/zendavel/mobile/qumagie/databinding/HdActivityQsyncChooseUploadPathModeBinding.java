/*
 * Gives typed access to fifteen views of the hd_activity_qsync_choose_upload_path_mode layout
 * under a ConstraintLayout root: two RelativeLayouts, two Buttons, four LinearLayouts, five
 * TextViews, one ImageView and one plain View. Callers get an instance only through inflate or
 * bind; inflate creates the tree and forwards it to bind, which resolves every id before
 * constructing the object. Because bind either returns a fully populated binding or throws, code
 * holding one can use every field without null checks.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdActivityQsyncChooseUploadPathModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout Header;

    @NonNull
    public final Button backButton;

    @NonNull
    public final LinearLayout buttonChooseManualPath;

    @NonNull
    public final LinearLayout buttonUseDefaultHomePath;

    @NonNull
    public final LinearLayout buttonUseDefaultMultimediaPath;

    @NonNull
    public final LinearLayout buttonUseDefaultPath;

    @NonNull
    public final Button editbutton;

    @NonNull
    public final TextView homeDefaultPath;

    @NonNull
    public final TextView multimediaDefaultPath;

    /**
     * Typed only as View, so any view class that carries qbu_tb_toolbar in the layout satisfies
     * the lookup; callers must cast it to use type-specific methods.
     */
    @NonNull
    public final View qbuTbToolbar;

    @NonNull
    public final TextView qsynDefaultPath;

    @NonNull
    public final RelativeLayout rlNoSourceContent;

    @NonNull
    public final TextView serverName;

    @NonNull
    public final ImageView tvNoSourceContentAddedImg;

    @NonNull
    public final TextView tvNoSourceContentAddedText;

    /**
     * Private so instances come only from bind, after all fifteen lookups have succeeded; it
     * stores the references without checking them.
     */
    private HdActivityQsyncChooseUploadPathModeBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout Header, @NonNull Button backButton,
            @NonNull LinearLayout buttonChooseManualPath, @NonNull LinearLayout buttonUseDefaultHomePath,
            @NonNull LinearLayout buttonUseDefaultMultimediaPath,
            @NonNull LinearLayout buttonUseDefaultPath, @NonNull Button editbutton,
            @NonNull TextView homeDefaultPath, @NonNull TextView multimediaDefaultPath,
            @NonNull View qbuTbToolbar, @NonNull TextView qsynDefaultPath,
            @NonNull RelativeLayout rlNoSourceContent, @NonNull TextView serverName,
            @NonNull ImageView tvNoSourceContentAddedImg,
            @NonNull TextView tvNoSourceContentAddedText) {
        this.rootView = rootView;
        this.Header = Header;
        this.backButton = backButton;
        this.buttonChooseManualPath = buttonChooseManualPath;
        this.buttonUseDefaultHomePath = buttonUseDefaultHomePath;
        this.buttonUseDefaultMultimediaPath = buttonUseDefaultMultimediaPath;
        this.buttonUseDefaultPath = buttonUseDefaultPath;
        this.editbutton = editbutton;
        this.homeDefaultPath = homeDefaultPath;
        this.multimediaDefaultPath = multimediaDefaultPath;
        this.qbuTbToolbar = qbuTbToolbar;
        this.qsynDefaultPath = qsynDefaultPath;
        this.rlNoSourceContent = rlNoSourceContent;
        this.serverName = serverName;
        this.tvNoSourceContentAddedImg = tvNoSourceContentAddedImg;
        this.tvNoSourceContentAddedText = tvNoSourceContentAddedText;
    }

    /**
     * This is the view to pass to setContentView or to add to a container; every child field lives
     * inside it.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HdActivityQsyncChooseUploadPathModeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the inflater creates no layout parameters for the root, so its XML
        // width and height are not applied until a container assigns new ones.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HdActivityQsyncChooseUploadPathModeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters from
        // parent while still returning the inflated root; attaching through the inflater would
        // return parent, which bind could not use.
        View root = inflater.inflate(R.layout.hd_activity_qsync_choose_upload_path_mode, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; the overload that takes only
            // an inflater always passes false, so it never reaches this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HdActivityQsyncChooseUploadPathModeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The fifteen lookups run in field order; the first null breaks out with id still holding
        // that view's id, so only one missing view is reported even when several are absent.
        missingId: {
            id = R.id.Header;
            RelativeLayout Header = ViewBindings.findChildViewById(rootView, id);
            if (Header == null) {
                break missingId;
            }

            id = R.id.backButton;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.buttonChooseManualPath;
            LinearLayout buttonChooseManualPath = ViewBindings.findChildViewById(rootView, id);
            if (buttonChooseManualPath == null) {
                break missingId;
            }

            id = R.id.buttonUseDefaultHomePath;
            LinearLayout buttonUseDefaultHomePath = ViewBindings.findChildViewById(rootView, id);
            if (buttonUseDefaultHomePath == null) {
                break missingId;
            }

            id = R.id.buttonUseDefaultMultimediaPath;
            LinearLayout buttonUseDefaultMultimediaPath = ViewBindings.findChildViewById(rootView, id);
            if (buttonUseDefaultMultimediaPath == null) {
                break missingId;
            }

            id = R.id.buttonUseDefaultPath;
            LinearLayout buttonUseDefaultPath = ViewBindings.findChildViewById(rootView, id);
            if (buttonUseDefaultPath == null) {
                break missingId;
            }

            id = R.id.editbutton;
            Button editbutton = ViewBindings.findChildViewById(rootView, id);
            if (editbutton == null) {
                break missingId;
            }

            id = R.id.homeDefaultPath;
            TextView homeDefaultPath = ViewBindings.findChildViewById(rootView, id);
            if (homeDefaultPath == null) {
                break missingId;
            }

            id = R.id.multimediaDefaultPath;
            TextView multimediaDefaultPath = ViewBindings.findChildViewById(rootView, id);
            if (multimediaDefaultPath == null) {
                break missingId;
            }

            id = R.id.qbu_tb_toolbar;
            View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
            if (qbuTbToolbar == null) {
                break missingId;
            }

            id = R.id.qsynDefaultPath;
            TextView qsynDefaultPath = ViewBindings.findChildViewById(rootView, id);
            if (qsynDefaultPath == null) {
                break missingId;
            }

            id = R.id.rl_no_source_content;
            RelativeLayout rlNoSourceContent = ViewBindings.findChildViewById(rootView, id);
            if (rlNoSourceContent == null) {
                break missingId;
            }

            id = R.id.server_name;
            TextView serverName = ViewBindings.findChildViewById(rootView, id);
            if (serverName == null) {
                break missingId;
            }

            id = R.id.tv_no_source_content_added_img;
            ImageView tvNoSourceContentAddedImg = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSourceContentAddedImg == null) {
                break missingId;
            }

            id = R.id.tv_no_source_content_added_text;
            TextView tvNoSourceContentAddedText = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSourceContentAddedText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, only after all
            // fifteen lookups have succeeded.
            return new HdActivityQsyncChooseUploadPathModeBinding((ConstraintLayout) rootView, Header, backButton,
                    buttonChooseManualPath, buttonUseDefaultHomePath, buttonUseDefaultMultimediaPath,
                    buttonUseDefaultPath, editbutton, homeDefaultPath, multimediaDefaultPath, qbuTbToolbar,
                    qsynDefaultPath, rlNoSourceContent, serverName, tvNoSourceContentAddedImg,
                    tvNoSourceContentAddedText);
        }
        // Example: if buttonUseDefaultPath is absent, the lookups for editbutton and every later
        // id are skipped, and the message is the fixed prefix followed by the resource name of
        // buttonUseDefaultPath.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
