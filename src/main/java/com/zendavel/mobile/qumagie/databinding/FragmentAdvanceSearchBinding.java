/*
 * Turns the fragment_advance_search layout into a holder of five typed child views under a
 * ScrollView root. Either inflate overload builds the tree and then calls bind. bind looks up each
 * view in a fixed order and either returns a fully populated object or throws a
 * NullPointerException naming the first ID it could not find. The fields are final and set once in
 * the private constructor, so a binding never changes which views it refers to.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_EmbeddedSearchView;

public final class FragmentAdvanceSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers hand this view to the screen that hosts the layout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout qphotoAdvSearchBarRegion;

  @NonNull
  public final LinearLayout qphotoAdvSearchContent;

  @NonNull
  public final LinearLayout qphotoAdvSearchLinearParent;

  /**
   * Typed as a library search view; a view of another class under this ID would fail when bind
   * assigns it.
   */
  @NonNull
  public final QBU_EmbeddedSearchView qphotoAdvSearchSearchView;

  @NonNull
  public final TextView qphotoAdvSearchTittle;

  private FragmentAdvanceSearchBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout qphotoAdvSearchBarRegion,
      @NonNull LinearLayout qphotoAdvSearchContent,
      @NonNull LinearLayout qphotoAdvSearchLinearParent,
      @NonNull QBU_EmbeddedSearchView qphotoAdvSearchSearchView,
      @NonNull TextView qphotoAdvSearchTittle) {
    this.rootView = rootView;
    this.qphotoAdvSearchBarRegion = qphotoAdvSearchBarRegion;
    this.qphotoAdvSearchContent = qphotoAdvSearchContent;
    this.qphotoAdvSearchLinearParent = qphotoAdvSearchLinearParent;
    this.qphotoAdvSearchSearchView = qphotoAdvSearchSearchView;
    this.qphotoAdvSearchTittle = qphotoAdvSearchTittle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvanceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvanceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root rather than
    // the parent, which is what bind needs to cast and search.
    View root = inflater.inflate(R.layout.fragment_advance_search, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvanceSearchBinding bind(@NonNull View rootView) {
    // Look up each required view in order; stop at the first one that is missing.
    int id;
    // Leaving this block by break is the only way to reach the error path; falling off its end is
    // not possible because it ends in a return.
    missingId: {
      id = R.id.qphoto_adv_search_bar_region;
      RelativeLayout qphotoAdvSearchBarRegion = ViewBindings.findChildViewById(rootView, id);
      if (qphotoAdvSearchBarRegion == null) {
        break missingId;
      }

      id = R.id.qphoto_adv_search_content;
      LinearLayout qphotoAdvSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (qphotoAdvSearchContent == null) {
        break missingId;
      }

      id = R.id.qphoto_adv_search_linear_parent;
      LinearLayout qphotoAdvSearchLinearParent = ViewBindings.findChildViewById(rootView, id);
      if (qphotoAdvSearchLinearParent == null) {
        break missingId;
      }

      id = R.id.qphoto_adv_search_searchView;
      // findChildViewById is generic, so the result is typed by the variable it is assigned to; a
      // view of a different class under this ID throws ClassCastException here, not a
      // NullPointerException.
      QBU_EmbeddedSearchView qphotoAdvSearchSearchView = ViewBindings.findChildViewById(rootView, id);
      if (qphotoAdvSearchSearchView == null) {
        break missingId;
      }

      id = R.id.qphoto_adv_search_tittle;
      TextView qphotoAdvSearchTittle = ViewBindings.findChildViewById(rootView, id);
      if (qphotoAdvSearchTittle == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast expects the layout's top element to be a
      // ScrollView.
      return new FragmentAdvanceSearchBinding((ScrollView) rootView, qphotoAdvSearchBarRegion,
          qphotoAdvSearchContent, qphotoAdvSearchLinearParent, qphotoAdvSearchSearchView,
          qphotoAdvSearchTittle);
    }
    // getResourceName turns the numeric ID left in id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
