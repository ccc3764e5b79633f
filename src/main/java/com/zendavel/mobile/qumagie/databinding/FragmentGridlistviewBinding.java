/*
 * Holds typed references to the views of the fragment_gridlistview layout so callers avoid
 * repeated ID lookups. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up each required child by ID and, if one is absent, throws a NullPointerException
 * naming the first ID it could not find; otherwise it builds an instance whose fields are final.
 * bind can also be called directly on a view that was inflated elsewhere. The root RelativeLayout
 * is exposed twice, through getRoot and through gridviewLayout.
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

public final class FragmentGridlistviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final ImageView fileNotFoundLayout;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child, so
   * changing this view's layout params or visibility affects the whole layout.
   */
  @NonNull
  public final RelativeLayout gridviewLayout;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final TextView photoCountInfo;

  @NonNull
  public final QBU_HeaderGridListViewV2 photoGridListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentGridlistviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView fileNotFoundLayout,
      @NonNull RelativeLayout gridviewLayout, @NonNull RelativeLayout noFileLayoutAll,
      @NonNull TextView photoCountInfo, @NonNull QBU_HeaderGridListViewV2 photoGridListView,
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
  public static FragmentGridlistviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes from the XML are not resolved against
    // any container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridlistviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets LayoutParams of the parent's type, and attaching
    // is left to the flag below; when attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gridlistview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridlistviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID set for the error message.
    int id;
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

      // No lookup here, since this view is the root itself; the cast throws ClassCastException if
      // bind is given a root that is not a RelativeLayout.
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
      QBU_HeaderGridListViewV2 photoGridListView = ViewBindings.findChildViewById(rootView, id);
      if (photoGridListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentGridlistviewBinding((RelativeLayout) rootView, NoSuchTypeofFileTextView,
          fileNotFoundLayout, gridviewLayout, noFileLayoutAll, photoCountInfo, photoGridListView,
          swipeRefreshLayout);
    }
    // Reached only through a break, so id holds the first missing view. For example, if the first
    // two lookups succeed and photoCountInfo fails, id is R.id.photoCountInfo. getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
