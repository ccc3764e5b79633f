/*
 * Gives typed, non-null access to the views of layout_qumagie_search. Both inflate overloads
 * create the layout and pass its root to bind, which finds each required child by ID and hands
 * them to the private constructor; bind also works on a view inflated elsewhere. Fields are final,
 * and the nested category layout is exposed through its own binding object rather than as a plain
 * view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.zendavel.mobile.qumagie.R;

public final class LayoutQumagieSearchBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup filterChipgroup;

  @NonNull
  public final HorizontalScrollView filterChipgroupScrollview;

  @NonNull
  public final ImageView ivNoSearchResult;

  @NonNull
  public final HorizontalScrollView recentlyScrollview;

  @NonNull
  public final RelativeLayout rlRecentlyList;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final SearchViewCategoryBinding searchViewCategory;

  private LayoutQumagieSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup filterChipgroup, @NonNull HorizontalScrollView filterChipgroupScrollview,
      @NonNull ImageView ivNoSearchResult, @NonNull HorizontalScrollView recentlyScrollview,
      @NonNull RelativeLayout rlRecentlyList, @NonNull RecyclerView rvSearchResult,
      @NonNull SearchViewCategoryBinding searchViewCategory) {
    this.rootView = rootView;
    this.filterChipgroup = filterChipgroup;
    this.filterChipgroupScrollview = filterChipgroupScrollview;
    this.ivNoSearchResult = ivNoSearchResult;
    this.recentlyScrollview = recentlyScrollview;
    this.rlRecentlyList = rlRecentlyList;
    this.rvSearchResult = rvSearchResult;
    this.searchViewCategory = searchViewCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQumagieSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQumagieSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because with attachment it returns parent instead of the
    // new root, and bind must receive the root; parent, if given, still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_qumagie_search, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQumagieSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before looking it up, so a break leaves id naming the view
    // that was not found and the code after this block reports it; because lookups run in order,
    // only the first missing ID is reported.
    missingId: {
      id = R.id.filter_chipgroup;
      ChipGroup filterChipgroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipgroup == null) {
        break missingId;
      }

      id = R.id.filter_chipgroup_scrollview;
      HorizontalScrollView filterChipgroupScrollview = ViewBindings.findChildViewById(rootView, id);
      if (filterChipgroupScrollview == null) {
        break missingId;
      }

      id = R.id.iv_no_search_result;
      ImageView ivNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSearchResult == null) {
        break missingId;
      }

      id = R.id.recently_scrollview;
      HorizontalScrollView recentlyScrollview = ViewBindings.findChildViewById(rootView, id);
      if (recentlyScrollview == null) {
        break missingId;
      }

      id = R.id.rl_recently_list;
      RelativeLayout rlRecentlyList = ViewBindings.findChildViewById(rootView, id);
      if (rlRecentlyList == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.search_view_category;
      // Taken as a plain View because the field holds the nested layout's binding, which
      // SearchViewCategoryBinding.bind builds from this view.
      View searchViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (searchViewCategory == null) {
        break missingId;
      }
      SearchViewCategoryBinding binding_searchViewCategory = SearchViewCategoryBinding.bind(searchViewCategory);

      return new LayoutQumagieSearchBinding((ConstraintLayout) rootView, filterChipgroup,
          filterChipgroupScrollview, ivNoSearchResult, recentlyScrollview, rlRecentlyList,
          rvSearchResult, binding_searchViewCategory);
    }
    // getResourceName yields package:type/entry, e.g.
    // com.zendavel.mobile.qumagie:id/rv_search_result when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
