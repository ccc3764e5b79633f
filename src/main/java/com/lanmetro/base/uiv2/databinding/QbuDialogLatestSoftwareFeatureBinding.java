/*
 * Binds the qbu_dialog_latest_software_feature layout, whose root is a RelativeLayout, to typed
 * fields for three buttons, a message and title text, a switch and a title line view. Either
 * inflate overload inflates the layout and passes the root to bind, which also works on a root
 * inflated elsewhere. bind checks each required child in order and constructs the binding only
 * when all are present. Otherwise it throws, naming the first missing id. The relativelayout field
 * is the root itself rather than a child.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuDialogLatestSoftwareFeatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final TextView message;

  /**
   * Holds the same object as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final RelativeLayout relativelayout;

  @NonNull
  public final SwitchCompat switchLogger;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleLine;

  private QbuDialogLatestSoftwareFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCenter, @NonNull Button btnLeft, @NonNull Button btnRight,
      @NonNull TextView message, @NonNull RelativeLayout relativelayout,
      @NonNull SwitchCompat switchLogger, @NonNull TextView title, @NonNull View titleLine) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.message = message;
    this.relativelayout = relativelayout;
    this.switchLogger = switchLogger;
    this.title = title;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuDialogLatestSoftwareFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuDialogLatestSoftwareFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView attaches the root and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_dialog_latest_software_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuDialogLatestSoftwareFeatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // If both message and titleLine are absent, the error names message, because lookups stop at
    // the first miss.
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // No lookup is made for this field. The cast throws ClassCastException if the root is not a
      // RelativeLayout, after the first four lookups have passed.
      RelativeLayout relativelayout = (RelativeLayout) rootView;

      id = R.id.switchLogger;
      SwitchCompat switchLogger = ViewBindings.findChildViewById(rootView, id);
      if (switchLogger == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and relativelayout refer to one
      // view.
      return new QbuDialogLatestSoftwareFeatureBinding((RelativeLayout) rootView, btnCenter, btnLeft,
          btnRight, message, relativelayout, switchLogger, title, titleLine);
    }
    // Builds the message from the full package:id/entry name of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
