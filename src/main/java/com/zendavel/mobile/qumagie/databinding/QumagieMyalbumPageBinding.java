/*
 * Binds the my-album page: a ConstraintLayout root holding a login panel, a content-source panel,
 * a loading spinner and an empty-state view, each wrapped in its own binding, plus the album
 * RecyclerView and a SwipeRefreshLayout. bind resolves the six children in field order, wrapping
 * each included layout as soon as it is found, and throws a NullPointerException naming the first
 * absent ID. Because nested bindings are built before later lookups run, a failure inside one,
 * such as QumagieLoadingProgressBinding's cast to ProgressBar, surfaces before the remaining
 * children are checked.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieMyalbumPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Included layouts are held as bindings rather than raw views, so callers reach their children
   * through these objects.
   */
  @NonNull
  public final LayoutMainLoginBinding llLogin;

  @NonNull
  public final LayoutMainSetContentSourceBinding llSetContentSource;

  @NonNull
  public final QumagieLoadingProgressBinding loadingProgress;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayout;

  @NonNull
  public final RecyclerView rvMyAlbums;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private QumagieMyalbumPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMainLoginBinding llLogin,
      @NonNull LayoutMainSetContentSourceBinding llSetContentSource,
      @NonNull QumagieLoadingProgressBinding loadingProgress,
      @NonNull QumagieNoDataExistBinding noFileLayout, @NonNull RecyclerView rvMyAlbums,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.llLogin = llLogin;
    this.llSetContentSource = llSetContentSource;
    this.loadingProgress = loadingProgress;
    this.noFileLayout = noFileLayout;
    this.rvMyAlbums = rvMyAlbums;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieMyalbumPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieMyalbumPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_myalbum_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieMyalbumPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Any break leaves this block with id set to the child that was not found, which the throw
    // below reports.
    missingId: {
      id = R.id.ll_login;
      View llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }
      LayoutMainLoginBinding binding_llLogin = LayoutMainLoginBinding.bind(llLogin);

      id = R.id.ll_set_content_source;
      View llSetContentSource = ViewBindings.findChildViewById(rootView, id);
      if (llSetContentSource == null) {
        break missingId;
      }
      LayoutMainSetContentSourceBinding binding_llSetContentSource = LayoutMainSetContentSourceBinding.bind(llSetContentSource);

      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // QumagieLoadingProgressBinding.bind casts this view to ProgressBar, so the loading_progress
      // element must be one.
      QumagieLoadingProgressBinding binding_loadingProgress = QumagieLoadingProgressBinding.bind(loadingProgress);

      id = R.id.noFileLayout;
      View noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }
      // QumagieNoDataExistBinding.bind then needs a ScrollView with NoSuchTypeofFileTextView and
      // fileNotFoundLayout below it, throwing its own missing-ID error otherwise.
      QumagieNoDataExistBinding binding_noFileLayout = QumagieNoDataExistBinding.bind(noFileLayout);

      // Plain widgets such as this one are kept directly, without a nested binding.
      id = R.id.rv_my_albums;
      RecyclerView rvMyAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvMyAlbums == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new QumagieMyalbumPageBinding((ConstraintLayout) rootView, binding_llLogin,
          binding_llSetContentSource, binding_loadingProgress, binding_noFileLayout, rvMyAlbums,
          swipeRefreshLayout);
    }
    // Turns the failing numeric ID into its resource name so the message shows which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
