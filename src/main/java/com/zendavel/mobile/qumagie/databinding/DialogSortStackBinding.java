/*
 * Binds the dialog_sort_stack layout, a RelativeLayout root, to typed fields for two radio
 * buttons, their RadioGroup and three text views. inflate creates the view tree and hands it to
 * bind. bind finds the six children in order and only then builds the binding; otherwise it throws
 * a NullPointerException that names the first absent id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogSortStackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * orderCollapse and orderExpand are stored as separate fields from sortOrder. The binding holds
   * them as found and tracks no checked state of its own.
   */
  @NonNull
  public final RadioButton orderCollapse;

  @NonNull
  public final RadioButton orderExpand;

  @NonNull
  public final RadioGroup sortOrder;

  @NonNull
  public final TextView tvDisplaySetting;

  @NonNull
  public final TextView tvSortDialogTitle;

  @NonNull
  public final TextView tvStackDescription;

  /**
   * Reached only from bind, so all six children are non-null when stored.
   */
  private DialogSortStackBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton orderCollapse, @NonNull RadioButton orderExpand,
      @NonNull RadioGroup sortOrder, @NonNull TextView tvDisplaySetting,
      @NonNull TextView tvSortDialogTitle, @NonNull TextView tvStackDescription) {
    this.rootView = rootView;
    this.orderCollapse = orderCollapse;
    this.orderExpand = orderExpand;
    this.sortOrder = sortOrder;
    this.tvDisplaySetting = tvDisplaySetting;
    this.tvSortDialogTitle = tvSortDialogTitle;
    this.tvStackDescription = tvStackDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortStackBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so it gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. attachToParent is honoured by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sort_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortStackBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Because of this order, a layout missing both sort_order and tv_stack_description fails
    // naming sort_order, since the block is left at the first null.
    missingId: {
      id = R.id.order_collapse;
      RadioButton orderCollapse = ViewBindings.findChildViewById(rootView, id);
      if (orderCollapse == null) {
        break missingId;
      }

      id = R.id.order_expand;
      RadioButton orderExpand = ViewBindings.findChildViewById(rootView, id);
      if (orderExpand == null) {
        break missingId;
      }

      id = R.id.sort_order;
      RadioGroup sortOrder = ViewBindings.findChildViewById(rootView, id);
      if (sortOrder == null) {
        break missingId;
      }

      id = R.id.tv_display_setting;
      TextView tvDisplaySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplaySetting == null) {
        break missingId;
      }

      id = R.id.tv_sort_dialog_title;
      TextView tvSortDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_stack_description;
      TextView tvStackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStackDescription == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only once all six lookups succeed. A root of a different
      // type throws ClassCastException here.
      return new DialogSortStackBinding((RelativeLayout) rootView, orderCollapse, orderExpand,
          sortOrder, tvDisplaySetting, tvSortDialogTitle, tvStackDescription);
    }
    // getResourceName gives the id's package:type/entry form for the message. It throws
    // Resources.NotFoundException for an id these resources do not hold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
