/*
 * Binds layout_server_login_v2, whose root is a SwipeRefreshLayout holding frame, list, flipper
 * and add-server views. inflate creates the tree and calls bind; bind resolves eight children by
 * ID, reuses the root itself for layoutSwipe, then passes everything to the private constructor.
 * getRoot and layoutSwipe therefore return the same object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutServerLoginV2Binding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RelativeLayout ServerFrame;

  @NonNull
  public final LinearLayout ServerList;

  @NonNull
  public final TextView addServer;

  /**
   * Always the same instance as rootView; kept as its own field so callers can reach it under this
   * name as well as through getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout layoutSwipe;

  @NonNull
  public final LinearLayout llAddNas;

  @NonNull
  public final LinearLayout llNoNasList;

  @NonNull
  public final RecyclerView realServerListView;

  @NonNull
  public final ViewFlipper serverFlipper;

  @NonNull
  public final FrameLayout serverPoint;

  private LayoutServerLoginV2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout ServerFrame, @NonNull LinearLayout ServerList,
      @NonNull TextView addServer, @NonNull SwipeRefreshLayout layoutSwipe,
      @NonNull LinearLayout llAddNas, @NonNull LinearLayout llNoNasList,
      @NonNull RecyclerView realServerListView, @NonNull ViewFlipper serverFlipper,
      @NonNull FrameLayout serverPoint) {
    this.rootView = rootView;
    this.ServerFrame = ServerFrame;
    this.ServerList = ServerList;
    this.addServer = addServer;
    this.layoutSwipe = layoutSwipe;
    this.llAddNas = llAddNas;
    this.llNoNasList = llNoNasList;
    this.realServerListView = realServerListView;
    this.serverFlipper = serverFlipper;
    this.serverPoint = serverPoint;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here because inflating with attachment returns parent, and bind needs the
    // layout's own root to search and to cast.
    View root = inflater.inflate(R.layout.layout_server_login_v2, parent, false);
    // When attachToParent is true, parent must be non-null; it is added only after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerLoginV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the break leaves it on the view that was not found; order
    // matters since only the first missing ID among the eight is reported.
    missingId: {
      id = R.id.ServerFrame;
      RelativeLayout ServerFrame = ViewBindings.findChildViewById(rootView, id);
      if (ServerFrame == null) {
        break missingId;
      }

      id = R.id.ServerList;
      LinearLayout ServerList = ViewBindings.findChildViewById(rootView, id);
      if (ServerList == null) {
        break missingId;
      }

      id = R.id.addServer;
      TextView addServer = ViewBindings.findChildViewById(rootView, id);
      if (addServer == null) {
        break missingId;
      }

      // layoutSwipe is the root itself, so it is cast instead of looked up: findChildViewById
      // searches only views under rootView and would not find the root. No id update is needed
      // because nothing can be missing here.
      SwipeRefreshLayout layoutSwipe = (SwipeRefreshLayout) rootView;

      id = R.id.ll_add_nas;
      LinearLayout llAddNas = ViewBindings.findChildViewById(rootView, id);
      if (llAddNas == null) {
        break missingId;
      }

      id = R.id.ll_no_nas_list;
      LinearLayout llNoNasList = ViewBindings.findChildViewById(rootView, id);
      if (llNoNasList == null) {
        break missingId;
      }

      id = R.id.realServerListView;
      RecyclerView realServerListView = ViewBindings.findChildViewById(rootView, id);
      if (realServerListView == null) {
        break missingId;
      }

      id = R.id.serverFlipper;
      ViewFlipper serverFlipper = ViewBindings.findChildViewById(rootView, id);
      if (serverFlipper == null) {
        break missingId;
      }

      id = R.id.serverPoint;
      FrameLayout serverPoint = ViewBindings.findChildViewById(rootView, id);
      if (serverPoint == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts refer to the same view.
      return new LayoutServerLoginV2Binding((SwipeRefreshLayout) rootView, ServerFrame, ServerList,
          addServer, layoutSwipe, llAddNas, llNoNasList, realServerListView, serverFlipper,
          serverPoint);
    }
    // e.g. com.zendavel.mobile.qumagie:id/serverPoint when the FrameLayout is absent;
    // getResourceName supplies the package and type prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
