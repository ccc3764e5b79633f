/*
 * Declares the abstract binding for the developer-extra settings layout. It holds the ControlVm
 * variable and the lab-option TextView, and its static inflate and bind methods create the
 * concrete binding for R.layout.setting_developer_extra or attach it to a view.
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
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.SettingExtraDeveloperOptionFragment;

public abstract class SettingDeveloperExtraBinding extends ViewDataBinding {
  @Nullable
  @Bindable
  protected SettingExtraDeveloperOptionFragment.ControlVm mViewModel;

  @NonNull
  public final TextView tvLabOption;

  protected SettingDeveloperExtraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLabOption) {
    // _localFieldCount tells the base class how many observable fields the concrete binding may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabOption = tvLabOption;
  }

  public abstract void setViewModel(
      @Nullable SettingExtraDeveloperOptionFragment.ControlVm viewModel);

  @Nullable
  public SettingExtraDeveloperOptionFragment.ControlVm getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SettingDeveloperExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil's default component and delegate to the
    // deprecated ones that take it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingDeveloperExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingDeveloperExtraBinding>inflateInternal(inflater, R.layout.setting_developer_extra, root, attachToRoot, component);
  }

  @NonNull
  public static SettingDeveloperExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingDeveloperExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view comes back unattached.
    return ViewDataBinding.<SettingDeveloperExtraBinding>inflateInternal(inflater, R.layout.setting_developer_extra, null, false, component);
  }

  public static SettingDeveloperExtraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingDeveloperExtraBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingDeveloperExtraBinding)bind(component, view, R.layout.setting_developer_extra);
  }
}
