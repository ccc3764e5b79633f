/*
 * Declares the binding for the setting_glide_option_test layout. It holds final references to the
 * clear-cache button, the scroll-speed field, the cache-limit spinner and the labels, three
 * divider views and two nested switch-item bindings. It also holds two bindable values: a
 * GlideTestOptionFragment.GlideOptionVm view model and an EventClickHandler. A subclass implements
 * the setters and applies the values to the views. Callers get an instance from the static inflate
 * or bind factories, then set the view model and the handler.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.GlideTestOptionFragment;
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler;

public abstract class SettingGlideOptionTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearCache;

  @NonNull
  public final View diviver1;

  @NonNull
  public final View diviver2;

  @NonNull
  public final View diviver3;

  @NonNull
  public final EditText etScrollSpeed;

  @NonNull
  public final Spinner spinnerCacheLimit;

  /**
   * Holds the binding of an included item rather than a plain view, so the views inside it are
   * reached through switch1's own fields.
   */
  @NonNull
  public final BaseSwitchItemBinding switch1;

  @NonNull
  public final BaseSwitchItemBinding switch2;

  @NonNull
  public final TextView tvCacheLimit;

  @NonNull
  public final TextView tvCacheLimitHint;

  @NonNull
  public final TextView tvClearCacheHint;

  @NonNull
  public final TextView tvGlideCacheSize;

  @NonNull
  public final TextView tvScrollSpeedLabel;

  /**
   * Stored through setVm; getVm returns the last stored value, or null before the first call.
   */
  @Bindable
  protected GlideTestOptionFragment.GlideOptionVm mVm;

  /**
   * Stored for the subclass to wire into the layout; getClearCacheHandler returns it unchanged.
   */
  @Bindable
  protected EventClickHandler mClearCacheHandler;

  protected SettingGlideOptionTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnClearCache, View diviver1, View diviver2, View diviver3,
      EditText etScrollSpeed, Spinner spinnerCacheLimit, BaseSwitchItemBinding switch1,
      BaseSwitchItemBinding switch2, TextView tvCacheLimit, TextView tvCacheLimitHint,
      TextView tvClearCacheHint, TextView tvGlideCacheSize, TextView tvScrollSpeedLabel) {
    // Only stores references; no listeners are attached and no values are applied at construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearCache = btnClearCache;
    this.diviver1 = diviver1;
    this.diviver2 = diviver2;
    this.diviver3 = diviver3;
    this.etScrollSpeed = etScrollSpeed;
    this.spinnerCacheLimit = spinnerCacheLimit;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.tvCacheLimit = tvCacheLimit;
    this.tvCacheLimitHint = tvCacheLimitHint;
    this.tvClearCacheHint = tvClearCacheHint;
    this.tvGlideCacheSize = tvGlideCacheSize;
    this.tvScrollSpeedLabel = tvScrollSpeedLabel;
  }

  public abstract void setVm(GlideTestOptionFragment.GlideOptionVm vm);

  public GlideTestOptionFragment.GlideOptionVm getVm() {
    return mVm;
  }

  public abstract void setClearCacheHandler(EventClickHandler clearCacheHandler);

  public EventClickHandler getClearCacheHandler() {
    return mClearCacheHandler;
  }

  @NonNull
  public static SettingGlideOptionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument form with the default component; attachToRoot
    // decides whether the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingGlideOptionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingGlideOptionTestBinding>inflateInternal(inflater, R.layout.setting_glide_option_test, root, attachToRoot, component);
  }

  @NonNull
  public static SettingGlideOptionTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root view to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingGlideOptionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingGlideOptionTestBinding>inflateInternal(inflater, R.layout.setting_glide_option_test, null, false, component);
  }

  @NonNull
  public static SettingGlideOptionTestBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from setting_glide_option_test instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingGlideOptionTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result, using the same layout id as the inflate factories.
    return (SettingGlideOptionTestBinding)bind(component, view, R.layout.setting_glide_option_test);
  }
}
