/*
 * Binds the layout whose RelativeLayout root also serves as the main container, and wraps the
 * included toolbar in its own nested binding. The only child it searches for is the toolbar. If
 * the toolbar is absent, bind throws a NullPointerException naming its id, so a returned instance
 * always has both fields set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityQumagieMainFragmentWithToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout qbuRlMainContainer;

    @NonNull
    public final QumagieToolbarBinding qbuTbToolbar;

    private ActivityQumagieMainFragmentWithToolbarBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout qbuRlMainContainer, @NonNull QumagieToolbarBinding qbuTbToolbar) {
        this.rootView = rootView;
        this.qbuRlMainContainer = qbuRlMainContainer;
        this.qbuTbToolbar = qbuTbToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQumagieMainFragmentWithToolbarBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQumagieMainFragmentWithToolbarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false, so the view is added only
        // when attachToParent asks for it, and then to a parent that must be non-null.
        View root = inflater.inflate(R.layout.activity_qumagie_main_fragment_with_toolbar, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQumagieMainFragmentWithToolbarBinding bind(@NonNull View rootView) {
        // The container is the root itself rather than a found child, so it needs no missing
        // check. The cast throws ClassCastException if the root is not a RelativeLayout.
        RelativeLayout qbuRlMainContainer = (RelativeLayout) rootView;

        int id = R.id.qbu_tb_toolbar;
        View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
        if (qbuTbToolbar == null) {
              // With a single required lookup, the exception is thrown here directly instead of
              // breaking out of a labeled block.
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        QumagieToolbarBinding binding_qbuTbToolbar = QumagieToolbarBinding.bind(qbuTbToolbar);

        return new ActivityQumagieMainFragmentWithToolbarBinding((RelativeLayout) rootView,
                qbuRlMainContainer, binding_qbuTbToolbar);
    }
}
