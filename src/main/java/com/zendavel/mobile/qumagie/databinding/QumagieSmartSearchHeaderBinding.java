/*
 * Binds the qumagie_smart_search_header layout, a RelativeLayout root with two required TextViews.
 * Inflation ends in bind, which searches for tvClear and then tvRecent. It returns the binding
 * only if both exist; otherwise it throws with the name of the first absent view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSmartSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvRecent;

  private QumagieSmartSearchHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvClear, @NonNull TextView tvRecent) {
    this.rootView = rootView;
    this.tvClear = tvClear;
    this.tvRecent = tvRecent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSmartSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSmartSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but left detached until the explicit addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_smart_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSmartSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves the ID of the missing view for the message
    // below. tvClear is checked before tvRecent.
    missingId: {
      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new QumagieSmartSearchHeaderBinding((RelativeLayout) rootView, tvClear, tvRecent);
    }
    // Resolves the missing view's ID to its resource name so the exception identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
