/*
 * Wraps a layout whose root is itself the ExpandableListView, so the binding holds that one view
 * under two names and needs no child lookup. The inflater call never attaches the view; attaching
 * is done afterwards by adding it to the parent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * A view Binding object can inflate XML layout resources and easily hold references to views.
 */
public final class TimelineExpandableListBinding implements ViewBinding {

  /** The root view of Binding instance. */
  @NonNull
  private final ExpandableListView rootView;

  @NonNull
  public final ExpandableListView timelineListview;

  private TimelineExpandableListBinding(@NonNull ExpandableListView rootView,
      @NonNull ExpandableListView timelineListview) {
    this.rootView = rootView;
    this.timelineListview = timelineListview;
  }

  @Override
  @NonNull
  public ExpandableListView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineExpandableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineExpandableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout params resolve against it, while false defers attaching. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.timeline_expandable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineExpandableListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not an ExpandableListView.
    ExpandableListView timelineListview = (ExpandableListView) rootView;

    return new TimelineExpandableListBinding((ExpandableListView) rootView, timelineListview);
  }
}
