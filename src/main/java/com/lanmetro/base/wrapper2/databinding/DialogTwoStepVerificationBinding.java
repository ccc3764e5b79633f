/*
 * Declares the views and the four bindable variables of the two-step verification dialog, leaving
 * the setters abstract. The generated subclass fills the fields from the inflated layout and
 * applies the variables to the views.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

/**
 * Data-binding base for dialog_two_step_verification: the title, the code field (bound both ways
 * to passcode), the hint and the verify-another-way button shown as the variables say.
 */
public abstract class DialogTwoStepVerificationBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonGetSecurityCode;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonVerifyAnotherWay;

  @NonNull
  public final EditText edittextPasscode;

  @NonNull
  public final TextView textviewHint;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * The variables hold whatever was last passed to their setters. The getters below return these
   * values as they are, null included.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mPasscode;

  @Bindable
  protected Boolean mShowHint;

  @Bindable
  protected Boolean mShowByAnotherWay;

  protected DialogTwoStepVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancel, Button buttonGetSecurityCode, Button buttonLogin, Button buttonVerifyAnotherWay,
      EditText edittextPasscode, TextView textviewHint, TextView tvDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonGetSecurityCode = buttonGetSecurityCode;
    this.buttonLogin = buttonLogin;
    this.buttonVerifyAnotherWay = buttonVerifyAnotherWay;
    this.edittextPasscode = edittextPasscode;
    this.textviewHint = textviewHint;
    this.tvDialogTitle = tvDialogTitle;
  }

  /**
   * Each implementation stores the value, marks its bit and asks for a rebind. The views change
   * only on the next executeBindings, not inside this call.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setPasscode(@Nullable String passcode);

  @Nullable
  public String getPasscode() {
    return mPasscode;
  }

  public abstract void setShowHint(@Nullable Boolean showHint);

  @Nullable
  public Boolean getShowHint() {
    return mShowHint;
  }

  public abstract void setShowByAnotherWay(@Nullable Boolean showByAnotherWay);

  @Nullable
  public Boolean getShowByAnotherWay() {
    return mShowByAnotherWay;
  }

  @NonNull
  public static DialogTwoStepVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_two_step_verification with the default binding component and returns the
    // binding made for that layout. With attachToRoot false the root is used only for layout
    // parameters.
    return ViewDataBinding.<DialogTwoStepVerificationBinding>inflateInternal(inflater, R.layout.dialog_two_step_verification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
