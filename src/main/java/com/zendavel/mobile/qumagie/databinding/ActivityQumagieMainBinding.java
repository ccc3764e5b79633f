/*
 * Wraps the main screen's layout, whose root is a CoordinatorLayout, in one object. That object
 * holds typed references to the bottom navigation, two Space views, the mini player frame, two
 * progress views, the fragment container and the included toolbar. Both inflate overloads end in
 * bind, which finds each child by id once and passes them all to the private constructor. Every
 * public field is therefore final and set before the object is returned. If a required child is
 * absent, bind throws a NullPointerException naming that child's resource id, and no binding is
 * created.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendavel.mobile.qumagie.R;

public final class ActivityQumagieMainBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final Space connectionNoticeAnchor;

    @NonNull
    public final Space connectionNoticeSpacer;

    @NonNull
    public final LinearLayout miniPlayerFrameMain;

    @NonNull
    public final ProgressBar progAll;

    @NonNull
    public final RelativeLayout progress;

    @NonNull
    public final FragmentContainerView qbuContentTarget;

    /**
     * A nested binding for the included toolbar rather than a plain View, so its own children are
     * reached through this field.
     */
    @NonNull
    public final QumagieToolbarBinding qbuTbToolbar;

    /**
     * Holds the same CoordinatorLayout object as rootView, because bind passes the root cast
     * twice.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    private ActivityQumagieMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BottomNavigationView bottomNav, @NonNull Space connectionNoticeAnchor,
            @NonNull Space connectionNoticeSpacer, @NonNull LinearLayout miniPlayerFrameMain,
            @NonNull ProgressBar progAll, @NonNull RelativeLayout progress,
            @NonNull FragmentContainerView qbuContentTarget,
            @NonNull QumagieToolbarBinding qbuTbToolbar, @NonNull CoordinatorLayout rootLayout) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.connectionNoticeAnchor = connectionNoticeAnchor;
        this.connectionNoticeSpacer = connectionNoticeSpacer;
        this.miniPlayerFrameMain = miniPlayerFrameMain;
        this.progAll = progAll;
        this.progress = progress;
        this.qbuContentTarget = qbuContentTarget;
        this.qbuTbToolbar = qbuTbToolbar;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQumagieMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a tree that is not attached to any parent, so the caller must add getRoot to a
        // window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQumagieMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params suited to it, but attach is false so
        // that adding it stays under the attachToParent flag below.
        View root = inflater.inflate(R.layout.activity_qumagie_main, parent, false);
        // With attachToParent true, the caller must supply a non-null parent, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQumagieMainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each failed lookup leaves this block with id holding the id just tried, and success
        // returns from inside it. The code after the block therefore runs only on failure. For
        // example, if bottom_nav is found but connection_notice_anchor is not, id is
        // R.id.connection_notice_anchor and the exception names that view.
        missingId: {
            id = R.id.bottom_nav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = R.id.connection_notice_anchor;
            Space connectionNoticeAnchor = ViewBindings.findChildViewById(rootView, id);
            if (connectionNoticeAnchor == null) {
                break missingId;
            }

            id = R.id.connection_notice_spacer;
            Space connectionNoticeSpacer = ViewBindings.findChildViewById(rootView, id);
            if (connectionNoticeSpacer == null) {
                break missingId;
            }

            id = R.id.mini_player_frame_main;
            LinearLayout miniPlayerFrameMain = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerFrameMain == null) {
                break missingId;
            }

            id = R.id.progAll;
            ProgressBar progAll = ViewBindings.findChildViewById(rootView, id);
            if (progAll == null) {
                break missingId;
            }

            id = R.id.progress;
            RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.qbu_contentTarget;
            FragmentContainerView qbuContentTarget = ViewBindings.findChildViewById(rootView, id);
            if (qbuContentTarget == null) {
                break missingId;
            }

            id = R.id.qbu_tb_toolbar;
            // The include is found as a plain View and only then wrapped, so a missing include is
            // reported under qbu_tb_toolbar.
            View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
            if (qbuTbToolbar == null) {
                break missingId;
            }
            QumagieToolbarBinding binding_qbuTbToolbar = QumagieToolbarBinding.bind(qbuTbToolbar);

            // This cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
            CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

            return new ActivityQumagieMainBinding((CoordinatorLayout) rootView, bottomNav,
                    connectionNoticeAnchor, connectionNoticeSpacer, miniPlayerFrameMain, progAll,
                    progress, qbuContentTarget, binding_qbuTbToolbar, rootLayout);
        }
        // getResourceName gives the full "package:type/entry" form, so the message points at a
        // single view id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
