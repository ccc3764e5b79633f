/*
 * Binds the photo editor layout, a ConstraintLayout root holding a fragment container and an
 * included toolbar. Both inflate overloads defer to bind. bind checks the container first and the
 * toolbar second, and throws a NullPointerException naming the first id it cannot find. The
 * toolbar is exposed as a QumagieSharePageToolbarBinding, so its children are reached through that
 * nested object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityQumagiePhotoEditorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView qbuContentTarget;

    @NonNull
    public final QumagieSharePageToolbarBinding qbuTbToolbar;

    private ActivityQumagiePhotoEditorBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView qbuContentTarget,
            @NonNull QumagieSharePageToolbarBinding qbuTbToolbar) {
        this.rootView = rootView;
        this.qbuContentTarget = qbuContentTarget;
        this.qbuTbToolbar = qbuTbToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQumagiePhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQumagiePhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but never attached by the inflater; the
        // attachToParent branch below does that, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_qumagie_photo_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQumagiePhotoEditorBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in field order. If both views are missing, only qbu_contentTarget is
        // reported, because the block exits at the first failure.
        missingId: {
            id = R.id.qbu_contentTarget;
            FragmentContainerView qbuContentTarget = ViewBindings.findChildViewById(rootView, id);
            if (qbuContentTarget == null) {
                break missingId;
            }

            id = R.id.qbu_tb_toolbar;
            View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
            if (qbuTbToolbar == null) {
                break missingId;
            }
            // The id matches the one used by the main and toolbar screens, but here the include is
            // wrapped as the share page toolbar binding, so its field type differs from theirs.
            QumagieSharePageToolbarBinding binding_qbuTbToolbar = QumagieSharePageToolbarBinding.bind(qbuTbToolbar);

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ActivityQumagiePhotoEditorBinding((ConstraintLayout) rootView,
                    qbuContentTarget, binding_qbuTbToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
