/*
 * Binds the standalone player layout, a RelativeLayout root with one required mini player frame.
 * inflate hands the new tree to bind. bind either returns a binding with both references set or
 * throws a NullPointerException naming the missing frame id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityStandalonePlayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout miniPlayerFrameMain;

    private ActivityStandalonePlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout miniPlayerFrameMain) {
        this.rootView = rootView;
        this.miniPlayerFrameMain = miniPlayerFrameMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStandalonePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStandalonePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from the parent without being attached. A true
        // attachToParent then adds it, and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_standalone_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStandalonePlayerBinding bind(@NonNull View rootView) {
        // The frame shares its id with the main screen's mini player frame, and it is required
        // here in the same way.
        int id = R.id.mini_player_frame_main;
        LinearLayout miniPlayerFrameMain = ViewBindings.findChildViewById(rootView, id);
        if (miniPlayerFrameMain == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
        return new ActivityStandalonePlayerBinding((RelativeLayout) rootView, miniPlayerFrameMain);
    }
}
