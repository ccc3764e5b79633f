/*
 * Binds the qbu_checkbox_footer_item layout, a RelativeLayout with a checkbox and its description
 * text, to typed fields. inflate builds the tree and delegates to bind. bind resolves the checkbox
 * and the text by id and reuses the root itself as relativeLayoutRememberSetting, so that field
 * and getRoot return the same view.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuCheckboxFooterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxRememberSetting;

  @NonNull
  public final RelativeLayout relativeLayoutRememberSetting;

  @NonNull
  public final TextView textViewRememberSettingDescriptor;

  private QbuCheckboxFooterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxRememberSetting,
      @NonNull RelativeLayout relativeLayoutRememberSetting,
      @NonNull TextView textViewRememberSettingDescriptor) {
    this.rootView = rootView;
    this.checkBoxRememberSetting = checkBoxRememberSetting;
    this.relativeLayoutRememberSetting = relativeLayoutRememberSetting;
    this.textViewRememberSettingDescriptor = textViewRememberSettingDescriptor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuCheckboxFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller is responsible for adding the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuCheckboxFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_checkbox_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuCheckboxFooterItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.checkBox_RememberSetting;
      CheckBox checkBoxRememberSetting = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRememberSetting == null) {
        break missingId;
      }

      // No lookup and no null check here: the root view is cast and stored as this field. It can
      // never trigger the missing-view error, and id still holds the checkbox id at this point.
      RelativeLayout relativeLayoutRememberSetting = (RelativeLayout) rootView;

      id = R.id.textView_RememberSetting_Descriptor;
      TextView textViewRememberSettingDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewRememberSettingDescriptor == null) {
        break missingId;
      }

      // The root and relativeLayoutRememberSetting receive the same cast object. A root that is
      // not a RelativeLayout has already thrown ClassCastException at the earlier cast.
      return new QbuCheckboxFooterItemBinding((RelativeLayout) rootView, checkBoxRememberSetting,
          relativeLayoutRememberSetting, textViewRememberSettingDescriptor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
