/*
 * Holds the three text views of the listview_item_completed_summary_header layout under a
 * RelativeLayout root. inflate creates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind resolves each text view by id in a fixed order and throws on the first one
 * missing, so no field of a returned binding is null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ListviewItemCompletedSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewComma;

  @NonNull
  public final TextView textViewCompletedSummary;

  @NonNull
  public final TextView textViewCompletedSummaryTitle;

  private ListviewItemCompletedSummaryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewComma, @NonNull TextView textViewCompletedSummary,
      @NonNull TextView textViewCompletedSummaryTitle) {
    this.rootView = rootView;
    this.textViewComma = textViewComma;
    this.textViewCompletedSummary = textViewCompletedSummary;
    this.textViewCompletedSummaryTitle = textViewCompletedSummaryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemCompletedSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemCompletedSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, because attachToRoot is false.
    // When attachToParent is set, the root is added with addView, which needs the parent to be
    // non-null.
    View root = inflater.inflate(R.layout.listview_item_completed_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemCompletedSummaryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id pointing at the lookup that failed. For example, if textView_Comma is
    // found but textView_CompletedSummary is not, the error names textView_CompletedSummary and
    // the title lookup never runs.
    missingId: {
      id = R.id.textView_Comma;
      TextView textViewComma = ViewBindings.findChildViewById(rootView, id);
      if (textViewComma == null) {
        break missingId;
      }

      id = R.id.textView_CompletedSummary;
      TextView textViewCompletedSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompletedSummary == null) {
        break missingId;
      }

      id = R.id.textView_CompletedSummaryTitle;
      TextView textViewCompletedSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompletedSummaryTitle == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a RelativeLayout ends in ClassCastException, and
      // only after all three lookups pass.
      return new ListviewItemCompletedSummaryHeaderBinding((RelativeLayout) rootView,
          textViewComma, textViewCompletedSummary, textViewCompletedSummaryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
