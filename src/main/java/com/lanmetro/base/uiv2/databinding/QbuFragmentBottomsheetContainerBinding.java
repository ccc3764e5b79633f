/*
 * Holds typed references to a ConstraintLayout container with a bottom navigation bar and a
 * fragment container view. inflate inflates qbu_fragment_bottomsheet_container and passes the root
 * to bind, which can also wrap a view inflated elsewhere. bind finds the two children by ID,
 * throws naming the first one missing, and casts the root to ConstraintLayout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanmetro.base.uiv2.R;

/**
 * Backing binding for qbu_fragment_bottomsheet_container.xml.
 */
public final class QbuFragmentBottomsheetContainerBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts the given view to ConstraintLayout, so a root of
     * another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BottomNavigationView qbuBottomNavigation;
    @NonNull
    public final FragmentContainerView qbuContentTarget;
    /**
     * Private, so instances come only from bind once both children were found.
     */
    private QbuFragmentBottomsheetContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView qbuBottomNavigation,
            @NonNull FragmentContainerView qbuContentTarget) {
        this.rootView = rootView;
        this.qbuBottomNavigation = qbuBottomNavigation;
        this.qbuContentTarget = qbuContentTarget;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root comes back detached and the caller must attach it.
     */
    @NonNull
    public static QbuFragmentBottomsheetContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuFragmentBottomsheetContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters here; attachToRoot is false and attaching
        // happens below.
        View root = inflater.inflate(R.layout.qbu_fragment_bottomsheet_container, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the bottom navigation first and the fragment container second; if both are missing,
     * only the navigation ID is reported.
     */
    @NonNull
    public static QbuFragmentBottomsheetContainerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so breaking out of this labeled block keeps the ID of the
        // view not found for the message below.
        missingId: {
        id = R.id.qbu_bottom_navigation;
        BottomNavigationView qbuBottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (qbuBottomNavigation == null) {
            break missingId;
        }

        id = R.id.qbu_contentTarget;
        FragmentContainerView qbuContentTarget = ViewBindings.findChildViewById(rootView, id);
        if (qbuContentTarget == null) {
            break missingId;
        }

        // Reached only when both lookups succeeded; the root is cast here, after the child checks,
        // so a missing child is reported before a wrongly typed root.
        return new QbuFragmentBottomsheetContainerBinding((ConstraintLayout) rootView,
                qbuBottomNavigation, qbuContentTarget);
        }
        // Turns the failing ID into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
