/*
 * Binds a divider, an icon and a text view inside a row whose root is a ConstraintLayout. The
 * inflate overloads inflate the row unattached, add it to the parent only when asked, and hand the
 * root to bind. bind resolves the three children in the order divider, icon, text and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Binding class for qbu_verify_another_way_item.xml, used to hold the view references.
 */
public final class QbuVerifyAnotherWayItemBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivVerifyTypeIcon;

  @NonNull
  public final TextView tvVerifyType;

  private final ConstraintLayout rootView;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private QbuVerifyAnotherWayItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivVerifyTypeIcon, @NonNull TextView tvVerifyType) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivVerifyTypeIcon = ivVerifyTypeIcon;
    this.tvVerifyType = tvVerifyType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuVerifyAnotherWayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuVerifyAnotherWayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the row itself and bind searches the row's subtree;
    // attaching happens afterwards when requested.
    View root = inflater.inflate(R.layout.qbu_verify_another_way_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuVerifyAnotherWayItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For example, when both
    // the icon and the text are missing, only iv_verify_type_icon is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_verify_type_icon;
      ImageView ivVerifyTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_verify_type;
      TextView tvVerifyType = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyType == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new QbuVerifyAnotherWayItemBinding((ConstraintLayout) rootView, divider,
          ivVerifyTypeIcon, tvVerifyType);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
