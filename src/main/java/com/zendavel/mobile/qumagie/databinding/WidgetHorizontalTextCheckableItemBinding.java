/*
 * Binds widget_horizontal_text_checkable_item, a LinearLayout root with a CheckBox and a TextView.
 * inflate hands the root to bind, which looks up both views by id and either returns a binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetHorizontalTextCheckableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind finds this through R.id.widget_horizontal_text_checkabl_checkbox, so renaming that id in
   * the layout also means changing the reference there.
   */
  @NonNull
  public final CheckBox widgetHorizontalTextCheckablCheckbox;

  @NonNull
  public final TextView widgetHorizontalTextCheckableTextview;

  /**
   * Only bind constructs instances, and only after both views are found, so neither field is null.
   */
  private WidgetHorizontalTextCheckableItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox widgetHorizontalTextCheckablCheckbox,
      @NonNull TextView widgetHorizontalTextCheckableTextview) {
    this.rootView = rootView;
    this.widgetHorizontalTextCheckablCheckbox = widgetHorizontalTextCheckablCheckbox;
    this.widgetHorizontalTextCheckableTextview = widgetHorizontalTextCheckableTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHorizontalTextCheckableItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHorizontalTextCheckableItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_horizontal_text_checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHorizontalTextCheckableItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The checkbox is looked up first, so if both views are absent the message names its id.
      id = R.id.widget_horizontal_text_checkabl_checkbox;
      CheckBox widgetHorizontalTextCheckablCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (widgetHorizontalTextCheckablCheckbox == null) {
        break missingId;
      }

      id = R.id.widget_horizontal_text_checkable_textview;
      TextView widgetHorizontalTextCheckableTextview = ViewBindings.findChildViewById(rootView, id);
      if (widgetHorizontalTextCheckableTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown after both children were found.
      return new WidgetHorizontalTextCheckableItemBinding((LinearLayout) rootView,
          widgetHorizontalTextCheckablCheckbox, widgetHorizontalTextCheckableTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
