/*
 * Binds the timeline header layout, rooted at a LinearLayout, to its date and number text views.
 * The inflate overloads inflate the layout and pass the root to bind, which looks up the two views
 * in order and throws naming the first one it cannot find.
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

public final class TimelineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textNumber;

  private TimelineHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView textDate,
      @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textNumber = textNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and addView below does any attaching; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.timeline_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets the exception below name the first missing view,
      // textDate before textNumber.
      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new TimelineHeaderBinding((LinearLayout) rootView, textDate, textNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
