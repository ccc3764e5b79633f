/*
 * Binds the fragment_item_grid layout. inflate creates the view tree and hands its root to bind,
 * which resolves each required child by ID in a fixed order. bind either returns a holder with
 * final fields or throws, naming the first ID it could not find. Callers reach the asset grid, the
 * empty-state views and the SwipeRefreshLayout through the public fields, and the root
 * RelativeLayout through getRoot or photoRelativeLayout.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;

public final class FragmentItemGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final QBU_HeaderGridListViewV2 assetGrid;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  /**
   * Refers to the root view, not a child, so it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout photoRelativeLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentItemGridBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull QBU_HeaderGridListViewV2 assetGrid,
      @NonNull ImageView fileNotFoundLayout, @NonNull RelativeLayout noFileLayoutAll,
      @NonNull RelativeLayout photoRelativeLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.assetGrid = assetGrid;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.noFileLayoutAll = noFileLayoutAll;
    this.photoRelativeLayout = photoRelativeLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_item_grid, parent, false);
    // Attaching by hand after inflating with attachToRoot false keeps the inflated value the
    // layout root rather than the parent, and bind relies on receiving that root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemGridBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID set for the error message.
    int id;
    missingId: {
      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported when several are missing: with both asset_grid
      // and noFileLayoutAll absent, the message names asset_grid.
      id = R.id.asset_grid;
      QBU_HeaderGridListViewV2 assetGrid = ViewBindings.findChildViewById(rootView, id);
      if (assetGrid == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      // Not looked up; the root is cast and reused, so this step cannot take the missing-ID path
      // and leaves id unchanged.
      RelativeLayout photoRelativeLayout = (RelativeLayout) rootView;

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentItemGridBinding((RelativeLayout) rootView, NoSuchTypeofFileTextView,
          assetGrid, fileNotFoundLayout, noFileLayoutAll, photoRelativeLayout, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
