/*
 * Declares the abstract binding for the setting_select_default_destination layout. It exposes the
 * included loading-progress binding and a nullable DefaultPathVm variable whose setter a subclass
 * implements. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with this layout's id. Overloads without a component argument pass DataBindingUtil's
 * default component, while the deprecated overloads forward the one given.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectDefaultFolderFragment;

public abstract class SettingSelectDefaultDestinationBinding extends ViewDataBinding {
  /**
   * Binding of the included loading-progress layout, supplied through the constructor and fixed
   * afterwards.
   */
  @NonNull
  public final BaseLoadingProgress2Binding loadingProgress;

  /**
   * Backing field for the vm variable, read directly by getVm; it is protected so a subclass's
   * setVm can assign it.
   */
  @Bindable
  protected SelectDefaultFolderFragment.DefaultPathVm mVm;

  protected SettingSelectDefaultDestinationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseLoadingProgress2Binding loadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
  }

  public abstract void setVm(@Nullable SelectDefaultFolderFragment.DefaultPathVm vm);

  @Nullable
  public SelectDefaultFolderFragment.DefaultPathVm getVm() {
    return mVm;
  }

  @NonNull
  public static SettingSelectDefaultDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingSelectDefaultDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingSelectDefaultDestinationBinding>inflateInternal(inflater, R.layout.setting_select_default_destination, root, attachToRoot, component);
  }

  @NonNull
  public static SettingSelectDefaultDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingSelectDefaultDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned view is not attached to any parent.
    return ViewDataBinding.<SettingSelectDefaultDestinationBinding>inflateInternal(inflater, R.layout.setting_select_default_destination, null, false, component);
  }

  public static SettingSelectDefaultDestinationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingSelectDefaultDestinationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the framework bind for this layout id to this binding type.
    return (SettingSelectDefaultDestinationBinding)bind(component, view, R.layout.setting_select_default_destination);
  }
}
