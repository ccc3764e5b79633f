/*
 * Holds typed references to the views of the map_annotation_icon layout: a ConstraintLayout root
 * with an inner ConstraintLayout, a CardView, a ShapeableImageView and a TextView. The inflate
 * methods build the view tree and hand it to bind, which looks up each required child by ID and
 * throws on the first one that is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class MapAnnotationIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIconField;

  @NonNull
  public final CardView cvGeoField;

  @NonNull
  public final ShapeableImageView ibGeoIcon;

  @NonNull
  public final TextView tvGeoCount;

  private MapAnnotationIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIconField, @NonNull CardView cvGeoField,
      @NonNull ShapeableImageView ibGeoIcon, @NonNull TextView tvGeoCount) {
    this.rootView = rootView;
    this.clIconField = clIconField;
    this.cvGeoField = cvGeoField;
    this.ibGeoIcon = ibGeoIcon;
    this.tvGeoCount = tvGeoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapAnnotationIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapAnnotationIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so parent must be non-null whenever
    // attachToParent is true; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.map_annotation_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapAnnotationIconBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null and the block is left, id
    // names the missing view; lookups stop at the first miss.
    missingId: {
      id = R.id.cl_icon_field;
      ConstraintLayout clIconField = ViewBindings.findChildViewById(rootView, id);
      if (clIconField == null) {
        break missingId;
      }

      id = R.id.cv_geo_field;
      CardView cvGeoField = ViewBindings.findChildViewById(rootView, id);
      if (cvGeoField == null) {
        break missingId;
      }

      id = R.id.ib_geo_icon;
      ShapeableImageView ibGeoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibGeoIcon == null) {
        break missingId;
      }

      id = R.id.tv_geo_count;
      TextView tvGeoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGeoCount == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, or this cast throws.
      return new MapAnnotationIconBinding((ConstraintLayout) rootView, clIconField, cvGeoField,
          ibGeoIcon, tvGeoCount);
    }
    // Resolves the ID to its resource name for the message, and no partly filled binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
