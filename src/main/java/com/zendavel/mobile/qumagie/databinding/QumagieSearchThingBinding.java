/*
 * Binds the views of the qumagie_search_thing layout to typed fields. Both inflate methods build
 * the view tree from that layout and hand its root to bind, which looks up six required child
 * views by ID and stores them with the root LinearLayout. Because every path ends in bind, a
 * missing view, or a root of another type, fails when the binding is created rather than later
 * when a field is read. All fields are final and are set once in the private constructor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchThingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner qumagieSearchThingCriteria;

  @NonNull
  public final ProgressBar qumagieSearchThingLoading;

  @NonNull
  public final ImageView qumagieSearchThingMore;

  @NonNull
  public final RelativeLayout qumagieSearchThingRl;

  @NonNull
  public final RecyclerView qumagieSearchThingRv;

  @NonNull
  public final Spinner qumagieSearchThingType;

  private QumagieSearchThingBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner qumagieSearchThingCriteria, @NonNull ProgressBar qumagieSearchThingLoading,
      @NonNull ImageView qumagieSearchThingMore, @NonNull RelativeLayout qumagieSearchThingRl,
      @NonNull RecyclerView qumagieSearchThingRv, @NonNull Spinner qumagieSearchThingType) {
    this.rootView = rootView;
    this.qumagieSearchThingCriteria = qumagieSearchThingCriteria;
    this.qumagieSearchThingLoading = qumagieSearchThingLoading;
    this.qumagieSearchThingMore = qumagieSearchThingMore;
    this.qumagieSearchThingRl = qumagieSearchThingRl;
    this.qumagieSearchThingRv = qumagieSearchThingRv;
    this.qumagieSearchThingType = qumagieSearchThingType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static QumagieSearchThingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // the root detached, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.qumagie_search_thing, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchThingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id holding the first required view that was not found. Lookups run in field
    // order, starting with criteria.
    missingId: {
      id = R.id.qumagie_search_thing_criteria;
      Spinner qumagieSearchThingCriteria = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchThingCriteria == null) {
        break missingId;
      }

      id = R.id.qumagie_search_thing_loading;
      ProgressBar qumagieSearchThingLoading = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchThingLoading == null) {
        break missingId;
      }

      id = R.id.qumagie_search_thing_more;
      ImageView qumagieSearchThingMore = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchThingMore == null) {
        break missingId;
      }

      id = R.id.qumagie_search_thing_rl;
      RelativeLayout qumagieSearchThingRl = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchThingRl == null) {
        break missingId;
      }

      id = R.id.qumagie_search_thing_rv;
      RecyclerView qumagieSearchThingRv = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchThingRv == null) {
        break missingId;
      }

      id = R.id.qumagie_search_thing_type;
      Spinner qumagieSearchThingType = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchThingType == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast assumes the layout's root is a
      // LinearLayout.
      return new QumagieSearchThingBinding((LinearLayout) rootView, qumagieSearchThingCriteria,
          qumagieSearchThingLoading, qumagieSearchThingMore, qumagieSearchThingRl,
          qumagieSearchThingRv, qumagieSearchThingType);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // reports the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
