/*
 * Inflates or wraps the centered progress-bar layout and exposes its single ProgressBar. Both
 * inflate overloads funnel into bind, which finds the bar under the root and casts the root to
 * RelativeLayout, so each instance holds a root and a bar that were found together.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetProgressbarCenterFilledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progAll;

  private WidgetProgressbarCenterFilledBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progAll) {
    this.rootView = rootView;
    this.progAll = progAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProgressbarCenterFilledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProgressbarCenterFilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false, then adding the view by hand, lets the parent still supply the root's layout
    // params while inflate returns the root itself rather than the parent; attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_progressbar_center_filled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProgressbarCenterFilledBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.progAll;
      ProgressBar progAll = ViewBindings.findChildViewById(rootView, id);
      if (progAll == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws before any binding is made.
      return new WidgetProgressbarCenterFilledBinding((RelativeLayout) rootView, progAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
