/*
 * Wraps the search date-taken layout: a spinner, a ConstraintLayout picker, a divider, and a start
 * and an end date text view, each with its own LinearLayout field. inflate builds the tree and
 * calls bind. bind finds all seven children in a fixed order and passes them to the private
 * constructor, or throws naming the first one absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchDateTakenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so bind requires the view with this ID to be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final Spinner qumagieSearchDateCustom;

  /**
   * A ConstraintLayout nested under the LinearLayout root; bind casts the found view to that type.
   */
  @NonNull
  public final ConstraintLayout qumagieSearchDatePicker;

  /**
   * Each date has a pair of fields: a TextView and a LinearLayout field, looked up separately by
   * their own IDs.
   */
  @NonNull
  public final TextView qumagieSearchEndDateSelecter;

  @NonNull
  public final LinearLayout qumagieSearchEndDateSelecterField;

  @NonNull
  public final TextView qumagieSearchStartDateSelecter;

  @NonNull
  public final LinearLayout qumagieSearchStartDateSelecterField;

  private QumagieSearchDateTakenBinding(@NonNull LinearLayout rootView, @NonNull TextView divider,
      @NonNull Spinner qumagieSearchDateCustom,
      @NonNull ConstraintLayout qumagieSearchDatePicker,
      @NonNull TextView qumagieSearchEndDateSelecter,
      @NonNull LinearLayout qumagieSearchEndDateSelecterField,
      @NonNull TextView qumagieSearchStartDateSelecter,
      @NonNull LinearLayout qumagieSearchStartDateSelecterField) {
    this.rootView = rootView;
    this.divider = divider;
    this.qumagieSearchDateCustom = qumagieSearchDateCustom;
    this.qumagieSearchDatePicker = qumagieSearchDatePicker;
    this.qumagieSearchEndDateSelecter = qumagieSearchEndDateSelecter;
    this.qumagieSearchEndDateSelecterField = qumagieSearchEndDateSelecterField;
    this.qumagieSearchStartDateSelecter = qumagieSearchStartDateSelecter;
    this.qumagieSearchStartDateSelecterField = qumagieSearchStartDateSelecterField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchDateTakenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchDateTakenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens below and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_search_date_taken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchDateTakenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so a break leaves it naming the missing view. The end date
    // IDs are checked before the start date IDs, so when both are missing the error names the end
    // date view.
    missingId: {
      id = R.id.divider;
      // The generic result is cast to TextView at this assignment, so a view of another class with
      // this ID throws ClassCastException instead of taking the missing-view path.
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.qumagie_search_date_custom;
      Spinner qumagieSearchDateCustom = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDateCustom == null) {
        break missingId;
      }

      id = R.id.qumagie_search_date_picker;
      // A view with this ID must be a ConstraintLayout, or the assignment's cast fails before the
      // null check.
      ConstraintLayout qumagieSearchDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDatePicker == null) {
        break missingId;
      }

      id = R.id.qumagie_search_end_date_selecter;
      TextView qumagieSearchEndDateSelecter = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchEndDateSelecter == null) {
        break missingId;
      }

      id = R.id.qumagie_search_end_date_selecter_field;
      LinearLayout qumagieSearchEndDateSelecterField = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchEndDateSelecterField == null) {
        break missingId;
      }

      id = R.id.qumagie_search_start_date_selecter;
      TextView qumagieSearchStartDateSelecter = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchStartDateSelecter == null) {
        break missingId;
      }

      id = R.id.qumagie_search_start_date_selecter_field;
      LinearLayout qumagieSearchStartDateSelecterField = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchStartDateSelecterField == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new QumagieSearchDateTakenBinding((LinearLayout) rootView, divider,
          qumagieSearchDateCustom, qumagieSearchDatePicker, qumagieSearchEndDateSelecter,
          qumagieSearchEndDateSelecterField, qumagieSearchStartDateSelecter,
          qumagieSearchStartDateSelecterField);
    }
    // For example, if every view but qumagie_search_start_date_selecter is found, id holds that ID
    // here and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
