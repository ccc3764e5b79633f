/*
 * Declares the binding type for fragment_nas_init_basic_setting, with static inflate and bind
 * factories tied to that layout id. It holds fourteen final view references: four EditText inputs,
 * five ImageViews, four TextViews and one Button. The class only stores them and attaches no
 * listener, text or state. The factories without a component pass
 * DataBindingUtil.getDefaultComponent() and end in inflateInternal or bind; the overloads that
 * take an explicit component are deprecated.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class FragmentNasInitBasicSettingBinding extends ViewDataBinding {
  /**
   * The fields are public and final, so callers use them directly and cannot reassign them after
   * construction.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView confirmPasswordToggle;

  @NonNull
  public final EditText editConfirmPassword;

  @NonNull
  public final EditText editNasName;

  @NonNull
  public final ImageView editNasNameToggle;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final ImageView editUsernameToggle;

  @NonNull
  public final ImageView imgNas;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final TextView tvConfirmPasswordError;

  @NonNull
  public final TextView tvNasNameError;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvUsernameError;

  /**
   * Parameters arrive in field-name order. The calling subclass must pass each view in the
   * matching position, because same-typed arguments, such as the four EditTexts, would still
   * compile if swapped.
   */
  protected FragmentNasInitBasicSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, ImageView confirmPasswordToggle,
      EditText editConfirmPassword, EditText editNasName, ImageView editNasNameToggle,
      EditText editPassword, EditText editUsername, ImageView editUsernameToggle, ImageView imgNas,
      ImageView passwordToggle, TextView tvConfirmPasswordError, TextView tvNasNameError,
      TextView tvPasswordError, TextView tvUsernameError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.confirmPasswordToggle = confirmPasswordToggle;
    this.editConfirmPassword = editConfirmPassword;
    this.editNasName = editNasName;
    this.editNasNameToggle = editNasNameToggle;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.editUsernameToggle = editUsernameToggle;
    this.imgNas = imgNas;
    this.passwordToggle = passwordToggle;
    this.tvConfirmPasswordError = tvConfirmPasswordError;
    this.tvNasNameError = tvNasNameError;
    this.tvPasswordError = tvPasswordError;
    this.tvUsernameError = tvUsernameError;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentNasInitBasicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For callers that supply their own binding component; a null component is passed on unchanged.
   */
  @Deprecated
  @NonNull
  public static FragmentNasInitBasicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNasInitBasicSettingBinding>inflateInternal(inflater, R.layout.fragment_nas_init_basic_setting, root, attachToRoot, component);
  }

  /**
   * Inflates the view detached, without a parent's layout parameters.
   */
  @NonNull
  public static FragmentNasInitBasicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNasInitBasicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNasInitBasicSettingBinding>inflateInternal(inflater, R.layout.fragment_nas_init_basic_setting, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the component overload casts the result to this type.
   */
  public static FragmentNasInitBasicSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNasInitBasicSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentNasInitBasicSettingBinding)bind(component, view, R.layout.fragment_nas_init_basic_setting);
  }
}
