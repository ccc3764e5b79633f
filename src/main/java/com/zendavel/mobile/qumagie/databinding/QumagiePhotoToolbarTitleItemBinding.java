/*
 * Binds the qumagie_photo_toolbar_title_item layout, a LinearLayout root with a TextView and an
 * ImageView, into one holder. bind looks the two children up in a fixed order and stops at the
 * first absent one. inflate only creates the view tree and hands it to bind, so both entry points
 * share the same checks.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoToolbarTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoToolbarTitleItem;

  @NonNull
  public final ImageView photoToolbarTitleItemChecked;

  private QumagiePhotoToolbarTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoToolbarTitleItem, @NonNull ImageView photoToolbarTitleItemChecked) {
    this.rootView = rootView;
    this.photoToolbarTitleItem = photoToolbarTitleItem;
    this.photoToolbarTitleItemChecked = photoToolbarTitleItemChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoToolbarTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoToolbarTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attaching is done by hand afterwards, so bind receives the same
    // unattached-at-inflation root either way.
    View root = inflater.inflate(R.layout.qumagie_photo_toolbar_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoToolbarTitleItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.photo_toolbar_title_item;
      TextView photoToolbarTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (photoToolbarTitleItem == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so it always names the view being checked. If both
      // children are absent, the error reports photo_toolbar_title_item, because that check runs
      // first.
      id = R.id.photo_toolbar_title_item_checked;
      ImageView photoToolbarTitleItemChecked = ViewBindings.findChildViewById(rootView, id);
      if (photoToolbarTitleItemChecked == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found; a root of another type
      // throws ClassCastException instead of the id error.
      return new QumagiePhotoToolbarTitleItemBinding((LinearLayout) rootView, photoToolbarTitleItem,
          photoToolbarTitleItemChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
