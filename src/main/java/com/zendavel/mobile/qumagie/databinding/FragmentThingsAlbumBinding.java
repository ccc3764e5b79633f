/*
 * Binds the fragment_things_album layout, a ConstraintLayout root with a FastScrollRecyclerView,
 * recyclerview_things, and two included sub-layouts exposed as nested bindings. Callers go through
 * inflate or pass a root to bind. bind resolves the loading include, the empty-state include and
 * the list in that order, and constructs the binding only when all three succeed.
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

public final class FragmentThingsAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the loading_progress include by its own bind, so that include's fields are checked
   * when this binding is created.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayoutAll;

  @NonNull
  public final FastScrollRecyclerView recyclerviewThings;

  private FragmentThingsAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayoutAll,
      @NonNull FastScrollRecyclerView recyclerviewThings) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.noFileLayoutAll = noFileLayoutAll;
    this.recyclerviewThings = recyclerviewThings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThingsAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThingsAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the inflater returns the layout root itself. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_things_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThingsAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Includes are bound as soon as they are found. If noFileLayoutAll were missing,
      // loading_progress would already be bound and then discarded when the exception below is
      // thrown.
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
      QumagieNoDataExistBinding binding_noFileLayoutAll = QumagieNoDataExistBinding.bind(noFileLayoutAll);

      id = R.id.recyclerview_things;
      FastScrollRecyclerView recyclerviewThings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewThings == null) {
        break missingId;
      }

      return new FragmentThingsAlbumBinding((ConstraintLayout) rootView, binding_loadingProgress,
          binding_noFileLayoutAll, recyclerviewThings);
    }
    // The message comes from the last assigned id. For example, a missing recyclerview_things
    // yields a resource name ending in id/recyclerview_things.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
