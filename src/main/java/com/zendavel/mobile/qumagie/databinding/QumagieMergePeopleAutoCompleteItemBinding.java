/*
 * Binds one row of the people auto-complete list: a ConstraintLayout root with an icon ImageView
 * and a title TextView. Both inflate overloads end in bind, which looks each child up by ID in
 * field order and throws a NullPointerException naming the first one absent, so a returned binding
 * holds both views.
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

public final class QumagieMergePeopleAutoCompleteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPeopleIcon;

  @NonNull
  public final TextView tvPeopleTitle;

  private QumagieMergePeopleAutoCompleteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPeopleIcon, @NonNull TextView tvPeopleTitle) {
    this.rootView = rootView;
    this.ivPeopleIcon = ivPeopleIcon;
    this.tvPeopleTitle = tvPeopleTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieMergePeopleAutoCompleteItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieMergePeopleAutoCompleteItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; the parent, which
    // must be non-null when attachToParent is true, only lends layout parameters here.
    View root = inflater.inflate(R.layout.qumagie_merge_people_auto_complete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieMergePeopleAutoCompleteItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Example: if iv_people_icon is found but tv_people_title is not, id equals
    // R.id.tv_people_title at the break and the message names that resource.
    missingId: {
      id = R.id.iv_people_icon;
      // findChildViewById is generic, so a view of another class under this ID fails here with a
      // ClassCastException.
      ImageView ivPeopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleIcon == null) {
        break missingId;
      }

      id = R.id.tv_people_title;
      TextView tvPeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new QumagieMergePeopleAutoCompleteItemBinding((ConstraintLayout) rootView,
          ivPeopleIcon, tvPeopleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
