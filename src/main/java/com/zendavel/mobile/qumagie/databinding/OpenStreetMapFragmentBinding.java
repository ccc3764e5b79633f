/*
 * Holds typed references to the views of the map fragment layout; the root card itself serves as
 * the map container. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by ID in turn and fails with the resource name of the first one
 * missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mapbox.maps.MapView;
import com.zendavel.mobile.qumagie.R;

public final class OpenStreetMapFragmentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView flOsmContainer;

  @NonNull
  public final LinearLayout llMapLoading;

  @NonNull
  public final LinearLayout llMapboxNotSupport;

  @NonNull
  public final MapView openStreetMap;

  private OpenStreetMapFragmentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView flOsmContainer, @NonNull LinearLayout llMapLoading,
      @NonNull LinearLayout llMapboxNotSupport, @NonNull MapView openStreetMap) {
    this.rootView = rootView;
    this.flOsmContainer = flOsmContainer;
    this.llMapLoading = llMapLoading;
    this.llMapboxNotSupport = llMapboxNotSupport;
    this.openStreetMap = openStreetMap;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenStreetMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params from a parent are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenStreetMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind always receives the layout's own root;
    // attaching happens separately just after.
    View root = inflater.inflate(R.layout.open_street_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenStreetMapFragmentBinding bind(@NonNull View rootView) {
    // The root is also exposed as flOsmContainer, so both fields point to the same card.
    MaterialCardView flOsmContainer = (MaterialCardView) rootView;

    int id;
    // Each break leaves id holding the ID that was not found, and the code after the block reports
    // that ID.
    missingId: {
      id = R.id.ll_map_loading;
      LinearLayout llMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (llMapLoading == null) {
        break missingId;
      }

      id = R.id.ll_mapbox_not_support;
      LinearLayout llMapboxNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (llMapboxNotSupport == null) {
        break missingId;
      }

      id = R.id.open_street_map;
      MapView openStreetMap = ViewBindings.findChildViewById(rootView, id);
      if (openStreetMap == null) {
        break missingId;
      }

      return new OpenStreetMapFragmentBinding((MaterialCardView) rootView, flOsmContainer,
          llMapLoading, llMapboxNotSupport, openStreetMap);
    }
    // The numeric ID is turned into its resource name so that the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
