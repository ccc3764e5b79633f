/*
 * Binds the qm_row_aichat_album_input_bubble layout, a FrameLayout containing an EditText and
 * three TextViews, two of them bound as btnAlbumInputApply and btnAlbumInputCancel. Either inflate
 * overload inflates the layout, optionally attaches it to a parent, and calls bind. bind looks up
 * the four children in order and returns a binding only when each is found. Otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for {@link R.layout#qm_row_aichat_album_input_bubble}.
 */
public final class QmRowAichatAlbumInputBubbleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as TextView, so the element under this ID must be a TextView or a subclass; a
     * Button also qualifies because Button extends TextView.
     */
    @NonNull
    public final TextView btnAlbumInputApply;

    @NonNull
    public final TextView btnAlbumInputCancel;

    /**
     * Bound as EditText, so callers read the entered text through getText(). The binding itself
     * neither reads nor checks that text.
     */
    @NonNull
    public final EditText etAlbumInputName;

    @NonNull
    public final TextView tvAlbumInputTitle;

    private QmRowAichatAlbumInputBubbleBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView btnAlbumInputApply,
            @NonNull TextView btnAlbumInputCancel,
            @NonNull EditText etAlbumInputName,
            @NonNull TextView tvAlbumInputTitle) {
        this.rootView = rootView;
        this.btnAlbumInputApply = btnAlbumInputApply;
        this.btnAlbumInputCancel = btnAlbumInputCancel;
        this.etAlbumInputName = etAlbumInputName;
        this.tvAlbumInputTitle = tvAlbumInputTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QmRowAichatAlbumInputBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QmRowAichatAlbumInputBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qm_row_aichat_album_input_bubble, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here, after
        // inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QmRowAichatAlbumInputBubbleBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is apply, cancel, name field, title. For example, if both cancel and
        // title are missing, the message names only btn_album_input_cancel.
        missingId:
        {
            id = R.id.btn_album_input_apply;
            TextView btnAlbumInputApply = ViewBindings.findChildViewById(rootView, id);
            if (btnAlbumInputApply == null) {
                break missingId;
            }

            id = R.id.btn_album_input_cancel;
            TextView btnAlbumInputCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnAlbumInputCancel == null) {
                break missingId;
            }

            id = R.id.et_album_input_name;
            EditText etAlbumInputName = ViewBindings.findChildViewById(rootView, id);
            if (etAlbumInputName == null) {
                break missingId;
            }

            id = R.id.tv_album_input_title;
            TextView tvAlbumInputTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumInputTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The FrameLayout cast here throws
            // ClassCastException for any other root type.
            return new QmRowAichatAlbumInputBubbleBinding((FrameLayout) rootView, btnAlbumInputApply,
                    btnAlbumInputCancel, etAlbumInputName, tvAlbumInputTitle);
        }
        // Resolves the last attempted ID to its resource name, so the message names the layout
        // entry instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
