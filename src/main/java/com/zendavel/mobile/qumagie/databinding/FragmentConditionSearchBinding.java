/*
 * Connects the fragment_condition_search layout, whose root must be a RelativeLayout, to typed
 * fields for five of its views, one of them a SpinnerTrigger from the app's uicomponent package.
 * inflate inflates the layout and hands the root to bind. bind looks up each view by id in a fixed
 * order and returns a binding only when all five are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.uicomponent.SpinnerTrigger;

public final class FragmentConditionSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final AutoCompleteTextView editKeyword;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final FrameLayout searchContentFrame;

  @NonNull
  public final SpinnerTrigger searchSpinner;

  private FragmentConditionSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSearch, @NonNull AutoCompleteTextView editKeyword,
      @NonNull LinearLayout searchBar, @NonNull FrameLayout searchContentFrame,
      @NonNull SpinnerTrigger searchSpinner) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editKeyword = editKeyword;
    this.searchBar = searchBar;
    this.searchContentFrame = searchContentFrame;
    this.searchSpinner = searchSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConditionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConditionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back for bind, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_condition_search, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConditionSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks here with id set to the id that failed, which the lines after the
    // block turn into the error message.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.editKeyword;
      AutoCompleteTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_content_frame;
      FrameLayout searchContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchContentFrame == null) {
        break missingId;
      }

      id = R.id.search_spinner;
      // findChildViewById is generic, so the cast happens on assignment: a view with id
      // search_spinner that is not a SpinnerTrigger throws ClassCastException here instead of
      // returning null.
      SpinnerTrigger searchSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new FragmentConditionSearchBinding((RelativeLayout) rootView, btnSearch, editKeyword,
          searchBar, searchContentFrame, searchSpinner);
    }
    // Only the first missing view in lookup order is named; for example, if both editKeyword and
    // searchBar are absent, the message names editKeyword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
