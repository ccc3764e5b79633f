/*
 * Binds the widget_transfer_listview layout: a RelativeLayout root and one ListView child, found
 * once in bind and kept in a final field. Both inflate overloads go through bind, which throws
 * rather than return a binding when the ListView is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetTransferListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listViewCommonlist;

  private WidgetTransferListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listViewCommonlist) {
    this.rootView = rootView;
    this.listViewCommonlist = listViewCommonlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTransferListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTransferListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout instead of the parent, while a given parent still
    // supplies layout parameters. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_transfer_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTransferListviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.listView_commonlist;
      ListView listViewCommonlist = ViewBindings.findChildViewById(rootView, id);
      if (listViewCommonlist == null) {
        break missingId;
      }

      // Reached only when the list was found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new WidgetTransferListviewBinding((RelativeLayout) rootView, listViewCommonlist);
    }
    // id still holds R.id.listView_commonlist, the only id checked, so the message always names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
