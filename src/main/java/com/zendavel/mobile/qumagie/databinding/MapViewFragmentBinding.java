/*
 * Binds the map_view_fragment layout: a RelativeLayout root with a loading panel, a not-supported
 * panel and a Mapbox MapView. inflate creates the layout and passes the root to bind. bind
 * resolves the three children by id in order and throws on the first absent one, naming it. The
 * root is exposed twice, as rootView and as flOsmContainer, and both hold the same object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;
import com.zendavel.mobile.qumagie.R;

public final class MapViewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root itself, so any change made through it affects
   * the view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout flOsmContainer;

  @NonNull
  public final LinearLayout llMapLoading;

  @NonNull
  public final LinearLayout llMapboxNotSupport;

  @NonNull
  public final MapView openStreetMap;

  private MapViewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flOsmContainer, @NonNull LinearLayout llMapLoading,
      @NonNull LinearLayout llMapboxNotSupport, @NonNull MapView openStreetMap) {
    this.rootView = rootView;
    this.flOsmContainer = flOsmContainer;
    this.llMapLoading = llMapLoading;
    this.llMapboxNotSupport = llMapboxNotSupport;
    this.openStreetMap = openStreetMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when all children exist.
      RelativeLayout flOsmContainer = (RelativeLayout) rootView;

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
      // The MapView is only located here; nothing in this class starts or drives it.
      MapView openStreetMap = ViewBindings.findChildViewById(rootView, id);
      if (openStreetMap == null) {
        break missingId;
      }

      return new MapViewFragmentBinding((RelativeLayout) rootView, flOsmContainer, llMapLoading,
          llMapboxNotSupport, openStreetMap);
    }
    // Only ll_map_loading, ll_mapbox_not_support or open_street_map can be named here, because the
    // container needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
