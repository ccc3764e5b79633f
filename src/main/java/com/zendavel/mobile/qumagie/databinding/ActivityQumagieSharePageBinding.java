/*
 * Binds the share page layout, a ConstraintLayout root holding a progress bar, a fragment
 * container, an included share page toolbar and a full-area RelativeLayout progress overlay.
 * inflate builds the tree and hands it to bind, which finds the four children in a fixed order.
 * Each field is final and set only once, in the constructor. A missing child aborts bind with a
 * NullPointerException naming the first absent id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityQumagieSharePageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progAll;

    @NonNull
    public final FragmentContainerView qbuContentTarget;

    @NonNull
    public final QumagieSharePageToolbarBinding qbuTbToolbar;

    /**
     * A RelativeLayout rather than a ProgressBar, so any indicator inside it must be reached
     * through its own children.
     */
    @NonNull
    public final RelativeLayout shareLinkFullProgress;

    private ActivityQumagieSharePageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progAll, @NonNull FragmentContainerView qbuContentTarget,
            @NonNull QumagieSharePageToolbarBinding qbuTbToolbar,
            @NonNull RelativeLayout shareLinkFullProgress) {
        this.rootView = rootView;
        this.progAll = progAll;
        this.qbuContentTarget = qbuContentTarget;
        this.qbuTbToolbar = qbuTbToolbar;
        this.shareLinkFullProgress = shareLinkFullProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQumagieSharePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQumagieSharePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root the right layout params; attaching
        // happens only through the branch below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_qumagie_share_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQumagieSharePageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The order is progAll, qbu_contentTarget, qbu_tb_toolbar, then share_link_full_progress.
        // For example, with the toolbar present but the overlay missing, id ends as
        // R.id.share_link_full_progress and that is the name in the message.
        missingId: {
            id = R.id.progAll;
            ProgressBar progAll = ViewBindings.findChildViewById(rootView, id);
            if (progAll == null) {
                break missingId;
            }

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
            // The nested toolbar binding is built before the last lookup. Its bind runs even when
            // share_link_full_progress later turns out to be missing, and anything it throws comes
            // before that check.
            QumagieSharePageToolbarBinding binding_qbuTbToolbar = QumagieSharePageToolbarBinding.bind(qbuTbToolbar);

            id = R.id.share_link_full_progress;
            RelativeLayout shareLinkFullProgress = ViewBindings.findChildViewById(rootView, id);
            if (shareLinkFullProgress == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, which throws ClassCastException for any
            // other root type.
            return new ActivityQumagieSharePageBinding((ConstraintLayout) rootView, progAll,
                    qbuContentTarget, binding_qbuTbToolbar, shareLinkFullProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
