/*
 * Binds the qumagie_search_people_icon layout, whose RelativeLayout root holds four ImageViews,
 * two TextViews and a ConstraintLayout. inflate creates the view tree without attaching it,
 * optionally adds it to the parent, and hands it to bind. bind looks up all seven children by id
 * and constructs the binding only when each lookup succeeds. The resulting fields are final and
 * non-null, letting callers reach every child without repeated findViewById calls.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchPeopleIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView quamgieSearchPeopleSelected;

  @NonNull
  public final TextView quamgieSearchPeopleTitle;

  @NonNull
  public final ImageView qumagieSearchPeopleAdd;

  @NonNull
  public final ImageView qumagieSearchPeopleCancel;

  @NonNull
  public final ImageView qumagieSearchPeopleFace;

  @NonNull
  public final ConstraintLayout qumagieSearchPeopleFaceField;

  @NonNull
  public final TextView qumagieSearchPeopleMore;

  private QumagieSearchPeopleIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView quamgieSearchPeopleSelected,
      @NonNull TextView quamgieSearchPeopleTitle, @NonNull ImageView qumagieSearchPeopleAdd,
      @NonNull ImageView qumagieSearchPeopleCancel, @NonNull ImageView qumagieSearchPeopleFace,
      @NonNull ConstraintLayout qumagieSearchPeopleFaceField,
      @NonNull TextView qumagieSearchPeopleMore) {
    this.rootView = rootView;
    this.quamgieSearchPeopleSelected = quamgieSearchPeopleSelected;
    this.quamgieSearchPeopleTitle = quamgieSearchPeopleTitle;
    this.qumagieSearchPeopleAdd = qumagieSearchPeopleAdd;
    this.qumagieSearchPeopleCancel = qumagieSearchPeopleCancel;
    this.qumagieSearchPeopleFace = qumagieSearchPeopleFace;
    this.qumagieSearchPeopleFaceField = qumagieSearchPeopleFaceField;
    this.qumagieSearchPeopleMore = qumagieSearchPeopleMore;
  }

  /**
   * Returns the RelativeLayout that bind received, narrowed from View by the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the view is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static QumagieSearchPeopleIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchPeopleIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so the inflater returns the inflated layout
    // rather than the parent; attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_search_people_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchPeopleIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven lookups in field order; with the face_field view present but the more view absent, for
    // example, id is left at qumagie_search_people_more and the exception message names that
    // resource.
    missingId: {
      id = R.id.quamgie_search_people_selected;
      ImageView quamgieSearchPeopleSelected = ViewBindings.findChildViewById(rootView, id);
      if (quamgieSearchPeopleSelected == null) {
        break missingId;
      }

      id = R.id.quamgie_search_people_title;
      TextView quamgieSearchPeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (quamgieSearchPeopleTitle == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_add;
      ImageView qumagieSearchPeopleAdd = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleAdd == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_cancel;
      ImageView qumagieSearchPeopleCancel = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleCancel == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_face;
      ImageView qumagieSearchPeopleFace = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleFace == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_face_field;
      ConstraintLayout qumagieSearchPeopleFaceField = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleFaceField == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_more;
      TextView qumagieSearchPeopleMore = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleMore == null) {
        break missingId;
      }

      // The lookups above do not check the root's type, so a root that is not a RelativeLayout
      // throws ClassCastException here even when every child exists.
      return new QumagieSearchPeopleIconBinding((RelativeLayout) rootView,
          quamgieSearchPeopleSelected, quamgieSearchPeopleTitle, qumagieSearchPeopleAdd,
          qumagieSearchPeopleCancel, qumagieSearchPeopleFace, qumagieSearchPeopleFaceField,
          qumagieSearchPeopleMore);
    }
    // getResourceName resolves id against the root's resources, and the result becomes the suffix
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
