/*
 * Gives typed access to the views of the dialog_username_or_password layout, so callers reach its
 * buttons, check boxes and text inputs without doing their own id lookups. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child by id in a fixed
 * order and stops at the first one that is absent, reporting it by resource name. The constructor
 * only stores views that have already been found, so an instance exists only when every lookup
 * succeeded. The root RelativeLayout is held twice: once as the private root returned by getRoot,
 * and once as the public relativelayoutWrongUserOrPasswordDialog field.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.mobile.qumagie.R;

public final class DialogUsernameOrPasswordBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; getRoot hands it to whoever must show or attach the whole
   * layout.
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
  public final TextInputEditText editTextUserPw;

  @NonNull
  public final TextInputEditText editTextUsername;

  @NonNull
  public final TextInputLayout layoutUserPw;

  @NonNull
  public final TextInputLayout layoutUsername;

  @NonNull
  public final RelativeLayout linearlayoutRememberPassword;

  @NonNull
  public final RelativeLayout relativeLayoutGuestLogin;

  /**
   * Same object as rootView, because bind takes it from the root by cast instead of searching the
   * children for it.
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
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * nothing is checked again here.
   */
  private DialogUsernameOrPasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull CheckBox checkBoxGuestLogin,
      @NonNull CheckBox checkBoxRememberPassword, @NonNull TextInputEditText editTextUserPw,
      @NonNull TextInputEditText editTextUsername, @NonNull TextInputLayout layoutUserPw,
      @NonNull TextInputLayout layoutUsername,
      @NonNull RelativeLayout linearlayoutRememberPassword,
      @NonNull RelativeLayout relativeLayoutGuestLogin,
      @NonNull RelativeLayout relativelayoutWrongUserOrPasswordDialog,
      @NonNull ScrollView scrollView1, @NonNull TextView textviewValueGuestLogin,
      @NonNull TextView textviewValueLoginautomatically) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.checkBoxGuestLogin = checkBoxGuestLogin;
    this.checkBoxRememberPassword = checkBoxRememberPassword;
    this.editTextUserPw = editTextUserPw;
    this.editTextUsername = editTextUsername;
    this.layoutUserPw = layoutUserPw;
    this.layoutUsername = layoutUsername;
    this.linearlayoutRememberPassword = linearlayoutRememberPassword;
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
   * With no parent, the root's layout_ attributes have no container to resolve against and are
   * dropped, and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogUsernameOrPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false lets the parent supply layout params while the view stays
   * detached, and the view is attached by hand only when asked. This way bind always receives the
   * layout's own root rather than the parent. If attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static DialogUsernameOrPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_username_or_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding for a view that must be this layout's root RelativeLayout. A missing
   * required child ends in a NullPointerException naming its id; bind never returns null.
   */
  @NonNull
  public static DialogUsernameOrPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in the order below, so when several views are missing, only the first one in this
    // order is reported.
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

      id = R.id.editText_user_pw;
      TextInputEditText editTextUserPw = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserPw == null) {
        break missingId;
      }

      id = R.id.editText_username;
      TextInputEditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.layout_user_pw;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException rather than the missing-view exception.
      TextInputLayout layoutUserPw = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserPw == null) {
        break missingId;
      }

      id = R.id.layout_username;
      TextInputLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsername == null) {
        break missingId;
      }

      id = R.id.linearlayout_remember_password;
      RelativeLayout linearlayoutRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutRememberPassword == null) {
        break missingId;
      }

      id = R.id.relativeLayout_GuestLogin;
      RelativeLayout relativeLayoutGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutGuestLogin == null) {
        break missingId;
      }

      // This view is the root itself, which findChildViewById only searches below, so it is taken
      // by cast. A root that is not a RelativeLayout fails with ClassCastException.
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

      // Reached only after all thirteen lookups found their views.
      return new DialogUsernameOrPasswordBinding((RelativeLayout) rootView, btnCancel, btnOk,
          checkBoxGuestLogin, checkBoxRememberPassword, editTextUserPw, editTextUsername,
          layoutUserPw, layoutUsername, linearlayoutRememberPassword, relativeLayoutGuestLogin,
          relativelayoutWrongUserOrPasswordDialog, scrollView1, textviewValueGuestLogin,
          textviewValueLoginautomatically);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    // getResourceName turns it into a package:type/entry name; for example, a failure at
    // editText_username reports that entry, not btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
