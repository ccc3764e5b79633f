/*
 * Binds hd_listview_item_incomplete_summary_header, whose whole layout is one TextView; bind looks
 * up no children and stores that single view both as the root and as textViewIncompleteSummary.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class HdListviewItemIncompleteSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the root view, not a child, so text set here is what the inflated layout shows.
   */
  @NonNull
  public final TextView textViewIncompleteSummary;

  private HdListviewItemIncompleteSummaryHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView textViewIncompleteSummary) {
    this.rootView = rootView;
    this.textViewIncompleteSummary = textViewIncompleteSummary;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HdListviewItemIncompleteSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes yield no LayoutParams until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdListviewItemIncompleteSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hd_listview_item_incomplete_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdListviewItemIncompleteSummaryHeaderBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with message rootView, since no lookup would otherwise fail
    // on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException here if the layout root is anything other than a TextView.
    TextView textViewIncompleteSummary = (TextView) rootView;

    return new HdListviewItemIncompleteSummaryHeaderBinding((TextView) rootView,
        textViewIncompleteSummary);
  }
}
