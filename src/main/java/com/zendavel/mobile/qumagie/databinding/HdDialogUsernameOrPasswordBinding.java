/*
 * Binds one inflated layout's twelve required children to final fields: two AppCompatButtons, two
 * CheckBoxes, two TextInputLayouts, two TextInputEditTexts, two LinearLayouts and two TextViews.
 * Either inflate overload creates the tree, attaches it to a parent only on request, and passes it
 * to bind. bind looks the twelve ids up one after another. It constructs the object only if all of
 * them are present; otherwise it throws naming the first absent id. The result keeps only
 * references to views under the root.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.mobile.qumagie.R;

public final class HdDialogUsernameOrPasswordBinding implements ViewBinding {
  /**
   * Kept with its concrete type so getRoot returns a RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final CheckBox checkBoxGuestLogin;

  @NonNull
  public final CheckBox checkBoxRememberPassword;

  /**
   * The edit fields and the TextInputLayouts are bound as separate fields by independent lookups,
   * so nothing here checks which container a given edit field sits in.
   */
  @NonNull
  public final TextInputEditText editTextUsername;

  @NonNull
  public final TextInputEditText editTextUserpassword;

  @NonNull
  public final TextInputLayout layoutUserPw;

  @NonNull
  public final TextInputLayout layoutUsername;

  @NonNull
  public final LinearLayout linearlayoutGuestLogin;

  @NonNull
  public final LinearLayout linearlayoutRememberPassword;

  @NonNull
  public final TextView textviewValueGuestLogin;

  @NonNull
  public final TextView textviewValueLoginautomatically;

  /**
   * Private so instances are made only by bind, after every child has been found; the arguments
   * are not checked again.
   */
  private HdDialogUsernameOrPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull CheckBox checkBoxGuestLogin, @NonNull CheckBox checkBoxRememberPassword,
      @NonNull TextInputEditText editTextUsername,
      @NonNull TextInputEditText editTextUserpassword, @NonNull TextInputLayout layoutUserPw,
      @NonNull TextInputLayout layoutUsername, @NonNull LinearLayout linearlayoutGuestLogin,
      @NonNull LinearLayout linearlayoutRememberPassword,
      @NonNull TextView textviewValueGuestLogin,
      @NonNull TextView textviewValueLoginautomatically) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.checkBoxGuestLogin = checkBoxGuestLogin;
    this.checkBoxRememberPassword = checkBoxRememberPassword;
    this.editTextUsername = editTextUsername;
    this.editTextUserpassword = editTextUserpassword;
    this.layoutUserPw = layoutUserPw;
    this.layoutUsername = layoutUsername;
    this.linearlayoutGuestLogin = linearlayoutGuestLogin;
    this.linearlayoutRememberPassword = linearlayoutRememberPassword;
    this.textviewValueGuestLogin = textviewValueGuestLogin;
    this.textviewValueLoginautomatically = textviewValueLoginautomatically;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdDialogUsernameOrPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdDialogUsernameOrPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, the inflater would return the parent
    // rather than this layout's root, which bind could not use.
    View root = inflater.inflate(R.layout.hd_dialog_username_or_password, parent, false);
    // When attachToParent is true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdDialogUsernameOrPasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failure, it still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path. Order decides what is
    // reported: if both btn_cancel and btn_ok were absent, the message names only btn_cancel,
    // since it is checked first and bind stops there.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.checkBox_GuestLogin;
      CheckBox checkBoxGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGuestLogin == null) {
        break missingId;
      }

      id = R.id.checkBox_RememberPassword;
      CheckBox checkBoxRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRememberPassword == null) {
        break missingId;
      }

      id = R.id.editText_username;
      TextInputEditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.editText_userpassword;
      TextInputEditText editTextUserpassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserpassword == null) {
        break missingId;
      }

      id = R.id.layout_user_pw;
      TextInputLayout layoutUserPw = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserPw == null) {
        break missingId;
      }

      id = R.id.layout_username;
      TextInputLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsername == null) {
        break missingId;
      }

      id = R.id.linearlayout_GuestLogin;
      LinearLayout linearlayoutGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutGuestLogin == null) {
        break missingId;
      }

      id = R.id.linearlayout_remember_password;
      LinearLayout linearlayoutRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutRememberPassword == null) {
        break missingId;
      }

      id = R.id.textview_value_GuestLogin;
      TextView textviewValueGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (textviewValueGuestLogin == null) {
        break missingId;
      }

      id = R.id.textview_value_loginautomatically;
      TextView textviewValueLoginautomatically = ViewBindings.findChildViewById(rootView, id);
      if (textviewValueLoginautomatically == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new HdDialogUsernameOrPasswordBinding((RelativeLayout) rootView, btnCancel, btnOk,
          checkBoxGuestLogin, checkBoxRememberPassword, editTextUsername, editTextUserpassword,
          layoutUserPw, layoutUsername, linearlayoutGuestLogin, linearlayoutRememberPassword,
          textviewValueGuestLogin, textviewValueLoginautomatically);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never hold a binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
