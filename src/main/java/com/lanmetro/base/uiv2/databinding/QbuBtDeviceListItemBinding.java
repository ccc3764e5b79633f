/*
 * Binds the views of the qbu_bt_device_list_item layout, a ConstraintLayout holding an image, a
 * title text and a Space, to typed final fields. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each required child by id in a fixed order and constructs the
 * binding only when all of them are found; otherwise it throws, naming the first id that is
 * missing.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuBtDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final TextView qbuBaseItemTitle;

  @NonNull
  public final Space spaceIcon;

  private QbuBtDeviceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qbuBaseItemGraph, @NonNull TextView qbuBaseItemTitle,
      @NonNull Space spaceIcon) {
    this.rootView = rootView;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemTitle = qbuBaseItemTitle;
    this.spaceIcon = spaceIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuBtDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuBtDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for it, but attaching is
    // done by hand below. Calling with attachToParent true and a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.qbu_bt_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuBtDeviceListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.qbu_base_item_graph;
      ImageView qbuBaseItemGraph = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemGraph == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_title;
      TextView qbuBaseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTitle == null) {
        break missingId;
      }

      id = R.id.space_icon;
      Space spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new QbuBtDeviceListItemBinding((ConstraintLayout) rootView, qbuBaseItemGraph,
          qbuBaseItemTitle, spaceIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
