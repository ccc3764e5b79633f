package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Binding for base_loading_progress_with_button. Only progressBar and tvProgressMessage are driven
 * by bindable values. The button is exposed as a plain view, and callers configure it themselves.
 */
public abstract class BaseLoadingProgressWithButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatImageView progressBar;

  @NonNull
  public final TextView tvProgressMessage;

  @Bindable
  protected Boolean mStartLoadingAnimate;

  @Bindable
  protected String mMessage;

  protected BaseLoadingProgressWithButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, AppCompatImageView progressBar,
      TextView tvProgressMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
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
  public static BaseLoadingProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater,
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
  public static BaseLoadingProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLoadingProgressWithButtonBinding>inflateInternal(inflater, R.layout.base_loading_progress_with_button, root, attachToRoot, component);
  }

  @NonNull
  public static BaseLoadingProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static BaseLoadingProgressWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseLoadingProgressWithButtonBinding>inflateInternal(inflater, R.layout.base_loading_progress_with_button, null, false, component);
  }

  @NonNull
  public static BaseLoadingProgressWithButtonBinding bind(@NonNull View view) {
    // The view must already be inflated from base_loading_progress_with_button, because the result
    // is cast to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static BaseLoadingProgressWithButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaseLoadingProgressWithButtonBinding)bind(component, view, R.layout.base_loading_progress_with_button);
  }
}
