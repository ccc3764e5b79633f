/*
 * Holds direct references to the views of the base_file_group_header layout: a ConstraintLayout
 * root, an expand icon and a group title. inflate builds the layout and hands its root to bind.
 * bind looks up each child by id and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BaseFileGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final TextView tvGroupTitle;

  private BaseFileGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivExpand, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFileGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFileGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the inflated root, not the parent, is returned.
    // When attachToParent is true, the parent must be non-null because it is added here by hand.
    View root = inflater.inflate(R.layout.base_file_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFileGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labelled block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.iv_expand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout, or a ClassCastException
      // follows.
      return new BaseFileGroupHeaderBinding((ConstraintLayout) rootView, ivExpand, tvGroupTitle);
    }
    // getResourceName turns the integer id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
