package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Binding for base_loading_progress2 with two bindable values: mStartLoadingAnimate drives
 * progressBar and mMessage drives tvProgressMessage. The setters are abstract so that the subclass
 * can mark its dirty bit and schedule a rebind.
 */
public abstract class BaseLoadingProgress2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView progressBar;

  @NonNull
  public final TextView tvProgressMessage;

  @Bindable
  protected Boolean mStartLoadingAnimate;

  @Bindable
  protected String mMessage;

  protected BaseLoadingProgress2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView progressBar, TextView tvProgressMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgressMessage = tvProgressMessage;
  }

  public abstract void setStartLoadingAnimate(@Nullable Boolean startLoadingAnimate);

  @Nullable
  public Boolean getStartLoadingAnimate() {
    return mStartLoadingAnimate;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static BaseLoadingProgress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which may be null; the component parameter
    // accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static BaseLoadingProgress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLoadingProgress2Binding>inflateInternal(inflater, R.layout.base_loading_progress2, root, attachToRoot, component);
  }

  @NonNull
  public static BaseLoadingProgress2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container, and the
    // returned view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static BaseLoadingProgress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseLoadingProgress2Binding>inflateInternal(inflater, R.layout.base_loading_progress2, null, false, component);
  }

  @NonNull
  public static BaseLoadingProgress2Binding bind(@NonNull View view) {
    // The view must already be inflated from base_loading_progress2, because the result is cast to
    // this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static BaseLoadingProgress2Binding bind(@NonNull View view, @Nullable Object component) {
    return (BaseLoadingProgress2Binding)bind(component, view, R.layout.base_loading_progress2);
  }
}
