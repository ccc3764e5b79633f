/*
 * Binds a header row layout with an image and a collection title under a RelativeLayout root. Both
 * inflate overloads end in bind, which looks up the two children in order and either builds the
 * binding or throws NullPointerException naming the missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class CopyAlbumHeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView txtCollectionTitle;

  private CopyAlbumHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPhoto, @NonNull TextView txtCollectionTitle) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.txtCollectionTitle = txtCollectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyAlbumHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyAlbumHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The view is added to it below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.copy_album_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyAlbumHeaderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This child is checked first, so if both children are absent the message names imgPhoto.
      id = R.id.imgPhoto;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.txtCollectionTitle;
      TextView txtCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectionTitle == null) {
        break missingId;
      }

      // Casting a root that is not a RelativeLayout throws ClassCastException.
      return new CopyAlbumHeaderItemBinding((RelativeLayout) rootView, imgPhoto, txtCollectionTitle);
    }
    // Converts id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
