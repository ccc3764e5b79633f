/*
 * Gives typed access to the views of the dialog_username_or_password_check layout, where the
 * username and password inputs are plain EditTexts, each with its own LinearLayout. Either inflate
 * overload inflates the layout and hands the root to bind. bind resolves thirteen children by id
 * in a fixed sequence, stops at the first one missing, and throws with that view's resource name.
 * An instance is built only after every lookup has returned a view. The root RelativeLayout is
 * reachable both through getRoot and through the public relativelayoutWrongUserOrPasswordDialog
 * field.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogUsernameOrPasswordCheckBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot for callers that attach or display the whole
   * tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox checkBoxGuestLogin;

  @NonNull
  public final CheckBox checkBoxRememberPassword;

  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final EditText editTextUserpassword;

  @NonNull
  public final RelativeLayout linearlayoutRememberPassword;

  @NonNull
  public final LinearLayout linearlayoutUsername;

  @NonNull
  public final LinearLayout linearlayoutUserpassword;

  @NonNull
  public final RelativeLayout relativeLayoutGuestLogin;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout relativelayoutWrongUserOrPasswordDialog;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textviewValueGuestLogin;

  @NonNull
  public final TextView textviewValueLoginautomatically;

  /**
   * Private, so the only way in is bind, which supplies views it has already verified as non-null;
   * they are stored as given.
   */
  private DialogUsernameOrPasswordCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull CheckBox checkBoxGuestLogin,
      @NonNull CheckBox checkBoxRememberPassword, @NonNull EditText editTextUsername,
      @NonNull EditText editTextUserpassword,
      @NonNull RelativeLayout linearlayoutRememberPassword,
      @NonNull LinearLayout linearlayoutUsername, @NonNull LinearLayout linearlayoutUserpassword,
      @NonNull RelativeLayout relativeLayoutGuestLogin,
      @NonNull RelativeLayout relativelayoutWrongUserOrPasswordDialog,
      @NonNull ScrollView scrollView1, @NonNull TextView textviewValueGuestLogin,
      @NonNull TextView textviewValueLoginautomatically) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.checkBoxGuestLogin = checkBoxGuestLogin;
    this.checkBoxRememberPassword = checkBoxRememberPassword;
    this.editTextUsername = editTextUsername;
    this.editTextUserpassword = editTextUserpassword;
    this.linearlayoutRememberPassword = linearlayoutRememberPassword;
    this.linearlayoutUsername = linearlayoutUsername;
    this.linearlayoutUserpassword = linearlayoutUserpassword;
    this.relativeLayoutGuestLogin = relativeLayoutGuestLogin;
    this.relativelayoutWrongUserOrPasswordDialog = relativelayoutWrongUserOrPasswordDialog;
    this.scrollView1 = scrollView1;
    this.textviewValueGuestLogin = textviewValueGuestLogin;
    this.textviewValueLoginautomatically = textviewValueLoginautomatically;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root layout_ attributes are not applied and the view is left for
   * the caller to place.
   */
  @NonNull
  public static DialogUsernameOrPasswordCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater lets a parent provide layout params without attaching the
   * view, so bind gets the layout root and not the parent. attachToParent true requires a non-null
   * parent, since addView is then called on it.
   */
  @NonNull
  public static DialogUsernameOrPasswordCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_username_or_password_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root RelativeLayout of this layout. It either returns a complete binding or
   * throws; it never returns null.
   */
  @NonNull
  public static DialogUsernameOrPasswordCheckBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run top to bottom, so when more than one view is absent, the error names the
    // earliest in this sequence.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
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
      // The lookup's generic return means a view with this id of an incompatible class throws
      // ClassCastException at this assignment, not the missing-view error.
      EditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.editText_userpassword;
      EditText editTextUserpassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserpassword == null) {
        break missingId;
      }

      id = R.id.linearlayout_remember_password;
      RelativeLayout linearlayoutRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutRememberPassword == null) {
        break missingId;
      }

      id = R.id.linearlayout_username;
      LinearLayout linearlayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutUsername == null) {
        break missingId;
      }

      id = R.id.linearlayout_userpassword;
      LinearLayout linearlayoutUserpassword = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutUserpassword == null) {
        break missingId;
      }

      id = R.id.relativeLayout_GuestLogin;
      RelativeLayout relativeLayoutGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutGuestLogin == null) {
        break missingId;
      }

      // This view is the root, which findChildViewById does not search, so it comes from a cast. A
      // root of another class throws ClassCastException here.
      RelativeLayout relativelayoutWrongUserOrPasswordDialog = (RelativeLayout) rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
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

      // Runs only once all thirteen child lookups have succeeded.
      return new DialogUsernameOrPasswordCheckBinding((RelativeLayout) rootView, btnCancel, btnOk,
          checkBoxGuestLogin, checkBoxRememberPassword, editTextUsername, editTextUserpassword,
          linearlayoutRememberPassword, linearlayoutUsername, linearlayoutUserpassword,
          relativeLayoutGuestLogin, relativelayoutWrongUserOrPasswordDialog, scrollView1,
          textviewValueGuestLogin, textviewValueLoginautomatically);
    }
    // Each step sets id before its search, so id names the failed lookup. getResourceName renders
    // it as package:type/entry; for example, missing linearlayout_userpassword reports that entry
    // even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
