/*
 * Binds the no_device_found layout through the data binding runtime. Unlike a plain view binding,
 * it also carries two bindable strings, a description and a hint. The class is abstract: it stores
 * the five views and the two values, and a concrete subclass must supply the setters. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.no_device_found. Each uses the default binding component unless one is passed.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class NoDeviceFoundBinding extends ViewDataBinding {
  @NonNull
  public final Guideline glTop;

  @NonNull
  public final AppCompatImageView ivNoDevice;

  @NonNull
  public final TextView tvNoDeviceFoundHint;

  @NonNull
  public final TextView tvNoDeviceFoundTitle;

  @NonNull
  public final TextView tvNotDeviceFoundDescription;

  /**
   * Backing fields returned by the getters. They are protected so that subclass setters can assign
   * them, and Bindable marks them as properties the layout can observe.
   */
  @Bindable
  protected String mNoDeviceDescription;

  @Bindable
  protected String mNoDeviceHint;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged. The views are
   * stored as given, without null checks.
   */
  protected NoDeviceFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline glTop, AppCompatImageView ivNoDevice, TextView tvNoDeviceFoundHint,
      TextView tvNoDeviceFoundTitle, TextView tvNotDeviceFoundDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glTop = glTop;
    this.ivNoDevice = ivNoDevice;
    this.tvNoDeviceFoundHint = tvNoDeviceFoundHint;
    this.tvNoDeviceFoundTitle = tvNoDeviceFoundTitle;
    this.tvNotDeviceFoundDescription = tvNotDeviceFoundDescription;
  }

  /**
   * Abstract, so the description changes only through a subclass's implementation. The getter
   * below returns whatever that implementation last stored.
   */
  public abstract void setNoDeviceDescription(@Nullable String noDeviceDescription);

  @Nullable
  public String getNoDeviceDescription() {
    return mNoDeviceDescription;
  }

  public abstract void setNoDeviceHint(@Nullable String noDeviceHint);

  @Nullable
  public String getNoDeviceHint() {
    return mNoDeviceHint;
  }

  @NonNull
  public static NoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's process-wide default component, which is null unless one has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoDeviceFoundBinding>inflateInternal(inflater, R.layout.no_device_found, root, attachToRoot, component);
  }

  @NonNull
  public static NoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NoDeviceFoundBinding>inflateInternal(inflater, R.layout.no_device_found, null, false, component);
  }

  @NonNull
  public static NoDeviceFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NoDeviceFoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a ViewDataBinding for this layout ID, and the cast narrows it to
    // this type. The view should be the root of a no_device_found tree.
    return (NoDeviceFoundBinding)bind(component, view, R.layout.no_device_found);
  }
}
