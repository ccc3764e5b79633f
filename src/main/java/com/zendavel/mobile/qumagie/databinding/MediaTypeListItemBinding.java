/*
 * Binds the media_type_list_item layout, a MaterialCardView with one ImageView and one TextView,
 * to typed fields. inflate builds the tree and delegates to bind. bind looks up both children by
 * ID and either returns a complete instance or throws, naming the absent view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zendavel.mobile.qumagie.R;

public final class MediaTypeListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivMediaTypeCover;

  @NonNull
  public final TextView tvMediaTypeName;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private MediaTypeListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivMediaTypeCover, @NonNull TextView tvMediaTypeName) {
    this.rootView = rootView;
    this.ivMediaTypeCover = ivMediaTypeCover;
    this.tvMediaTypeName = tvMediaTypeName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding the root by hand keeps the parent's layout params. A
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.media_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTypeListItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // If the cover is missing, id still holds R.id.iv_media_type_cover and the name lookup never
    // runs.
    missingId: {
      id = R.id.iv_media_type_cover;
      ImageView ivMediaTypeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaTypeCover == null) {
        break missingId;
      }

      id = R.id.tv_media_type_name;
      TextView tvMediaTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTypeName == null) {
        break missingId;
      }

      return new MediaTypeListItemBinding((MaterialCardView) rootView, ivMediaTypeCover,
          tvMediaTypeName);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
