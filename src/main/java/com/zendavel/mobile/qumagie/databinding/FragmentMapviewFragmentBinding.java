/*
 * Binds the fragment_mapview_fragment layout, whose RelativeLayout root holds a Mapbox MapView and
 * two LinearLayout panels. inflate builds the view tree and passes its root to bind. bind resolves
 * the three children by ID and throws a NullPointerException naming the first one that is absent.
 * Otherwise it returns an object that keeps those views in final fields.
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

import com.mapbox.maps.MapView;
import com.zendavel.mobile.qumagie.R;

public final class FragmentMapviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMapLoading;

  @NonNull
  public final LinearLayout llMapboxNotSupport;

  @NonNull
  public final MapView openStreetMap;

  private FragmentMapviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMapLoading, @NonNull LinearLayout llMapboxNotSupport,
      @NonNull MapView openStreetMap) {
    this.rootView = rootView;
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
  public static FragmentMapviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate matching LayoutParams, and attaching happens below; that
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mapview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapviewFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID set for the error message.
    int id;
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
      // The generic lookup casts to MapView at this assignment, so a view of another type under
      // this ID throws ClassCastException rather than taking the missing-ID path.
      MapView openStreetMap = ViewBindings.findChildViewById(rootView, id);
      if (openStreetMap == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new FragmentMapviewFragmentBinding((RelativeLayout) rootView, llMapLoading,
          llMapboxNotSupport, openStreetMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
