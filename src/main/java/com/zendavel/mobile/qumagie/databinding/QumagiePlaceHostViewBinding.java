/*
 * Wraps the place host layout, exposing a loading container, a fragment container and two included
 * sub-layouts that are themselves held as nested bindings. inflate builds the tree and calls bind.
 * bind looks up each child in a fixed order, binds included layouts through their own bind method,
 * and passes the results to the private constructor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePlaceHostViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Nested binding for the included content-source layout, so its children are reached through
   * this object instead of through the root.
   */
  @NonNull
  public final LayoutMainSetContentSourceBinding llSetContentSource;

  @NonNull
  public final QumagieNoDataExistBinding noFileLayout;

  @NonNull
  public final FragmentContainerView placeAlbumContainer;

  private QumagiePlaceHostViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llLoading, @NonNull LayoutMainSetContentSourceBinding llSetContentSource,
      @NonNull QumagieNoDataExistBinding noFileLayout,
      @NonNull FragmentContainerView placeAlbumContainer) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.llSetContentSource = llSetContentSource;
    this.noFileLayout = noFileLayout;
    this.placeAlbumContainer = placeAlbumContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePlaceHostViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePlaceHostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned and attached only on request; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_place_host_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePlaceHostViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // As in the other bindings, id is set before each lookup, so a break leaves it naming the
    // first missing view.
    missingId: {
      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_set_content_source;
      View llSetContentSource = ViewBindings.findChildViewById(rootView, id);
      if (llSetContentSource == null) {
        break missingId;
      }
      // The included root is bound immediately, before later IDs are checked. That nested bind
      // throws its own NullPointerException naming a missing view inside the included layout, so
      // such a failure is reported ahead of a missing place_album_container.
      LayoutMainSetContentSourceBinding binding_llSetContentSource = LayoutMainSetContentSourceBinding.bind(llSetContentSource);

      id = R.id.noFileLayout;
      View noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }
      // The same immediate nested bind applies to the no-file layout, which is checked after the
      // content-source layout.
      QumagieNoDataExistBinding binding_noFileLayout = QumagieNoDataExistBinding.bind(noFileLayout);

      id = R.id.place_album_container;
      FragmentContainerView placeAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeAlbumContainer == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds succeeded; the root must be a
      // ConstraintLayout for the cast.
      return new QumagiePlaceHostViewBinding((ConstraintLayout) rootView, llLoading,
          binding_llSetContentSource, binding_noFileLayout, placeAlbumContainer);
    }
    // id still holds the ID whose lookup returned null, and its resource name makes the message
    // identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
