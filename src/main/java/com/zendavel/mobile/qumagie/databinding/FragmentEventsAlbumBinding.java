/*
 * Binds the fragment_events_album layout: a ConstraintLayout root with two included sub-layouts
 * and a fast-scrolling RecyclerView. bind finds each child by id in order. For the two includes,
 * it passes the found view to that sub-layout's own binding class and stores the returned binding
 * instead of the raw view. Any id that finds nothing ends the lookups and produces a
 * NullPointerException naming that id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class FragmentEventsAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view. The view found under loading_progress is what was
   * passed to that binding's bind.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayoutAll;

  @NonNull
  public final FastScrollRecyclerView recyclerviewEvents;

  private FragmentEventsAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayoutAll,
      @NonNull FastScrollRecyclerView recyclerviewEvents) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
    this.recyclerviewEvents = recyclerviewEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_events_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_progress;
      // Looked up as a plain View because only the include's root id is checked at this level. The
      // binding for its contents comes from the bind call that follows.
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Runs before the next lookup, so the nested binding for loading_progress exists before
      // noFileLayoutAll is searched.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayoutAll;
      View noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }
      // Same pattern as the loading view: the view found under noFileLayoutAll is handed to
      // QumagieNoDataExistBinding.bind.
      QumagieNoDataExistBinding binding_noFileLayoutAll = QumagieNoDataExistBinding.bind(noFileLayoutAll);

      id = R.id.recyclerview_events;
      // The local type is FastScrollRecyclerView, so the view under recyclerview_events must be of
      // that class for the assignment to succeed.
      FastScrollRecyclerView recyclerviewEvents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEvents == null) {
        break missingId;
      }

      // The nested bindings, not the raw included views, go to the constructor, along with the
      // root cast to ConstraintLayout.
      return new FragmentEventsAlbumBinding((ConstraintLayout) rootView, binding_loadingProgress,
          binding_noFileLayoutAll, recyclerviewEvents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
