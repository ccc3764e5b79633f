/*
 * Binds the login error dialog layout: a LinearLayout with an error TextView and four action
 * buttons. The inflate methods build the tree and pass it to bind, which resolves the five
 * children in field order. bind returns a binding only when all five exist and otherwise throws
 * with the first missing id. Callers reach the buttons and text through the public fields and show
 * the tree through getRoot.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdWidgetLoginErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button is a separate field, and the binding attaches no listeners, so every action needs
   * its own handler set by the caller.
   */
  @NonNull
  public final Button buttonModify;

  @NonNull
  public final Button buttonSaveAnyway;

  @NonNull
  public final Button buttonUseOtherConnection;

  @NonNull
  public final Button buttonUsernamePassword;

  @NonNull
  public final TextView textViewErrorInfo;

  private HdWidgetLoginErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonModify, @NonNull Button buttonSaveAnyway,
      @NonNull Button buttonUseOtherConnection, @NonNull Button buttonUsernamePassword,
      @NonNull TextView textViewErrorInfo) {
    this.rootView = rootView;
    this.buttonModify = buttonModify;
    this.buttonSaveAnyway = buttonSaveAnyway;
    this.buttonUseOtherConnection = buttonUseOtherConnection;
    this.buttonUsernamePassword = buttonUsernamePassword;
    this.textViewErrorInfo = textViewErrorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdWidgetLoginErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdWidgetLoginErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that its root params fit parent. It is added
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hd_widget_login_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdWidgetLoginErrorDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The lookups run from button_Modify down to textView_error_info. If button_Save_anyway and
    // textView_error_info were both absent, only button_Save_anyway would be reported.
    missingId: {
      id = R.id.button_Modify;
      Button buttonModify = ViewBindings.findChildViewById(rootView, id);
      if (buttonModify == null) {
        break missingId;
      }

      id = R.id.button_Save_anyway;
      Button buttonSaveAnyway = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveAnyway == null) {
        break missingId;
      }

      id = R.id.button_UseOtherConnection;
      Button buttonUseOtherConnection = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseOtherConnection == null) {
        break missingId;
      }

      id = R.id.button_username_password;
      Button buttonUsernamePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonUsernamePassword == null) {
        break missingId;
      }

      id = R.id.textView_error_info;
      TextView textViewErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorInfo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A different outer element throws ClassCastException
      // after all five children were already found.
      return new HdWidgetLoginErrorDialogBinding((LinearLayout) rootView, buttonModify,
          buttonSaveAnyway, buttonUseOtherConnection, buttonUsernamePassword, textViewErrorInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example one ending in
    // id/button_Modify, pointing at the layout entry that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
