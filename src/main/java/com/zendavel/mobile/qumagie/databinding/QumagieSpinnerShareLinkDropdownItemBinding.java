/*
 * Wraps the qumagie_spinner_share_link_dropdown_item layout, whose LinearLayout root holds one
 * required TextView. inflate creates the view tree and passes it to bind, which finds the TextView
 * and is the only path to the private constructor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSpinnerShareLinkDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLinkTypeItem;

  private QumagieSpinnerShareLinkDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLinkTypeItem) {
    this.rootView = rootView;
    this.tvLinkTypeItem = tvLinkTypeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSpinnerShareLinkDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSpinnerShareLinkDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated LinearLayout rather than the parent;
    // when attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_spinner_share_link_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSpinnerShareLinkDropdownItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Only one view is checked, so on failure id can only be R.id.tv_link_type_item; a root that
    // is not a LinearLayout fails on the cast in the return instead.
    missingId: {
      id = R.id.tv_link_type_item;
      TextView tvLinkTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTypeItem == null) {
        break missingId;
      }

      return new QumagieSpinnerShareLinkDropdownItemBinding((LinearLayout) rootView, tvLinkTypeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
