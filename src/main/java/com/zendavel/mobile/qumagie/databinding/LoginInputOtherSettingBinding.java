/*
 * Declares the data-binding holder for the login_input_other_setting layout. It holds three view
 * references, one of them the binding of an included switch layout. It also holds four bindable
 * variables: a view model, a connection switch handler, the current connection method text and a
 * flag for showing connection selection. The setters are abstract, so a concrete subclass decides
 * how each value is stored and pushed into the views, while the getters only read the protected
 * fields. The static inflate and bind methods route through ViewDataBinding with the layout
 * resource, using the default binding component unless one is passed to the deprecated overloads.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment;

public abstract class LoginInputOtherSettingBinding extends ViewDataBinding {
  @Bindable
  protected SwitchHandler mConnectionSwitchHandler;

  @Bindable
  protected String mCurrentConnectionMethod;

  /**
   * This is a boxed Boolean and may be null, so unboxing it directly throws NullPointerException.
   */
  @Bindable
  protected Boolean mShowSelectConnection;

  @Bindable
  protected LoginInputFragment.LoginInputVm mVm;

  /**
   * Binding of the included layout; the included layout's own views are reached through this
   * object.
   */
  @NonNull
  public final UserPreferLoginMethodSwitchBinding includeConnectionSwitch;

  @NonNull
  public final TextView tvLanPort;

  @NonNull
  public final TextView tvWanPort;

  protected LoginInputOtherSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserPreferLoginMethodSwitchBinding includeConnectionSwitch, TextView tvLanPort,
      TextView tvWanPort) {
    // _localFieldCount tells the base class how many observable fields to track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeConnectionSwitch = includeConnectionSwitch;
    this.tvLanPort = tvLanPort;
    this.tvWanPort = tvWanPort;
  }

  public abstract void setVm(@Nullable LoginInputFragment.LoginInputVm vm);

  @Nullable
  public LoginInputFragment.LoginInputVm getVm() {
    return mVm;
  }

  public abstract void setShowSelectConnection(@Nullable Boolean showSelectConnection);

  @Nullable
  public Boolean getShowSelectConnection() {
    return mShowSelectConnection;
  }

  public abstract void setConnectionSwitchHandler(@Nullable SwitchHandler connectionSwitchHandler);

  @Nullable
  public SwitchHandler getConnectionSwitchHandler() {
    return mConnectionSwitchHandler;
  }

  public abstract void setCurrentConnectionMethod(@Nullable String currentConnectionMethod);

  @Nullable
  public String getCurrentConnectionMethod() {
    return mCurrentConnectionMethod;
  }

  @NonNull
  public static LoginInputOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginInputOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. The type argument fixes the
    // return type to this class.
    return ViewDataBinding.<LoginInputOtherSettingBinding>inflateInternal(inflater, R.layout.login_input_other_setting, root, attachToRoot, component);
  }

  @NonNull
  public static LoginInputOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginInputOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginInputOtherSettingBinding>inflateInternal(inflater, R.layout.login_input_other_setting, null, false, component);
  }

  public static LoginInputOtherSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginInputOtherSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this abstract type, so the view must come from the
    // login_input_other_setting layout.
    return (LoginInputOtherSettingBinding)bind(component, view, R.layout.login_input_other_setting);
  }
}
