/*
 * Binds the qumagie_search_layout screen, a CoordinatorLayout root holding two NestedScrollViews,
 * two Buttons and thirteen views of classes from the search.view package. inflate creates the tree
 * and passes it to bind. bind looks up all seventeen children one after another, each typed to its
 * field's class, and builds the binding only when every lookup succeeds. A failure stops at the
 * first absent id and throws NullPointerException with that id's resource name, so a binding never
 * holds a null field. Callers then reach each view or button through the public final fields.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchCameraView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchColorView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDateTaken;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDescriptionView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchDimensionView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchFilesizeView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchNameView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchPeopleView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchRatingView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTagView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchThingView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTitleView;
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTypeView;

/**
 * Each instance captures the view references once, and the fields are final, so wrapping a new
 * tree needs a new call to bind or inflate.
 */
public final class QumagieSearchLayoutBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, kept with its CoordinatorLayout type for getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final QuMagieSearchCameraView qumagieSearchCamera;

  @NonNull
  public final QuMagieSearchColorView qumagieSearchColor;

  /**
   * Looked up by R.id.qumagie_search_comfirm_field; it is a NestedScrollView, separate from the
   * Button qumagieSearchConfirm despite the similar name.
   */
  @NonNull
  public final NestedScrollView qumagieSearchComfirmField;

  @NonNull
  public final Button qumagieSearchConfirm;

  @NonNull
  public final QuMagieSearchDateTaken qumagieSearchDateTaken;

  @NonNull
  public final QuMagieSearchDescriptionView qumagieSearchDescription;

  @NonNull
  public final QuMagieSearchDimensionView qumagieSearchDimension;

  @NonNull
  public final QuMagieSearchFilesizeView qumagieSearchFilesize;

  @NonNull
  public final QuMagieSearchNameView qumagieSearchName;

  /**
   * The second NestedScrollView, found by its own id; bind checks it after the name view and
   * before the people view, and that position only matters for which id a failure reports.
   */
  @NonNull
  public final NestedScrollView qumagieSearchParamsField;

  @NonNull
  public final QuMagieSearchPeopleView qumagieSearchPeopleView;

  @NonNull
  public final QuMagieSearchRatingView qumagieSearchRating;

  @NonNull
  public final Button qumagieSearchShowMore;

  @NonNull
  public final QuMagieSearchTagView qumagieSearchTag;

  @NonNull
  public final QuMagieSearchThingView qumagieSearchThing;

  /**
   * Looked up by R.id.qumagie_search_tile and typed QuMagieSearchTitleView; the view under that id
   * in the layout must be of that class, or bind throws ClassCastException.
   */
  @NonNull
  public final QuMagieSearchTitleView qumagieSearchTile;

  @NonNull
  public final QuMagieSearchTypeView qumagieSearchType;

  private QumagieSearchLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull QuMagieSearchCameraView qumagieSearchCamera,
      @NonNull QuMagieSearchColorView qumagieSearchColor,
      @NonNull NestedScrollView qumagieSearchComfirmField, @NonNull Button qumagieSearchConfirm,
      @NonNull QuMagieSearchDateTaken qumagieSearchDateTaken,
      @NonNull QuMagieSearchDescriptionView qumagieSearchDescription,
      @NonNull QuMagieSearchDimensionView qumagieSearchDimension,
      @NonNull QuMagieSearchFilesizeView qumagieSearchFilesize,
      @NonNull QuMagieSearchNameView qumagieSearchName,
      @NonNull NestedScrollView qumagieSearchParamsField,
      @NonNull QuMagieSearchPeopleView qumagieSearchPeopleView,
      @NonNull QuMagieSearchRatingView qumagieSearchRating, @NonNull Button qumagieSearchShowMore,
      @NonNull QuMagieSearchTagView qumagieSearchTag,
      @NonNull QuMagieSearchThingView qumagieSearchThing,
      @NonNull QuMagieSearchTitleView qumagieSearchTile,
      @NonNull QuMagieSearchTypeView qumagieSearchType) {
    this.rootView = rootView;
    this.qumagieSearchCamera = qumagieSearchCamera;
    this.qumagieSearchColor = qumagieSearchColor;
    this.qumagieSearchComfirmField = qumagieSearchComfirmField;
    this.qumagieSearchConfirm = qumagieSearchConfirm;
    this.qumagieSearchDateTaken = qumagieSearchDateTaken;
    this.qumagieSearchDescription = qumagieSearchDescription;
    this.qumagieSearchDimension = qumagieSearchDimension;
    this.qumagieSearchFilesize = qumagieSearchFilesize;
    this.qumagieSearchName = qumagieSearchName;
    this.qumagieSearchParamsField = qumagieSearchParamsField;
    this.qumagieSearchPeopleView = qumagieSearchPeopleView;
    this.qumagieSearchRating = qumagieSearchRating;
    this.qumagieSearchShowMore = qumagieSearchShowMore;
    this.qumagieSearchTag = qumagieSearchTag;
    this.qumagieSearchThing = qumagieSearchThing;
    this.qumagieSearchTile = qumagieSearchTile;
    this.qumagieSearchType = qumagieSearchType;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach: the root comes back unattached, and its
    // layout_ attributes are not converted to layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching separately means the inflater
    // returns the layout's own root rather than the parent, so bind always receives the
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.qumagie_search_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere, as long as its root is a CoordinatorLayout holding
   * all seventeen ids. The checks follow the fixed order below, so when several views are absent,
   * that order decides which id is reported.
   */
  @NonNull
  public static QumagieSearchLayoutBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view names the missing one in the exception.
    int id;
    missingId: {
      id = R.id.qumagie_search_camera;
      // The generic return is cast to the declared class on assignment, so a view with this id of
      // another class throws ClassCastException instead of reaching the null check.
      QuMagieSearchCameraView qumagieSearchCamera = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchCamera == null) {
        break missingId;
      }

      id = R.id.qumagie_search_color;
      QuMagieSearchColorView qumagieSearchColor = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchColor == null) {
        break missingId;
      }

      id = R.id.qumagie_search_comfirm_field;
      NestedScrollView qumagieSearchComfirmField = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchComfirmField == null) {
        break missingId;
      }

      id = R.id.qumagie_search_confirm;
      Button qumagieSearchConfirm = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchConfirm == null) {
        break missingId;
      }

      id = R.id.qumagie_search_date_taken;
      QuMagieSearchDateTaken qumagieSearchDateTaken = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDateTaken == null) {
        break missingId;
      }

      id = R.id.qumagie_search_description;
      QuMagieSearchDescriptionView qumagieSearchDescription = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDescription == null) {
        break missingId;
      }

      id = R.id.qumagie_search_dimension;
      QuMagieSearchDimensionView qumagieSearchDimension = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDimension == null) {
        break missingId;
      }

      id = R.id.qumagie_search_filesize;
      QuMagieSearchFilesizeView qumagieSearchFilesize = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchFilesize == null) {
        break missingId;
      }

      id = R.id.qumagie_search_name;
      QuMagieSearchNameView qumagieSearchName = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchName == null) {
        break missingId;
      }

      id = R.id.qumagie_search_params_field;
      NestedScrollView qumagieSearchParamsField = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchParamsField == null) {
        break missingId;
      }

      id = R.id.qumagie_search_people_view;
      QuMagieSearchPeopleView qumagieSearchPeopleView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchPeopleView == null) {
        break missingId;
      }

      id = R.id.qumagie_search_rating;
      QuMagieSearchRatingView qumagieSearchRating = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchRating == null) {
        break missingId;
      }

      id = R.id.qumagie_search_show_more;
      Button qumagieSearchShowMore = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchShowMore == null) {
        break missingId;
      }

      id = R.id.qumagie_search_tag;
      QuMagieSearchTagView qumagieSearchTag = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTag == null) {
        break missingId;
      }

      id = R.id.qumagie_search_thing;
      QuMagieSearchThingView qumagieSearchThing = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchThing == null) {
        break missingId;
      }

      id = R.id.qumagie_search_tile;
      QuMagieSearchTitleView qumagieSearchTile = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTile == null) {
        break missingId;
      }

      id = R.id.qumagie_search_type;
      QuMagieSearchTypeView qumagieSearchType = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchType == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast requires the root to be a
      // CoordinatorLayout; otherwise ClassCastException is thrown, and no view is reported
      // missing.
      return new QumagieSearchLayoutBinding((CoordinatorLayout) rootView, qumagieSearchCamera,
          qumagieSearchColor, qumagieSearchComfirmField, qumagieSearchConfirm,
          qumagieSearchDateTaken, qumagieSearchDescription, qumagieSearchDimension,
          qumagieSearchFilesize, qumagieSearchName, qumagieSearchParamsField,
          qumagieSearchPeopleView, qumagieSearchRating, qumagieSearchShowMore, qumagieSearchTag,
          qumagieSearchThing, qumagieSearchTile, qumagieSearchType);
    }
    // Example: if qumagieSearchRating is absent, the eleven earlier lookups pass and id is left at
    // R.id.qumagie_search_rating, which getResourceName turns into its package:type/entry name for
    // the message; the show-more button and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
