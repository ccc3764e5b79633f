/*
 * Binds the manual login screen: a RelativeLayout with user name and password fields, a
 * guest-login checkbox row with its value label, and OK and cancel buttons. The two inflate
 * methods build the tree and pass it to bind, which finds the seven children in declaration order.
 * bind builds the binding only when all seven exist and otherwise throws, naming the first missing
 * id. Callers read and set input through the public fields and display the tree through getRoot.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdManualLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CheckBox checkBoxGuestLogin;

  @NonNull
  public final LinearLayout linearlayoutGuestLogin;

  @NonNull
  public final Button manualOkButton;

  @NonNull
  public final TextView textviewValueGuestLogin;

  @NonNull
  public final EditText userNameEdit;

  @NonNull
  public final EditText userPWDEdit;

  private HdManualLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull CheckBox checkBoxGuestLogin, @NonNull LinearLayout linearlayoutGuestLogin,
      @NonNull Button manualOkButton, @NonNull TextView textviewValueGuestLogin,
      @NonNull EditText userNameEdit, @NonNull EditText userPWDEdit) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.checkBoxGuestLogin = checkBoxGuestLogin;
    this.linearlayoutGuestLogin = linearlayoutGuestLogin;
    this.manualOkButton = manualOkButton;
    this.textviewValueGuestLogin = textviewValueGuestLogin;
    this.userNameEdit = userNameEdit;
    this.userPWDEdit = userPWDEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdManualLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdManualLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets the root take layout params that match the parent.
    // addView runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.hd_manual_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdManualLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The seven lookups run in field order. If both checkBox_GuestLogin and manual_ok_button were
    // absent, the block stops at the checkbox, so only that name is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.checkBox_GuestLogin;
      CheckBox checkBoxGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGuestLogin == null) {
        break missingId;
      }

      id = R.id.linearlayout_GuestLogin;
      LinearLayout linearlayoutGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutGuestLogin == null) {
        break missingId;
      }

      id = R.id.manual_ok_button;
      Button manualOkButton = ViewBindings.findChildViewById(rootView, id);
      if (manualOkButton == null) {
        break missingId;
      }

      id = R.id.textview_value_GuestLogin;
      TextView textviewValueGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (textviewValueGuestLogin == null) {
        break missingId;
      }

      id = R.id.user_name_edit;
      EditText userNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdit == null) {
        break missingId;
      }

      id = R.id.userPWD_edit;
      EditText userPWDEdit = ViewBindings.findChildViewById(rootView, id);
      if (userPWDEdit == null) {
        break missingId;
      }

      // The cast fixes the outer element as a RelativeLayout. The fields refer to the same view
      // objects the tree holds, so changes made through them show on screen.
      return new HdManualLoginBinding((RelativeLayout) rootView, btnCancel, checkBoxGuestLogin,
          linearlayoutGuestLogin, manualOkButton, textviewValueGuestLogin, userNameEdit,
          userPWDEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name has the form package:id/user_name_edit. This exception signals a layout
    // that does not match the fields of this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
