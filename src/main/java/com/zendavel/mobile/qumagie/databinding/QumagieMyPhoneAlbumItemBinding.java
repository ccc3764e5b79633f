/*
 * Binds one phone album entry with a cover image, an item count text and an album name text.
 * inflate builds the entry and delegates to bind. bind resolves the three children in order and
 * throws on the first one missing. A returned binding always has all three fields set, ready to be
 * filled per album.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieMyPhoneAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlbumCover;

  /**
   * This shows the count as text, so any number is formatted by the caller before it is set here.
   */
  @NonNull
  public final TextView tvAlbumItemCount;

  @NonNull
  public final TextView tvAlbumName;

  private QumagieMyPhoneAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlbumCover, @NonNull TextView tvAlbumItemCount,
      @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumItemCount = tvAlbumItemCount;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieMyPhoneAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieMyPhoneAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind gets the entry root. A non-null parent
    // is required when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_my_phone_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieMyPhoneAlbumItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cover is resolved first, then the count, then the name. The first missing view in that
      // order is the one reported.
      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tv_album_item_count;
      TextView tvAlbumItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumItemCount == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new QumagieMyPhoneAlbumItemBinding((ConstraintLayout) rootView, ivAlbumCover,
          tvAlbumItemCount, tvAlbumName);
    }
    // id names the lookup that broke out, giving a precise message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
