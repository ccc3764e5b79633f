/*
 * Binds the search-category container, a FrameLayout holding a QBU_ViewPager and a TabLayout, so
 * callers can wire tabs to pages. inflate creates the tree and defers to bind. bind looks up the
 * pager first, then the tab strip, and stops at the first missing one with an exception naming it.
 * The holder is built only when both are found.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager;

public final class SearchViewCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QBU_ViewPager searchCategoryViewpager;

  @NonNull
  public final TabLayout tlSearchCategoryList;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   */
  private SearchViewCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull QBU_ViewPager searchCategoryViewpager, @NonNull TabLayout tlSearchCategoryList) {
    this.rootView = rootView;
    this.searchCategoryViewpager = searchCategoryViewpager;
    this.tlSearchCategoryList = tlSearchCategoryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_view_category, parent, false);
    // With attachToParent true and a null parent, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matters for errors: a missing pager is reported even if the tab strip is
    // also missing.
    missingId: {
      id = R.id.search_category_viewpager;
      QBU_ViewPager searchCategoryViewpager = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoryViewpager == null) {
        break missingId;
      }

      id = R.id.tl_search_category_list;
      TabLayout tlSearchCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (tlSearchCategoryList == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new SearchViewCategoryBinding((FrameLayout) rootView, searchCategoryViewpager,
          tlSearchCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
