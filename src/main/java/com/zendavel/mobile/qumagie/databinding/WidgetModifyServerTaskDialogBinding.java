/*
 * Binds the widget_modify_server_task_dialog layout: a RelativeLayout root with three Buttons and
 * a TextView, plus the root exposed again as relativelayoutDownloadStationDialog. inflate creates
 * the tree and passes it to bind. bind looks up the four children in order and builds the binding
 * only when all are present; otherwise it throws with the name of the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetModifyServerTaskDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  /**
   * Holds the root itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativelayoutDownloadStationDialog;

  @NonNull
  public final TextView textviewDisclaimer;

  private WidgetModifyServerTaskDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCenter, @NonNull Button btnLeft, @NonNull Button btnRight,
      @NonNull RelativeLayout relativelayoutDownloadStationDialog,
      @NonNull TextView textviewDisclaimer) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.relativelayoutDownloadStationDialog = relativelayoutDownloadStationDialog;
    this.textviewDisclaimer = textviewDisclaimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetModifyServerTaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetModifyServerTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout rather than the parent, while a given parent still
    // supplies layout parameters. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_modify_server_task_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetModifyServerTaskDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btn_center;
      Button btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // Taken from the root by cast between the button lookups and the text lookup, so it needs no
      // id check. A root that is not a RelativeLayout throws ClassCastException here, before
      // textview_disclaimer is searched.
      RelativeLayout relativelayoutDownloadStationDialog = (RelativeLayout) rootView;

      id = R.id.textview_disclaimer;
      TextView textviewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textviewDisclaimer == null) {
        break missingId;
      }

      return new WidgetModifyServerTaskDialogBinding((RelativeLayout) rootView, btnCenter, btnLeft,
          btnRight, relativelayoutDownloadStationDialog, textviewDisclaimer);
    }
    // Reached only by a break, with id holding the failed lookup. Example: R.id.btn_right, when
    // btn_center and btn_left exist and the third button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
