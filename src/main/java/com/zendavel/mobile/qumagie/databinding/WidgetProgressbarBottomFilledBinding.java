/*
 * Wraps the widget_progressbar_bottom_filled layout, whose root is a RelativeLayout holding a
 * single ProgressBar. inflate builds the tree and hands it to bind, which finds the bar by id and
 * throws NullPointerException naming that id if it is absent.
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

public final class WidgetProgressbarBottomFilledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child exposed; it is non-null because bind checks it before construction.
   */
  @NonNull
  public final ProgressBar prog;

  private WidgetProgressbarBottomFilledBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar prog) {
    this.rootView = rootView;
    this.prog = prog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProgressbarBottomFilledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProgressbarBottomFilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.widget_progressbar_bottom_filled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProgressbarBottomFilledBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing it is reported below.
    int id;
    // With only one lookup, any break means R.id.prog was not found among the root's descendants.
    missingId: {
      id = R.id.prog;
      ProgressBar prog = ViewBindings.findChildViewById(rootView, id);
      if (prog == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new WidgetProgressbarBottomFilledBinding((RelativeLayout) rootView, prog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
