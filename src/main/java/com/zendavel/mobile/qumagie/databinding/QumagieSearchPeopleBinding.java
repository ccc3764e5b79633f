/*
 * Holds typed references to the views of the qumagie_search_people layout: a LinearLayout root
 * containing two RecyclerViews, a ProgressBar, a nested LinearLayout and a Spinner. Callers get an
 * instance through inflate, which builds the layout and then delegates to bind, or they call bind
 * directly on a root that is already inflated. bind resolves each child by id and constructs the
 * object only once all five are found, so every public field is non-null after creation. All
 * fields are final and set once in the private constructor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchPeopleBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts the given view to LinearLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView qumagieSearchPeopleExclude;

  @NonNull
  public final RecyclerView qumagieSearchPeopleInclude;

  @NonNull
  public final ProgressBar qumagieSearchPeopleLoading;

  @NonNull
  public final LinearLayout qumagieSearchPeopleSelector;

  @NonNull
  public final Spinner qumagieSearchPeopleSpinner;

  private QumagieSearchPeopleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView qumagieSearchPeopleExclude,
      @NonNull RecyclerView qumagieSearchPeopleInclude,
      @NonNull ProgressBar qumagieSearchPeopleLoading,
      @NonNull LinearLayout qumagieSearchPeopleSelector,
      @NonNull Spinner qumagieSearchPeopleSpinner) {
    this.rootView = rootView;
    this.qumagieSearchPeopleExclude = qumagieSearchPeopleExclude;
    this.qumagieSearchPeopleInclude = qumagieSearchPeopleInclude;
    this.qumagieSearchPeopleLoading = qumagieSearchPeopleLoading;
    this.qumagieSearchPeopleSelector = qumagieSearchPeopleSelector;
    this.qumagieSearchPeopleSpinner = qumagieSearchPeopleSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the view itself when requested; passing attachToParent true with a null parent fails on
   * addView with NullPointerException.
   */
  @NonNull
  public static QumagieSearchPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_search_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchPeopleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null, so the thrown message names only
    // that view; for example, if exclude and include are found but loading is absent, id still
    // holds qumagie_search_people_loading when the block is left.
    missingId: {
      id = R.id.qumagie_search_people_exclude;
      RecyclerView qumagieSearchPeopleExclude = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleExclude == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_include;
      RecyclerView qumagieSearchPeopleInclude = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleInclude == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_loading;
      ProgressBar qumagieSearchPeopleLoading = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleLoading == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_selector;
      LinearLayout qumagieSearchPeopleSelector = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleSelector == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_spinner;
      Spinner qumagieSearchPeopleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleSpinner == null) {
        break missingId;
      }

      return new QumagieSearchPeopleBinding((LinearLayout) rootView, qumagieSearchPeopleExclude,
          qumagieSearchPeopleInclude, qumagieSearchPeopleLoading, qumagieSearchPeopleSelector,
          qumagieSearchPeopleSpinner);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
