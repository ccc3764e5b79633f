/*
 * Inflates the people_album_list_item layout and keeps typed references to four of its child
 * views, so callers skip repeated lookups. Both inflate overloads hand the new root to bind. bind
 * resolves each child by ID in a fixed order and builds an instance only when all four are found;
 * otherwise it throws, naming the first ID that was missing.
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

public final class PeopleAlbumListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivPeople;

  @NonNull
  public final ImageView ivPeopleCheck;

  @NonNull
  public final TextView tvPeopleCount;

  @NonNull
  public final TextView tvPeopleTitle;

  /**
   * Private, so bind is the only way to get an instance, and every field is therefore non-null.
   */
  private PeopleAlbumListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivPeople, @NonNull ImageView ivPeopleCheck,
      @NonNull TextView tvPeopleCount, @NonNull TextView tvPeopleTitle) {
    this.rootView = rootView;
    this.ivPeople = ivPeople;
    this.ivPeopleCheck = ivPeopleCheck;
    this.tvPeopleCount = tvPeopleCount;
    this.tvPeopleTitle = tvPeopleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // attaching the view. Attaching is done below, so attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.people_album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleAlbumListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_people;
      // The result is cast to ShapeableImageView on assignment, so a view with this ID but of
      // another class throws ClassCastException instead of yielding null.
      ShapeableImageView ivPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivPeople == null) {
        break missingId;
      }

      id = R.id.iv_people_check;
      ImageView ivPeopleCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleCheck == null) {
        break missingId;
      }

      id = R.id.tv_people_count;
      TextView tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
        break missingId;
      }

      id = R.id.tv_people_title;
      TextView tvPeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleTitle == null) {
        break missingId;
      }

      return new PeopleAlbumListItemBinding((ConstraintLayout) rootView, ivPeople, ivPeopleCheck,
          tvPeopleCount, tvPeopleTitle);
    }
    // id is reassigned before each lookup, so it holds the ID that failed. For example, if
    // iv_people is found but iv_people_check is not, the break leaves id at R.id.iv_people_check,
    // and getResourceName turns that into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
