/*
 * Wraps the qumagie_spinner_share_link_item layout, a LinearLayout root with an ImageView and a
 * TextView, both required. inflate builds the view tree and hands it to bind, which looks up
 * iv_dropdown and then tv_link_type and only then calls the private constructor, so an instance
 * never holds a null field.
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

public final class QumagieSpinnerShareLinkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final TextView tvLinkType;

  private QumagieSpinnerShareLinkItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDropdown, @NonNull TextView tvLinkType) {
    this.rootView = rootView;
    this.ivDropdown = ivDropdown;
    this.tvLinkType = tvLinkType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSpinnerShareLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root that need a container's params are not
    // applied until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSpinnerShareLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_spinner_share_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSpinnerShareLinkItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order; if both views are missing, the error names iv_dropdown, because
    // the block breaks at the first miss and tv_link_type is never searched.
    missingId: {
      id = R.id.iv_dropdown;
      ImageView ivDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.tv_link_type;
      TextView tvLinkType = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkType == null) {
        break missingId;
      }

      return new QumagieSpinnerShareLinkItemBinding((LinearLayout) rootView, ivDropdown,
          tvLinkType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
