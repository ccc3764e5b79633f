/*
 * Binds the widget_multi_item_listview layout, a LinearLayout root containing a ListView, a
 * CheckBox, two Buttons, a LinearLayout, a RelativeLayout and two TextViews. inflate produces the
 * view tree and hands it to bind, the one place that validates it. bind searches eight children by
 * id in a set order and builds the binding only if every one is found. All fields are final and
 * non-null, so code holding a binding can use each view without null checks.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetMultiItemListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final CheckBox checkBoxSelectAll;

  @NonNull
  public final ListView listViewItems;

  /**
   * Typed and looked up as a LinearLayout, so the view with this id must be a LinearLayout for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout relativLayoutButtons;

  @NonNull
  public final RelativeLayout relativeLayoutMultiItemDialogTitle;

  @NonNull
  public final TextView textViewMultiItemDialogTitle;

  @NonNull
  public final TextView textviewValueSelectall;

  /**
   * Private, so every instance comes from bind after all eight lookups have passed.
   */
  private WidgetMultiItemListviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonConfirm,
      @NonNull CheckBox checkBoxSelectAll, @NonNull ListView listViewItems,
      @NonNull LinearLayout relativLayoutButtons,
      @NonNull RelativeLayout relativeLayoutMultiItemDialogTitle,
      @NonNull TextView textViewMultiItemDialogTitle, @NonNull TextView textviewValueSelectall) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.checkBoxSelectAll = checkBoxSelectAll;
    this.listViewItems = listViewItems;
    this.relativLayoutButtons = relativLayoutButtons;
    this.relativeLayoutMultiItemDialogTitle = relativeLayoutMultiItemDialogTitle;
    this.textViewMultiItemDialogTitle = textViewMultiItemDialogTitle;
    this.textviewValueSelectall = textviewValueSelectall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiItemListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiItemListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated layout instead of the parent; attaching is done by
    // addView just after. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_multi_item_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiItemListviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // A break leaves this block with id still set to the lookup that failed. Example: if
    // button_Cancel, button_confirm and checkBox_SelectAll are found but listView_Items is not, id
    // ends as R.id.listView_Items, and relativLayout_Buttons and the later ids are never searched.
    missingId: {
      id = R.id.button_Cancel;
      // The generic lookup returns whatever view carries the id. If that view is not a Button, the
      // assignment throws ClassCastException rather than returning null, and the same holds for
      // each lookup below.
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.checkBox_SelectAll;
      CheckBox checkBoxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectAll == null) {
        break missingId;
      }

      id = R.id.listView_Items;
      ListView listViewItems = ViewBindings.findChildViewById(rootView, id);
      if (listViewItems == null) {
        break missingId;
      }

      id = R.id.relativLayout_Buttons;
      LinearLayout relativLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativLayoutButtons == null) {
        break missingId;
      }

      id = R.id.relativeLayout_MultiItemDialogTitle;
      RelativeLayout relativeLayoutMultiItemDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutMultiItemDialogTitle == null) {
        break missingId;
      }

      id = R.id.textView_MultiItemDialogTitle;
      TextView textViewMultiItemDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMultiItemDialogTitle == null) {
        break missingId;
      }

      id = R.id.textview_value_selectall;
      TextView textviewValueSelectall = ViewBindings.findChildViewById(rootView, id);
      if (textviewValueSelectall == null) {
        break missingId;
      }

      return new WidgetMultiItemListviewBinding((LinearLayout) rootView, buttonCancel,
          buttonConfirm, checkBoxSelectAll, listViewItems, relativLayoutButtons,
          relativeLayoutMultiItemDialogTitle, textViewMultiItemDialogTitle, textviewValueSelectall);
    }
    // Only reached on a missing child. The message names the resource entry for id, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
