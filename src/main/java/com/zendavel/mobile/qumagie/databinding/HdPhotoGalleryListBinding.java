/*
 * Binds the photo gallery list layout: a RelativeLayout holding a SwipeRefreshLayout, a header
 * grid list view and a notice layout with its text view. inflate builds the tree from
 * R.layout.hd_photo_gallery_list and passes it to bind. bind resolves the four children in field
 * order and throws, naming the first one missing, so a returned binding always has every field
 * set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;

public final class HdPhotoGalleryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout NoSuchTypeFileNoticeLayout;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  /**
   * The field is typed as the imported QBU_HeaderGridListViewV2, so the layout must use that class
   * or a subclass at photoGridListView, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final QBU_HeaderGridListViewV2 photoGridListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private HdPhotoGalleryListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout NoSuchTypeFileNoticeLayout,
      @NonNull TextView NoSuchTypeofFileTextView,
      @NonNull QBU_HeaderGridListViewV2 photoGridListView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.NoSuchTypeFileNoticeLayout = NoSuchTypeFileNoticeLayout;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.photoGridListView = photoGridListView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdPhotoGalleryListBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to anything, so the caller must add getRoot() to a container or
    // set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdPhotoGalleryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hd_photo_gallery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdPhotoGalleryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each found view stays in a local until the constructor call at the end, so no partly filled
    // binding escapes when a later lookup fails.
    missingId: {
      id = R.id.NoSuchTypeFileNoticeLayout;
      RelativeLayout NoSuchTypeFileNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeFileNoticeLayout == null) {
        break missingId;
      }

      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.photoGridListView;
      QBU_HeaderGridListViewV2 photoGridListView = ViewBindings.findChildViewById(rootView, id);
      if (photoGridListView == null) {
        break missingId;
      }

      // The swipe container is looked up last. When both it and the grid are missing, the error
      // names photoGridListView.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new HdPhotoGalleryListBinding((RelativeLayout) rootView, NoSuchTypeFileNoticeLayout,
          NoSuchTypeofFileTextView, photoGridListView, swipeRefreshLayout);
    }
    // The exception carries the failed id's resource name, not a stack position, so the missing
    // view in the layout can be found directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
