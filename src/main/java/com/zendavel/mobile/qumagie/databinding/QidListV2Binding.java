/*
 * Binds the qid_list_v2 layout: a ConstraintLayout root holding a QidListRecyclerView exposed as
 * rvQidList. Either inflate overload inflates the layout, attaches it to a parent when asked, and
 * calls bind. bind requires the list to be present and otherwise throws NullPointerException
 * naming its ID.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.QidListRecyclerView;

/**
 * View binding for {@link R.layout#qid_list_v2}.
 */
public final class QidListV2Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null in any instance, because bind returns only after finding this view under
     * R.id.rv_qidList.
     */
    @NonNull
    public final QidListRecyclerView rvQidList;

    private QidListV2Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull QidListRecyclerView rvQidList) {
        this.rootView = rootView;
        this.rvQidList = rvQidList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QidListV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QidListV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.qid_list_v2, parent, false);
        // When attachToParent is true and parent is null, this throws NullPointerException after
        // inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QidListV2Binding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id always holds R.id.rv_qidList when this block is left by break,
        // so the error always names that ID.
        missingId:
        {
            id = R.id.rv_qidList;
            QidListRecyclerView rvQidList = ViewBindings.findChildViewById(rootView, id);
            if (rvQidList == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, or if the found
            // view is not a QidListRecyclerView.
            return new QidListV2Binding((ConstraintLayout) rootView, rvQidList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
