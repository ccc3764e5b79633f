/*
 * Binds hd_listview_item_completed_summary_header, a layout made of a single TextView, so bind
 * performs no child lookup and the root and textViewCompletedSummary are one and the same view.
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

public final class HdListviewItemCompletedSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; changing its text or visibility changes the root.
   */
  @NonNull
  public final TextView textViewCompletedSummary;

  private HdListviewItemCompletedSummaryHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView textViewCompletedSummary) {
    this.rootView = rootView;
    this.textViewCompletedSummary = textViewCompletedSummary;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HdListviewItemCompletedSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdListviewItemCompletedSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hd_listview_item_completed_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdListviewItemCompletedSummaryHeaderBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this explicit check is the only guard against a null
    // root and reports it as NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself; a layout whose root is not a TextView throws ClassCastException here.
    TextView textViewCompletedSummary = (TextView) rootView;

    return new HdListviewItemCompletedSummaryHeaderBinding((TextView) rootView,
        textViewCompletedSummary);
  }
}
