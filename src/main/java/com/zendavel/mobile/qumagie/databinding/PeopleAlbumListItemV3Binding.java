/*
 * Gives typed access to the photo, check mark and title views of one people-album list item.
 * inflate creates the item view and hands its root to bind. bind finds the three children by ID in
 * order and throws with the resource name of the first missing ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public final class PeopleAlbumListItemV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivPeople;

  @NonNull
  public final ImageView ivPeopleCheck;

  @NonNull
  public final TextView tvPeopleTitle;

  private PeopleAlbumListItemV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivPeople, @NonNull ImageView ivPeopleCheck,
      @NonNull TextView tvPeopleTitle) {
    this.rootView = rootView;
    this.ivPeople = ivPeople;
    this.ivPeopleCheck = ivPeopleCheck;
    this.tvPeopleTitle = tvPeopleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleAlbumListItemV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleAlbumListItemV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is always inflated detached, so the returned binding wraps the item root rather
    // than the parent; the root is added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.people_album_list_item_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleAlbumListItemV3Binding bind(@NonNull View rootView) {
    int id;
    // In this labeled block a break skips the constructor call, and id then names the view that
    // was missing.
    missingId: {
      id = R.id.iv_people;
      ShapeableImageView ivPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivPeople == null) {
        break missingId;
      }

      id = R.id.iv_people_check;
      ImageView ivPeopleCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleCheck == null) {
        break missingId;
      }

      id = R.id.tv_people_title;
      TextView tvPeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast.
      return new PeopleAlbumListItemV3Binding((ConstraintLayout) rootView, ivPeople, ivPeopleCheck,
          tvPeopleTitle);
    }
    // This point is reached only through a break; the ID is turned into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
