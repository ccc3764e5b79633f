/*
 * Binds the qumagie_search_rating layout: a LinearLayout root with two ScaleRatingBar widgets and
 * one Spinner. bind locates the three children by id in a fixed order, throwing
 * NullPointerException naming the first id not found, and otherwise wraps them in a binding with
 * final fields that it returns to inflate or to a direct caller.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class QumagieSearchRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleRatingBar detailSearchRatingGreaterRatingbar;

  @NonNull
  public final ScaleRatingBar detailSearchRatingRatingbar;

  @NonNull
  public final Spinner qumagieSearchRatingEuqal;

  private QumagieSearchRatingBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleRatingBar detailSearchRatingGreaterRatingbar,
      @NonNull ScaleRatingBar detailSearchRatingRatingbar,
      @NonNull Spinner qumagieSearchRatingEuqal) {
    this.rootView = rootView;
    this.detailSearchRatingGreaterRatingbar = detailSearchRatingGreaterRatingbar;
    this.detailSearchRatingRatingbar = detailSearchRatingRatingbar;
    this.qumagieSearchRatingEuqal = qumagieSearchRatingEuqal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent for layout parameters but added only when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static QumagieSearchRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_search_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Check order is the greater ratingbar, the ratingbar, then the spinner; if only the spinner
    // is missing, id equals qumagie_search_rating_euqal when the break runs.
    missingId: {
      id = R.id.detail_search_rating_greater_ratingbar;
      ScaleRatingBar detailSearchRatingGreaterRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (detailSearchRatingGreaterRatingbar == null) {
        break missingId;
      }

      id = R.id.detail_search_rating_ratingbar;
      ScaleRatingBar detailSearchRatingRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (detailSearchRatingRatingbar == null) {
        break missingId;
      }

      id = R.id.qumagie_search_rating_euqal;
      Spinner qumagieSearchRatingEuqal = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchRatingEuqal == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast requires the layout root to be
      // a LinearLayout.
      return new QumagieSearchRatingBinding((LinearLayout) rootView,
          detailSearchRatingGreaterRatingbar, detailSearchRatingRatingbar, qumagieSearchRatingEuqal);
    }
    // Converts the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
