/*
 * Binds the qumagie_smart_search_tip_item layout, a LinearLayout root holding a required ImageView
 * and TextView. Both inflate overloads inflate the layout and hand the root to bind. bind finds
 * ivTipIcon and then tvTipTitle by ID and stores them with the root in final fields.
 */
package com.zendavel.mobile.qumagie.databinding;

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

import com.zendavel.mobile.qumagie.R;

public final class QumagieSmartSearchTipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTipIcon;

  @NonNull
  public final TextView tvTipTitle;

  private QumagieSmartSearchTipItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTipIcon, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.ivTipIcon = ivTipIcon;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSmartSearchTipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSmartSearchTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached even when parent is given. Attachment, if requested, is the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_smart_search_tip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSmartSearchTipItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path with id naming that view.
    missingId: {
      id = R.id.iv_tip_icon;
      ImageView ivTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new QumagieSmartSearchTipItemBinding((LinearLayout) rootView, ivTipIcon, tvTipTitle);
    }
    // If both views are missing, only ivTipIcon is named, since it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
