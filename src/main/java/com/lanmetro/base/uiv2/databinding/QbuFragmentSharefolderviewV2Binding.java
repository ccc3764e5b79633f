/*
 * Holds direct references to the views of the share-folder layout so callers avoid repeated id
 * lookups. inflate creates the layout and passes its root to bind. bind finds each of nine
 * required views by id and stops at the first one that is absent. It then either builds the
 * binding or throws a NullPointerException naming that id. The binding keeps no state beyond these
 * final view fields and the root returned by getRoot.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.mmc.QBU_HeaderGridListViewCustom;

public final class QbuFragmentSharefolderviewV2Binding implements ViewBinding {
  /**
   * The layout root. bind casts the given view to RelativeLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout MediaCenterListLayout;

  @NonNull
  public final RelativeLayout NoSuchTypeFileNoticeLayout;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final QBU_HeaderGridListViewCustom fileContentListView;

  @NonNull
  public final SwipeRefreshLayout filelistSwipeRefresh;

  @NonNull
  public final LinearLayout layoutSet;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final Button setButton;

  @NonNull
  public final TextView topMsg;

  /**
   * Private, so instances come only through bind, after it has confirmed none of the views is
   * null.
   */
  private QbuFragmentSharefolderviewV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout MediaCenterListLayout,
      @NonNull RelativeLayout NoSuchTypeFileNoticeLayout,
      @NonNull TextView NoSuchTypeofFileTextView,
      @NonNull QBU_HeaderGridListViewCustom fileContentListView,
      @NonNull SwipeRefreshLayout filelistSwipeRefresh, @NonNull LinearLayout layoutSet,
      @NonNull TextView serverName, @NonNull Button setButton, @NonNull TextView topMsg) {
    this.rootView = rootView;
    this.MediaCenterListLayout = MediaCenterListLayout;
    this.NoSuchTypeFileNoticeLayout = NoSuchTypeFileNoticeLayout;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.fileContentListView = fileContentListView;
    this.filelistSwipeRefresh = filelistSwipeRefresh;
    this.layoutSet = layoutSet;
    this.serverName = serverName;
    this.setButton = setButton;
    this.topMsg = topMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuFragmentSharefolderviewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuFragmentSharefolderviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root by hand, so bind always receives the
    // inflated root itself. attachToParent true requires a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.qbu_fragment_sharefolderview_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuFragmentSharefolderviewV2Binding bind(@NonNull View rootView) {
    // Look up each required view; break out on the first one that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.MediaCenterListLayout;
      LinearLayout MediaCenterListLayout = ViewBindings.findChildViewById(rootView, id);
      if (MediaCenterListLayout == null) {
        break missingId;
      }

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

      id = R.id.fileContentListView;
      QBU_HeaderGridListViewCustom fileContentListView = ViewBindings.findChildViewById(rootView, id);
      if (fileContentListView == null) {
        break missingId;
      }

      id = R.id.filelist_swipeRefresh;
      SwipeRefreshLayout filelistSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (filelistSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.layout_set;
      LinearLayout layoutSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.setButton;
      Button setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      id = R.id.top_msg;
      TextView topMsg = ViewBindings.findChildViewById(rootView, id);
      if (topMsg == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned a view.
      return new QbuFragmentSharefolderviewV2Binding((RelativeLayout) rootView,
          MediaCenterListLayout, NoSuchTypeFileNoticeLayout, NoSuchTypeofFileTextView,
          fileContentListView, filelistSwipeRefresh, layoutSet, serverName, setButton, topMsg);
    }
    // Converts the failing id into its resource name, so the exception message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
