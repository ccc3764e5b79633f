/*
 * Wraps the bottom_dialog_sort_by layout and exposes its twenty child views as final fields: two
 * guidelines, a scroll view, ten radio buttons, two radio groups, four text views and a plain
 * divider view. The inflate methods inflate the layout and pass the result to bind; bind can also
 * be given a tree that is already inflated. bind resolves every ID in a fixed order and builds the
 * object only when each lookup found a view, so every public field is non-null on any instance.
 * The root must be a ConstraintLayout, and getRoot hands it back as that type.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Holds view references only; no listeners or checked states are set here, so the radio buttons
 * start in whatever state the layout declares.
 */
public final class BottomDialogSortByBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose ConstraintLayout return type spares callers a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  /**
   * Guidelines are looked up and required like any other child even though they draw nothing; if
   * one is removed from the layout, bind throws.
   */
  @NonNull
  public final Guideline guidelineEnd;
  
  @NonNull
  public final Guideline guidelineStart;
  
  @NonNull
  public final NestedScrollView nsvSort;
  
  @NonNull
  public final RadioButton rbSortByDateImport;
  
  @NonNull
  public final RadioButton rbSortByDateTaken;
  
  @NonNull
  public final RadioButton rbSortByFileSize;
  
  @NonNull
  public final RadioButton rbSortByModifiedDate;
  
  @NonNull
  public final RadioButton rbSortByName;
  
  @NonNull
  public final RadioButton rbSortByRating;
  
  @NonNull
  public final RadioButton rbSortByTitle;
  
  @NonNull
  public final RadioButton rbSortByType;
  
  @NonNull
  public final RadioButton rbSortOrderAsc;
  
  @NonNull
  public final RadioButton rbSortOrderDesc;
  
  /**
   * A RadioGroup enforces single selection only among its own RadioButton children, so a choice in
   * this group and one in rgSortOrder are kept independently of each other.
   */
  @NonNull
  public final RadioGroup rgSortBy;
  
  @NonNull
  public final RadioGroup rgSortOrder;
  
  @NonNull
  public final TextView tvDone;
  
  @NonNull
  public final TextView tvSortBy;
  
  @NonNull
  public final TextView tvTitleSortBy;
  
  @NonNull
  public final TextView tvTitleSortOrder;
  
  @NonNull
  public final View viewHeaderDivider;
  
  /**
   * Private, so instances come only from bind after all twenty lookups succeeded; the arguments
   * are stored as given, in bind's order.
   */
  private BottomDialogSortByBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull NestedScrollView nsvSort, @NonNull RadioButton rbSortByDateImport,
      @NonNull RadioButton rbSortByDateTaken, @NonNull RadioButton rbSortByFileSize,
      @NonNull RadioButton rbSortByModifiedDate, @NonNull RadioButton rbSortByName,
      @NonNull RadioButton rbSortByRating, @NonNull RadioButton rbSortByTitle,
      @NonNull RadioButton rbSortByType, @NonNull RadioButton rbSortOrderAsc,
      @NonNull RadioButton rbSortOrderDesc, @NonNull RadioGroup rgSortBy,
      @NonNull RadioGroup rgSortOrder, @NonNull TextView tvDone, @NonNull TextView tvSortBy,
      @NonNull TextView tvTitleSortBy, @NonNull TextView tvTitleSortOrder,
      @NonNull View viewHeaderDivider) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.nsvSort = nsvSort;
    this.rbSortByDateImport = rbSortByDateImport;
    this.rbSortByDateTaken = rbSortByDateTaken;
    this.rbSortByFileSize = rbSortByFileSize;
    this.rbSortByModifiedDate = rbSortByModifiedDate;
    this.rbSortByName = rbSortByName;
    this.rbSortByRating = rbSortByRating;
    this.rbSortByTitle = rbSortByTitle;
    this.rbSortByType = rbSortByType;
    this.rbSortOrderAsc = rbSortOrderAsc;
    this.rbSortOrderDesc = rbSortOrderDesc;
    this.rgSortBy = rgSortBy;
    this.rgSortOrder = rgSortOrder;
    this.tvDone = tvDone;
    this.tvSortBy = tvSortBy;
    this.tvTitleSortBy = tvTitleSortBy;
    this.tvTitleSortOrder = tvTitleSortOrder;
    this.viewHeaderDivider = viewHeaderDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSortByBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater only so it can build layout params for the root;
    // attaching is always left false here so the returned view is the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.bottom_dialog_sort_by, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not return null: the first missing ID ends in a NullPointerException, and a root that is
   * not a ConstraintLayout ends in a ClassCastException at the cast after the lookups.
   */
  @NonNull
  public static BottomDialogSortByBinding bind(@NonNull View rootView) {
    // Reassigned just before each lookup so that, after a break, it names the view that was not
    // found. Example: with rb_sort_by_rating absent, the eight lookups from guideline_end through
    // rb_sort_by_name succeed, id becomes R.id.rb_sort_by_rating, the null check breaks, and that
    // name goes into the message.
    int id;
    // Any failed lookup leaves through break and skips the constructor call; only a complete set
    // of twenty views reaches the return.
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.nsv_sort;
      NestedScrollView nsvSort = ViewBindings.findChildViewById(rootView, id);
      if (nsvSort == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_date_import;
      RadioButton rbSortByDateImport = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByDateImport == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_date_taken;
      RadioButton rbSortByDateTaken = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByDateTaken == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_file_size;
      RadioButton rbSortByFileSize = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByFileSize == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_modified_date;
      RadioButton rbSortByModifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByModifiedDate == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_name;
      RadioButton rbSortByName = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByName == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_rating;
      RadioButton rbSortByRating = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByRating == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_title;
      RadioButton rbSortByTitle = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByTitle == null) {
        break missingId;
      }

      id = R.id.rb_sort_by_type;
      RadioButton rbSortByType = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByType == null) {
        break missingId;
      }

      id = R.id.rb_sort_order_asc;
      RadioButton rbSortOrderAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortOrderAsc == null) {
        break missingId;
      }

      id = R.id.rb_sort_order_desc;
      RadioButton rbSortOrderDesc = ViewBindings.findChildViewById(rootView, id);
      if (rbSortOrderDesc == null) {
        break missingId;
      }

      id = R.id.rg_sort_by;
      RadioGroup rgSortBy = ViewBindings.findChildViewById(rootView, id);
      if (rgSortBy == null) {
        break missingId;
      }

      id = R.id.rg_sort_order;
      RadioGroup rgSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (rgSortOrder == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID name, not in layout order, so when several views
      // are missing the one reported is the first in this sequence.
      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_sort_by;
      TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      id = R.id.tv_title_sort_by;
      TextView tvTitleSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSortBy == null) {
        break missingId;
      }

      id = R.id.tv_title_sort_order;
      TextView tvTitleSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSortOrder == null) {
        break missingId;
      }

      // A view found under an ID but of another widget type than its local variable fails at the
      // assignment with a ClassCastException, not with the missing-view message; this last one is
      // typed View, so any widget satisfies it.
      id = R.id.view_header_divider;
      View viewHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderDivider == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a missing child is reported
      // before a wrong root type.
      return new BottomDialogSortByBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, nsvSort, rbSortByDateImport, rbSortByDateTaken, rbSortByFileSize,
          rbSortByModifiedDate, rbSortByName, rbSortByRating, rbSortByTitle, rbSortByType,
          rbSortOrderAsc, rbSortOrderDesc, rgSortBy, rgSortOrder, tvDone, tvSortBy, tvTitleSortBy,
          tvTitleSortOrder, viewHeaderDivider);
    }
    // Only reached through a break, so id holds an ID tried above; getResourceName gives its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
