/*
 * Inflates or wraps the time range dialog layout and exposes its "from" and "to" text views.
 * Either inflate overload hands the new root to bind. bind finds both views beneath it in a fixed
 * order and casts the root to LinearLayout, so a binding exists only when both views are present.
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

public final class WidgetTimeRangeDisplayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetTimeRangeFromTextview;

  @NonNull
  public final TextView widgetTimeRangeToTextview;

  private WidgetTimeRangeDisplayDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView widgetTimeRangeFromTextview, @NonNull TextView widgetTimeRangeToTextview) {
    this.rootView = rootView;
    this.widgetTimeRangeFromTextview = widgetTimeRangeFromTextview;
    this.widgetTimeRangeToTextview = widgetTimeRangeToTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTimeRangeDisplayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTimeRangeDisplayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps inflate returning the root, while the parent, when given, still supplies
    // its layout params; attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_time_range_display_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTimeRangeDisplayDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The "from" view is checked first, so if both views are missing the exception names only
      // this one.
      id = R.id.widget_time_range_from_textview;
      TextView widgetTimeRangeFromTextview = ViewBindings.findChildViewById(rootView, id);
      if (widgetTimeRangeFromTextview == null) {
        break missingId;
      }

      id = R.id.widget_time_range_to_textview;
      TextView widgetTimeRangeToTextview = ViewBindings.findChildViewById(rootView, id);
      if (widgetTimeRangeToTextview == null) {
        break missingId;
      }

      return new WidgetTimeRangeDisplayDialogBinding((LinearLayout) rootView,
          widgetTimeRangeFromTextview, widgetTimeRangeToTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
