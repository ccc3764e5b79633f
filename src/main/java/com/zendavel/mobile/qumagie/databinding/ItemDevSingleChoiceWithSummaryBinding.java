/*
 * Finds the radio button and summary text of a single-choice item and holds them together with the
 * item's LinearLayout root. inflate builds the view from item_dev_single_choice_with_summary and
 * hands it to bind. bind fails with the missing view's resource name when either child is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ItemDevSingleChoiceWithSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbDevChoice;

  @NonNull
  public final TextView tvDevChoiceSummary;

  private ItemDevSingleChoiceWithSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbDevChoice, @NonNull TextView tvDevChoiceSummary) {
    this.rootView = rootView;
    this.rbDevChoice = rbDevChoice;
    this.tvDevChoiceSummary = tvDevChoiceSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevSingleChoiceWithSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevSingleChoiceWithSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so parent-based layout params still apply.
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_dev_single_choice_with_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevSingleChoiceWithSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the labeled block with id still naming the view that was not found; the
    // code after the block turns that id into a resource name for the error.
    missingId: {
      id = R.id.rb_dev_choice;
      RadioButton rbDevChoice = ViewBindings.findChildViewById(rootView, id);
      if (rbDevChoice == null) {
        break missingId;
      }

      id = R.id.tv_dev_choice_summary;
      TextView tvDevChoiceSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDevChoiceSummary == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws.
      return new ItemDevSingleChoiceWithSummaryBinding((LinearLayout) rootView, rbDevChoice,
          tvDevChoiceSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
