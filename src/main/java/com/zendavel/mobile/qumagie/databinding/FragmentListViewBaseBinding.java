/*
 * Binds the fragment_list_view_base layout, whose root is itself a SwipeRefreshLayout wrapping one
 * RecyclerView. bind looks up only the RecyclerView by id. The refresh container needs no lookup
 * because it is the root, so it is stored both as rootView and as a public field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentListViewBaseBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView fragmentBaseListview;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return the same view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentListViewBaseBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView fragmentBaseListview,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fragmentBaseListview = fragmentBaseListview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListViewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListViewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the SwipeRefreshLayout root itself. Attaching, when
    // requested, is done next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_view_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListViewBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_base_listview;
      RecyclerView fragmentBaseListview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseListview == null) {
        break missingId;
      }

      // No id check is needed because the root is cast directly. A root of any other class throws
      // ClassCastException here instead of the NullPointerException used for missing children.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentListViewBaseBinding((SwipeRefreshLayout) rootView, fragmentBaseListview,
          swipeRefreshLayout);
    }
    // Only fragment_base_listview can reach this point, since it is the sole lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
