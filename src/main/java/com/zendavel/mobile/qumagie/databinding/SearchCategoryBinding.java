/*
 * Wraps the search-category layout and exposes its single RecyclerView. The inflate overloads both
 * route through bind, which looks the list up by id and throws, naming the id, if it is absent. It
 * casts the root to ConstraintLayout, so a root of any other type fails with ClassCastException.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class SearchCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSearchCategory;

  private SearchCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSearchCategory) {
    this.rootView = rootView;
    this.rvSearchCategory = rvSearchCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_category, parent, false);
    // The view is inflated detached and added here so the new root, not the parent, reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so the labeled block exits at most once, straight to the error
      // below.
      id = R.id.rv_search_category;
      RecyclerView rvSearchCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCategory == null) {
        break missingId;
      }

      return new SearchCategoryBinding((ConstraintLayout) rootView, rvSearchCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
