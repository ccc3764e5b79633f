/*
 * Binds the views of the fragment_folderview_grid_list_layout layout to typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up fifteen child views by resource id in a fixed order and builds
 * the holder only if every lookup succeeds. The first id with no matching view stops the search
 * and is reported by resource name in a NullPointerException, so no instance ever exists with a
 * missing field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.uicomponent.QphotoFolderView;

public final class FragmentFolderviewGridListLayoutBinding implements ViewBinding {
  /**
   * The inflated root, which bind casts to RelativeLayout; getRoot returns it for callers that
   * attach or show the whole layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field below, this is non-null because the constructor is reached only
   * after all fifteen lookups in bind returned a view.
   */
  @NonNull
  public final TextView CurrentPath;

  @NonNull
  public final TextView CurrentPath2;

  @NonNull
  public final TextView CurrentPath3;

  @NonNull
  public final TextView CurrentPath4;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final ImageView PathView1;

  @NonNull
  public final ImageView PathView2;

  @NonNull
  public final ImageView PathView3;

  @NonNull
  public final ImageView PathView4;

  @NonNull
  public final FrameLayout ShowPath;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final QphotoFolderView folderGridListView;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final TextView photoCountInfo;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only way to create an instance; the arguments arrive in the order bind
   * found them.
   */
  private FragmentFolderviewGridListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView CurrentPath, @NonNull TextView CurrentPath2, @NonNull TextView CurrentPath3,
      @NonNull TextView CurrentPath4, @NonNull TextView NoSuchTypeofFileTextView,
      @NonNull ImageView PathView1, @NonNull ImageView PathView2, @NonNull ImageView PathView3,
      @NonNull ImageView PathView4, @NonNull FrameLayout ShowPath,
      @NonNull ImageView fileNotFoundLayout, @NonNull QphotoFolderView folderGridListView,
      @NonNull RelativeLayout noFileLayoutAll, @NonNull TextView photoCountInfo,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.CurrentPath = CurrentPath;
    this.CurrentPath2 = CurrentPath2;
    this.CurrentPath3 = CurrentPath3;
    this.CurrentPath4 = CurrentPath4;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.PathView1 = PathView1;
    this.PathView2 = PathView2;
    this.PathView3 = PathView3;
    this.PathView4 = PathView4;
    this.ShowPath = ShowPath;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.folderGridListView = folderGridListView;
    this.noFileLayoutAll = noFileLayoutAll;
    this.photoCountInfo = photoCountInfo;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderviewGridListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderviewGridListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses the parent to build layout params, then attaches by
    // hand below; either way bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_folderview_grid_list_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderviewGridListLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the exception below;
    // the order of lookups decides which missing id is reported first.
    missingId: {
      id = R.id.CurrentPath;
      // Searches within rootView for a view with this id; a null result means the layout has no
      // such view.
      TextView CurrentPath = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath == null) {
        break missingId;
      }

      id = R.id.CurrentPath2;
      TextView CurrentPath2 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath2 == null) {
        break missingId;
      }

      id = R.id.CurrentPath3;
      TextView CurrentPath3 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath3 == null) {
        break missingId;
      }

      id = R.id.CurrentPath4;
      TextView CurrentPath4 = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPath4 == null) {
        break missingId;
      }

      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.PathView1;
      ImageView PathView1 = ViewBindings.findChildViewById(rootView, id);
      if (PathView1 == null) {
        break missingId;
      }

      id = R.id.PathView2;
      ImageView PathView2 = ViewBindings.findChildViewById(rootView, id);
      if (PathView2 == null) {
        break missingId;
      }

      id = R.id.PathView3;
      ImageView PathView3 = ViewBindings.findChildViewById(rootView, id);
      if (PathView3 == null) {
        break missingId;
      }

      id = R.id.PathView4;
      ImageView PathView4 = ViewBindings.findChildViewById(rootView, id);
      if (PathView4 == null) {
        break missingId;
      }

      id = R.id.ShowPath;
      FrameLayout ShowPath = ViewBindings.findChildViewById(rootView, id);
      if (ShowPath == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      // The resource id is folder_grid_list_view, while the field is folderGridListView; a rename
      // in the layout must change this line.
      id = R.id.folder_grid_list_view;
      QphotoFolderView folderGridListView = ViewBindings.findChildViewById(rootView, id);
      if (folderGridListView == null) {
        break missingId;
      }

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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView must itself be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new FragmentFolderviewGridListLayoutBinding((RelativeLayout) rootView, CurrentPath,
          CurrentPath2, CurrentPath3, CurrentPath4, NoSuchTypeofFileTextView, PathView1, PathView2,
          PathView3, PathView4, ShowPath, fileNotFoundLayout, folderGridListView, noFileLayoutAll,
          photoCountInfo, swipeRefreshLayout);
    }
    // Turns the numeric id into its full resource name (package:type/entry), so a missing
    // swipe_refresh_layout is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
