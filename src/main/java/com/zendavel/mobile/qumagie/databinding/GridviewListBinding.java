/*
 * Gives typed access to the gridview_list layout: a RelativeLayout root holding a GridView, two
 * TextViews, an ImageView and a nested RelativeLayout. inflate builds the tree and delegates to
 * bind, which looks up five children by id and wraps them, with the root, in one holder with final
 * fields. The root is exposed twice, through getRoot and as gridviewLayout, so both refer to the
 * same object. Any absent child stops binding with an exception naming its id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class GridviewListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView NoSuchTypeofFileTextView;

    @NonNull
    public final GridView assetGrid;

    @NonNull
    public final ImageView fileNotFoundLayout;

    /**
     * Holds the root view itself, not a child found by id.
     */
    @NonNull
    public final RelativeLayout gridviewLayout;

    @NonNull
    public final RelativeLayout noFileLayoutAll;

    @NonNull
    public final TextView photoCountInfo;

    private GridviewListBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView NoSuchTypeofFileTextView, @NonNull GridView assetGrid,
            @NonNull ImageView fileNotFoundLayout, @NonNull RelativeLayout gridviewLayout,
            @NonNull RelativeLayout noFileLayoutAll, @NonNull TextView photoCountInfo) {
        this.rootView = rootView;
        this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
        this.assetGrid = assetGrid;
        this.fileNotFoundLayout = fileNotFoundLayout;
        this.gridviewLayout = gridviewLayout;
        this.noFileLayoutAll = noFileLayoutAll;
        this.photoCountInfo = photoCountInfo;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridviewListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root; if the
        // inflater attached it, it would return parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.gridview_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridviewListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.NoSuchTypeofFileTextView;
            TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
            if (NoSuchTypeofFileTextView == null) {
                break missingId;
            }

            id = R.id.asset_grid;
            GridView assetGrid = ViewBindings.findChildViewById(rootView, id);
            if (assetGrid == null) {
                break missingId;
            }

            id = R.id.fileNotFoundLayout;
            ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (fileNotFoundLayout == null) {
                break missingId;
            }

            // The root is reused instead of searched for, since the child search only looks below
            // rootView; this step needs no null check and leaves id unchanged. Because this cast
            // runs before the last two lookups, a non-RelativeLayout root fails with
            // ClassCastException even when noFileLayoutAll or photoCountInfo is also missing.
            RelativeLayout gridviewLayout = (RelativeLayout) rootView;

            id = R.id.noFileLayoutAll;
            RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
            if (noFileLayoutAll == null) {
                break missingId;
            }

            id = R.id.photoCountInfo;
            TextView photoCountInfo = ViewBindings.findChildViewById(rootView, id);
            if (photoCountInfo == null) {
                break missingId;
            }

            return new GridviewListBinding((RelativeLayout) rootView, NoSuchTypeofFileTextView, assetGrid,
                    fileNotFoundLayout, gridviewLayout, noFileLayoutAll, photoCountInfo);
        }
        // Example: if noFileLayoutAll is absent, photoCountInfo is never searched and the message
        // ends with the full package:id/entry name of noFileLayoutAll.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
