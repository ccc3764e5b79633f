/*
 * Binds the views of a version-two grid folder item layout to typed fields. inflate builds the
 * layout without attaching and hands the root to bind. bind takes the root itself as the focus
 * view and then looks up four children by id in order. A missing child stops binding with a
 * NullPointerException that names that child's resource.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuBaseGridFolderItemV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout qbuBaseFocusView;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final ImageView qbuBaseItemInfo;

  @NonNull
  public final TextView qbuBaseItemTittle;

  private QbuBaseGridFolderItemV2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout qbuBaseFocusView, @NonNull ImageView qbuBaseItemCheck,
      @NonNull ImageView qbuBaseItemGraph, @NonNull ImageView qbuBaseItemInfo,
      @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.qbuBaseFocusView = qbuBaseFocusView;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemInfo = qbuBaseItemInfo;
    this.qbuBaseItemTittle = qbuBaseItemTittle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuBaseGridFolderItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuBaseGridFolderItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind receives the item root. attachToParent true
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.qbu_base_grid_folder_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuBaseGridFolderItemV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The focus view is the root, so it needs no lookup and can never be the reported missing
      // id. A root that is not a RelativeLayout fails with ClassCastException here.
      RelativeLayout qbuBaseFocusView = (RelativeLayout) rootView;

      id = R.id.qbu_base_item_check;
      ImageView qbuBaseItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemCheck == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_graph;
      ImageView qbuBaseItemGraph = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemGraph == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_info;
      ImageView qbuBaseItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemInfo == null) {
        break missingId;
      }

      // The id is spelled qbu_base_item_tittle; renaming it only in the layout would make this
      // lookup return null and end binding.
      id = R.id.qbu_base_item_tittle;
      TextView qbuBaseItemTittle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTittle == null) {
        break missingId;
      }

      return new QbuBaseGridFolderItemV2Binding((RelativeLayout) rootView, qbuBaseFocusView,
          qbuBaseItemCheck, qbuBaseItemGraph, qbuBaseItemInfo, qbuBaseItemTittle);
    }
    // id holds whichever of the four lookups failed first, and getResourceName turns it into the
    // full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
