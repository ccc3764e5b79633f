/*
 * Binds the downloaded-files folder screen. Its RelativeLayout root holds a "no such type of file"
 * TextView, a QphotoLocalFileView, an ImageView, a no-file RelativeLayout and a
 * SwipeRefreshLayout. bind looks up the five children in order and throws a NullPointerException
 * naming the first one missing. gridviewLayout is not looked up: bind sets it to the root itself,
 * so that field and getRoot() return the same object.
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
import com.zendavel.mobile.qumagie.uicomponent.QphotoLocalFileView;

public final class FragmentDownloadFolderV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final QphotoLocalFileView fileListView;

  @NonNull
  public final ImageView fileNotFoundLayout;

  /**
   * Always the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout gridviewLayout;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentDownloadFolderV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull QphotoLocalFileView fileListView,
      @NonNull ImageView fileNotFoundLayout, @NonNull RelativeLayout gridviewLayout,
      @NonNull RelativeLayout noFileLayoutAll, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.fileListView = fileListView;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.gridviewLayout = gridviewLayout;
    this.noFileLayoutAll = noFileLayoutAll;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadFolderV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadFolderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, and the optional addView does it afterwards. With
    // a null parent, attachToParent must be false, or addView throws.
    View root = inflater.inflate(R.layout.fragment_download_folder_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadFolderV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup stores its id before searching, so a break keeps the failing id for the message.
    // For example, if noFileLayoutAll is missing, the message names it and swipe_refresh_layout is
    // never checked.
    missingId: {
      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.fileListView;
      QphotoLocalFileView fileListView = ViewBindings.findChildViewById(rootView, id);
      if (fileListView == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      // No lookup is done here, because gridviewLayout is the root. A root that is not a
      // RelativeLayout fails at this cast with a ClassCastException before the later lookups run.
      RelativeLayout gridviewLayout = (RelativeLayout) rootView;

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      // The resource name uses underscores while the field uses camel case. The field name comes
      // from the id.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as gridviewLayout.
      return new FragmentDownloadFolderV2Binding((RelativeLayout) rootView,
          NoSuchTypeofFileTextView, fileListView, fileNotFoundLayout, gridviewLayout,
          noFileLayoutAll, swipeRefreshLayout);
    }
    // Only reachable through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
