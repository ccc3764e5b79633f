/*
 * Holds typed references to a layout whose root is a FrameLayout with one TextView inside it. The
 * references come either from inflating the layout or from an existing view. Both inflate forms
 * end in bind, which finds the TextView or throws, naming its id.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class QbwWidgetHelpRequestHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHelpRequestHeader;

  private QbwWidgetHelpRequestHeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvHelpRequestHeader) {
    this.rootView = rootView;
    this.tvHelpRequestHeader = tvHelpRequestHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwWidgetHelpRequestHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwWidgetHelpRequestHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params; attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qbw_widget_help_request_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwWidgetHelpRequestHeadBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still holding the id it searched for, so the
    // exception names that view; a root that is not a FrameLayout fails the cast with
    // ClassCastException.
    missingId: {
      id = R.id.tv_help_request_header;
      TextView tvHelpRequestHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpRequestHeader == null) {
        break missingId;
      }

      return new QbwWidgetHelpRequestHeadBinding((FrameLayout) rootView, tvHelpRequestHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
