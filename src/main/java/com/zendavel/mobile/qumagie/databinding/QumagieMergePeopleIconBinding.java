/*
 * Binds the merge-people icon layout: a RelativeLayout root holding three ImageViews, a
 * ConstraintLayout field and two TextViews. Both inflate overloads defer to bind, which resolves
 * the six children one by one in field order. The binding is built only once all six are found;
 * otherwise bind throws a NullPointerException naming the first missing ID.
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

public final class QumagieMergePeopleIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView quamgieSearchPeopleSelected;

  @NonNull
  public final ImageView qumagieSearchPeopleCancel;

  @NonNull
  public final ImageView qumagieSearchPeopleFace;

  @NonNull
  public final ConstraintLayout qumagieSearchPeopleFaceField;

  @NonNull
  public final TextView qumagieSearchPeopleMore;

  @NonNull
  public final TextView qumagieSearchPeopleTitle;

  /**
   * Private, so instances come only from bind, which passes every argument non-null.
   */
  private QumagieMergePeopleIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView quamgieSearchPeopleSelected,
      @NonNull ImageView qumagieSearchPeopleCancel, @NonNull ImageView qumagieSearchPeopleFace,
      @NonNull ConstraintLayout qumagieSearchPeopleFaceField,
      @NonNull TextView qumagieSearchPeopleMore, @NonNull TextView qumagieSearchPeopleTitle) {
    this.rootView = rootView;
    this.quamgieSearchPeopleSelected = quamgieSearchPeopleSelected;
    this.qumagieSearchPeopleCancel = qumagieSearchPeopleCancel;
    this.qumagieSearchPeopleFace = qumagieSearchPeopleFace;
    this.qumagieSearchPeopleFaceField = qumagieSearchPeopleFaceField;
    this.qumagieSearchPeopleMore = qumagieSearchPeopleMore;
    this.qumagieSearchPeopleTitle = qumagieSearchPeopleTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieMergePeopleIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieMergePeopleIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root instead of the
    // parent.
    View root = inflater.inflate(R.layout.qumagie_merge_people_icon, parent, false);
    // The parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieMergePeopleIconBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // The lookup order decides which ID is reported: if both qumagie_search_people_cancel and
    // qumagie_search_people_title are absent, the break at the cancel lookup leaves id on cancel
    // and the message names it.
    missingId: {
      id = R.id.quamgie_search_people_selected;
      ImageView quamgieSearchPeopleSelected = ViewBindings.findChildViewById(rootView, id);
      if (quamgieSearchPeopleSelected == null) {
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
      // The lookup searches the whole subtree below the root, so this field is found wherever it
      // is nested, like the views around it.
      ConstraintLayout qumagieSearchPeopleFaceField = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleFaceField == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_more;
      TextView qumagieSearchPeopleMore = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleMore == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_title;
      TextView qumagieSearchPeopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast needs a RelativeLayout as the
      // layout's top element.
      return new QumagieMergePeopleIconBinding((RelativeLayout) rootView,
          quamgieSearchPeopleSelected, qumagieSearchPeopleCancel, qumagieSearchPeopleFace,
          qumagieSearchPeopleFaceField, qumagieSearchPeopleMore, qumagieSearchPeopleTitle);
    }
    // id holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
