/*
 * Binds a ConstraintLayout holding a RecyclerView and two included sub-layouts, one for loading
 * progress and one for the empty state. For each include, bind finds the include's root by id and
 * hands it to that sub-layout's own bind. That nested bind can itself throw for views missing
 * inside the include. inflate builds the tree detached, attaches it only on request, and delegates
 * to bind.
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

public final class ShareAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built by the loading progress binding's bind from the view found under
   * loading_progress.
   */
  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayout;

  @NonNull
  public final RecyclerView rvShareAlbums;

  private ShareAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayout, @NonNull RecyclerView rvShareAlbums) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.noFileLayout = noFileLayout;
    this.rvShareAlbums = rvShareAlbums;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_progress;
      // Looked up as a plain View because the field holds a binding, not a widget; the nested bind
      // takes this View as its root.
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // This runs before the later lookups, so a failure inside this include surfaces before a
      // missing noFileLayout or RecyclerView is detected.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayout;
      View noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }
      QumagieNoDataExistBinding binding_noFileLayout = QumagieNoDataExistBinding.bind(noFileLayout);

      id = R.id.rv_share_albums;
      // Checked last. For example, if only rv_share_albums is missing, both nested bindings are
      // built and then dropped when the break leads to the throw.
      RecyclerView rvShareAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvShareAlbums == null) {
        break missingId;
      }

      return new ShareAlbumBinding((ConstraintLayout) rootView, binding_loadingProgress,
          binding_noFileLayout, rvShareAlbums);
    }
    // The message can only name ids looked up in this method; failures inside the includes are
    // thrown by their own bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
