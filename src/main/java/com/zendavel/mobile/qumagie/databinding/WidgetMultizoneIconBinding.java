/*
 * Binds the widget_multizone_icon layout, a LinearLayout wrapping a single ImageView, and exposes
 * that image view along with the root.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetMultizoneIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView multizoneActionIconImageview;

  private WidgetMultizoneIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multizoneActionIconImageview) {
    this.rootView = rootView;
    this.multizoneActionIconImageview = multizoneActionIconImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultizoneIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultizoneIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_multizone_icon, parent, false);
    // addView runs only on request and needs a non-null parent; the inflate call above uses the
    // parent only for layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultizoneIconBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the labeled block has one exit: a missing
    // multizone_action_icon_imageview breaks out and is named in the NullPointerException.
    missingId: {
      id = R.id.multizone_action_icon_imageview;
      ImageView multizoneActionIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (multizoneActionIconImageview == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when bind receives a root of another
      // type.
      return new WidgetMultizoneIconBinding((LinearLayout) rootView,
          multizoneActionIconImageview);
    }
    // id still holds the only lookup made, so the message always names the image view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
