/*
 * Binds the album grid layout to typed fields. The layout is a RelativeLayout root holding a swipe
 * refresh layout, a photo grid view, a photo count label, and a group made of a text view, an
 * image view and a container. inflate creates the tree and calls bind, which looks up the children
 * by id and throws with the name of the first one it cannot find. Unlike the other fields,
 * gridviewLayout is not searched: it is the root view itself, so it and getRoot return the same
 * object.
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
import com.zendavel.mobile.qumagie.uicomponent.QphotoAlbumView;

public final class AlbumGridviewListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  /**
   * Typed and looked up as an ImageView, even though the name ends in Layout.
   */
  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final RelativeLayout gridviewLayout;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final TextView photoCountInfo;

  @NonNull
  public final QphotoAlbumView photoGridListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private AlbumGridviewListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView fileNotFoundLayout,
      @NonNull RelativeLayout gridviewLayout, @NonNull RelativeLayout noFileLayoutAll,
      @NonNull TextView photoCountInfo, @NonNull QphotoAlbumView photoGridListView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.gridviewLayout = gridviewLayout;
    this.noFileLayoutAll = noFileLayoutAll;
    this.photoCountInfo = photoCountInfo;
    this.photoGridListView = photoGridListView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumGridviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumGridviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the grid layout's own root. parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.album_gridview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumGridviewListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // An absent view leaves id at that view's resource. For example, if photoGridListView is
    // absent, id is R.id.photoGridListView, the swipe refresh lookup is skipped, and the message
    // names that id.
    missingId: {
      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      // This step does no lookup and does not change id: the root itself fills this field, so it
      // can never break out of the block. It does cast the root, so a root that is not a
      // RelativeLayout throws ClassCastException here, once the first two lookups have succeeded.
      RelativeLayout gridviewLayout = (RelativeLayout) rootView;

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      id = R.id.photoCountInfo;
      TextView photoCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (photoCountInfo == null) {
        break missingId;
      }

      id = R.id.photoGridListView;
      QphotoAlbumView photoGridListView = ViewBindings.findChildViewById(rootView, id);
      if (photoGridListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so gridviewLayout and rootView refer to the
      // same view.
      return new AlbumGridviewListBinding((RelativeLayout) rootView, NoSuchTypeofFileTextView,
          fileNotFoundLayout, gridviewLayout, noFileLayoutAll, photoCountInfo, photoGridListView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
