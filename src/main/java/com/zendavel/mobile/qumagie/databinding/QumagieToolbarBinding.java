/*
 * Binds the qumagie_toolbar layout, whose root is a QuMagie_ToolbarView, to typed fields for a
 * close button, a search image, a result layout and a search view. inflate builds the tree and
 * hands its root to bind, which checks each required child in order and throws on the first one
 * that is absent. On success the private constructor stores every reference once.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView;

public final class QumagieToolbarBinding implements ViewBinding {
  @NonNull
  private final QuMagie_ToolbarView rootView;

  @NonNull
  public final ImageView btnCloseImageSearch;

  @NonNull
  public final ShapeableImageView ivSearchImage;

  @NonNull
  public final ConstraintLayout layoutImageSearchResult;

  /**
   * Holds the same object as rootView, so this field and getRoot() return the same view.
   */
  @NonNull
  public final QuMagie_ToolbarView qbuTbToolbar;

  @NonNull
  public final SearchView searchView;

  private QumagieToolbarBinding(@NonNull QuMagie_ToolbarView rootView,
      @NonNull ImageView btnCloseImageSearch, @NonNull ShapeableImageView ivSearchImage,
      @NonNull ConstraintLayout layoutImageSearchResult, @NonNull QuMagie_ToolbarView qbuTbToolbar,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.btnCloseImageSearch = btnCloseImageSearch;
    this.ivSearchImage = ivSearchImage;
    this.layoutImageSearchResult = layoutImageSearchResult;
    this.qbuTbToolbar = qbuTbToolbar;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public QuMagie_ToolbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, addView does it,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the exception after the block names the view that
    // failed. With btn_close_image_search and iv_search_image present but
    // layout_image_search_result absent, the message names layout_image_search_result and
    // search_view is never searched.
    missingId: {
      id = R.id.btn_close_image_search;
      ImageView btnCloseImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseImageSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_image;
      ShapeableImageView ivSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchImage == null) {
        break missingId;
      }

      id = R.id.layout_image_search_result;
      ConstraintLayout layoutImageSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageSearchResult == null) {
        break missingId;
      }

      // The toolbar is the root itself, not a child, so it comes from a cast rather than from
      // findChildViewById, which searches only below rootView. This step cannot break out of the
      // block, but it throws ClassCastException if the root is another type.
      QuMagie_ToolbarView qbuTbToolbar = (QuMagie_ToolbarView) rootView;

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new QumagieToolbarBinding((QuMagie_ToolbarView) rootView, btnCloseImageSearch,
          ivSearchImage, layoutImageSearchResult, qbuTbToolbar, searchView);
    }
    // Only reached through a break, with id holding the first missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
