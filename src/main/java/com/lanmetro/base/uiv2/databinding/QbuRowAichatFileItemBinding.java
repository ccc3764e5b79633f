/*
 * Binds the file item row layout to a typed holder of its icon, date and name views. The holder is
 * made either through one of the inflate overloads or by wrapping an already inflated view with
 * bind. bind looks up all three children before constructing the binding, throws if any is absent,
 * and casts the root to LinearLayout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * ViewBinding for AI Chat file item row.
 */
public final class QbuRowAichatFileItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, so it is whatever the caller or inflate
     * supplied.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivFileIcon;

    @NonNull
    public final TextView tvFileDate;

    @NonNull
    public final TextView tvFileName;

    private QbuRowAichatFileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFileIcon,
            @NonNull TextView tvFileDate, @NonNull TextView tvFileName) {
        this.rootView = rootView;
        this.ivFileIcon = ivFileIcon;
        this.tvFileDate = tvFileDate;
        this.tvFileName = tvFileName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QbuRowAichatFileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuRowAichatFileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides LayoutParams; attaching is done by addView below so
        // bind sees the row root itself, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.qbu_row_aichat_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QbuRowAichatFileItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon, date, name, and id is reassigned before each, so after a break it
        // holds the first ID not found, e.g. R.id.tv_file_date when the icon exists but the date
        // view does not.
        missingId: {
            id = R.id.iv_file_icon;
            ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFileIcon == null) {
                break missingId;
            }

            id = R.id.tv_file_date;
            TextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
            if (tvFileDate == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            return new QbuRowAichatFileItemBinding((LinearLayout) rootView, ivFileIcon, tvFileDate, tvFileName);
        }
        // Only reached by a break; the resource name of the missing ID goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
