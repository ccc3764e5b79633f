/*
 * Binds the fragment_qumagie_trash_can layout, whose root is a SwipeRefreshLayout holding a
 * FastScrollRecyclerView and two included layouts. bind resolves the included loading and no-data
 * views into their own binding objects. It takes the root itself as photoSwipeRefreshLayout and
 * fails with an exception that names the first id it cannot find. inflate only creates the views
 * and defers to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class FragmentQumagieTrashCanBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayoutAll;

  /**
   * Refers to the same object as the private rootView, since the swipe-refresh layout is the
   * layout root.
   */
  @NonNull
  public final SwipeRefreshLayout photoSwipeRefreshLayout;

  @NonNull
  public final FastScrollRecyclerView recyclerviewTrashCan;

  private FragmentQumagieTrashCanBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayoutAll,
      @NonNull SwipeRefreshLayout photoSwipeRefreshLayout,
      @NonNull FastScrollRecyclerView recyclerviewTrashCan) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
    this.photoSwipeRefreshLayout = photoSwipeRefreshLayout;
    this.recyclerviewTrashCan = recyclerviewTrashCan;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieTrashCanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieTrashCanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root is returned; it is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qumagie_trash_can, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieTrashCanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayoutAll;
      View noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }
      // noFileLayoutAll is an included layout here, so the found view is wrapped in
      // QumagieNoDataExistBinding rather than stored as a view.
      QumagieNoDataExistBinding binding_noFileLayoutAll = QumagieNoDataExistBinding.bind(noFileLayoutAll);

      // The swipe-refresh layout is the root, not a child, so it is taken by cast;
      // findChildViewById searches only below the root and would not find it. The cast throws
      // ClassCastException if the root has another type.
      SwipeRefreshLayout photoSwipeRefreshLayout = (SwipeRefreshLayout) rootView;
      id = R.id.recyclerview_trash_can;
      FastScrollRecyclerView recyclerviewTrashCan = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTrashCan == null) {
        break missingId;
      }

      return new FragmentQumagieTrashCanBinding((SwipeRefreshLayout) rootView, binding_loadingProgress,
          binding_noFileLayoutAll, photoSwipeRefreshLayout, recyclerviewTrashCan);
    }
    // Uses the last id set before the break, so for example an absent list is reported as
    // recyclerview_trash_can.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
