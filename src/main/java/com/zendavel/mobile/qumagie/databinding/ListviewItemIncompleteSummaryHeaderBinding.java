/*
 * Gives typed access to the comma, summary and title text views of the
 * listview_item_incomplete_summary_header layout, which has a RelativeLayout root. Both inflate
 * overloads end in bind. bind checks the three ids one after another and throws a
 * NullPointerException naming the first absent view, so a binding is returned only when all three
 * exist.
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

public final class ListviewItemIncompleteSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewComma;

  @NonNull
  public final TextView textViewIncompleteSummary;

  @NonNull
  public final TextView textViewIncompleteSummaryTitle;

  private ListviewItemIncompleteSummaryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewComma, @NonNull TextView textViewIncompleteSummary,
      @NonNull TextView textViewIncompleteSummaryTitle) {
    this.rootView = rootView;
    this.textViewComma = textViewComma;
    this.textViewIncompleteSummary = textViewIncompleteSummary;
    this.textViewIncompleteSummaryTitle = textViewIncompleteSummaryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemIncompleteSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemIncompleteSummaryHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The addView that follows is what
    // attaches it, so a null parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.listview_item_incomplete_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemIncompleteSummaryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a shared error exit: each failed lookup breaks to the code below
    // with id still set to that view's id.
    missingId: {
      id = R.id.textView_Comma;
      TextView textViewComma = ViewBindings.findChildViewById(rootView, id);
      if (textViewComma == null) {
        break missingId;
      }

      id = R.id.textView_IncompleteSummary;
      TextView textViewIncompleteSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncompleteSummary == null) {
        break missingId;
      }

      id = R.id.textView_IncompleteSummaryTitle;
      TextView textViewIncompleteSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncompleteSummaryTitle == null) {
        break missingId;
      }

      return new ListviewItemIncompleteSummaryHeaderBinding((RelativeLayout) rootView,
          textViewComma, textViewIncompleteSummary, textViewIncompleteSummaryTitle);
    }
    // getResourceName gives the full resource name for the id, for example one ending in
    // id/textView_IncompleteSummaryTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
