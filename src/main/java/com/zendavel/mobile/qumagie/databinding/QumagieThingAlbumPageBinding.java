/*
 * Wraps the qumagie_thing_album_page layout, whose ConstraintLayout root contains two included
 * sub-layouts and a RecyclerView. bind finds each included view by ID and wraps it in its own
 * binding class, so callers reach the inner views through loadingProgress and noFileLayout rather
 * than directly. Lookups run in a fixed order, and the first missing ID aborts with an exception.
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

public final class QumagieThingAlbumPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding that wraps the view found under ID loading_progress, not that view
   * itself.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayout;

  @NonNull
  public final RecyclerView rvThingAlbums;

  private QumagieThingAlbumPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayout, @NonNull RecyclerView rvThingAlbums) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.noFileLayout = noFileLayout;
    this.rvThingAlbums = rvThingAlbums;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieThingAlbumPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieThingAlbumPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_thing_album_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieThingAlbumPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // The child view is handed to the nested binding's bind right away, so whatever that call
      // checks runs before noFileLayout or rv_thing_albums is looked up.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayout;
      View noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_noFileLayout = QumagieNoDataExistBinding.bind(noFileLayout);

      id = R.id.rv_thing_albums;
      // Only the RecyclerView is stored as a plain view; if it is missing, the two nested bindings
      // already built are dropped along with the failed attempt.
      RecyclerView rvThingAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvThingAlbums == null) {
        break missingId;
      }

      return new QumagieThingAlbumPageBinding((ConstraintLayout) rootView, binding_loadingProgress,
          binding_noFileLayout, rvThingAlbums);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
