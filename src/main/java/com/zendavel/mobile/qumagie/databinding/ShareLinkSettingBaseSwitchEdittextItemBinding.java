/*
 * Holds direct references to the views of one settings row layout, built either by inflating that
 * layout or by looking up children of an existing view. Both inflate overloads inflate without
 * attaching, optionally add the result to the parent themselves, and then hand it to bind, so
 * every entry point ends in the same lookup. bind resolves each required child id in turn and
 * stops at the first one that is absent, reporting it by its resource name. The root view serves
 * as both rootView and rootLayout.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for share_link_setting_base_switch_edittext_item: a switch row whose edit area (a number and a unit spinner) shows while the switch is on, with an error line and a description line.
 */
public final class ShareLinkSettingBaseSwitchEdittextItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object for this field and for rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final View layoutEditArea;

  @NonNull
  public final View layoutSwitchArea;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private ShareLinkSettingBaseSwitchEdittextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull EditText edittext,
      @NonNull View layoutEditArea,
      @NonNull View layoutSwitchArea,
      @NonNull Spinner spinner,
      @NonNull SwitchCompat switchButton,
      @NonNull TextView tvDescription,
      @NonNull TextView tvErrorDescription,
      @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.edittext = edittext;
    this.layoutEditArea = layoutEditArea;
    this.layoutSwitchArea = layoutSwitchArea;
    this.spinner = spinner;
    this.switchButton = switchButton;
    this.tvDescription = tvDescription;
    this.tvErrorDescription = tvErrorDescription;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's layout params from the XML are not applied until the
   * caller adds the row to a container.
   */
  @NonNull
  public static ShareLinkSettingBaseSwitchEdittextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkSettingBaseSwitchEdittextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root rather
    // than the parent, which bind needs for its ConstraintLayout casts; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.share_link_setting_base_switch_edittext_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkSettingBaseSwitchEdittextItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that was not found,
    // so the code after the block can name it. Only a complete set of views reaches the return
    // inside.
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.layout_edit_area;
      View layoutEditArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditArea == null) {
        break missingId;
      }

      id = R.id.layout_switch_area;
      View layoutSwitchArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchArea == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_error_description;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Both root fields come from one cast of rootView, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new ShareLinkSettingBaseSwitchEdittextItemBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, edittext, layoutEditArea, layoutSwitchArea, spinner, switchButton, tvDescription, tvErrorDescription, tvTitle, viewDivider);
    }
    // Turns the id into its full resource name, for example a message ending in id/spinner when
    // the layout lacks the spinner, so the failure names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
