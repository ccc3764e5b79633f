/*
 * Abstract data binding for base_switch_item, exposing the SwitchCompat and three bindable
 * variables: a Boolean, a String and a SwitchHandler. Getters read the protected fields directly,
 * while the setters are left abstract for the concrete subclass, which decides how each value
 * reaches the views. Static inflate and bind overloads fill in the default component and pass the
 * layout id to ViewDataBinding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public abstract class BaseSwitchItemBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat baseSwitch;

  /**
   * A boxed Boolean, so null is a state distinct from false; getIsEnable returns whatever was last
   * stored, initially null.
   */
  @Bindable
  protected Boolean mIsEnable;

  @Bindable
  protected String mSwitchText;

  @Bindable
  protected SwitchHandler mSwitchHandler;

  protected BaseSwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat baseSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseSwitch = baseSwitch;
  }

  /**
   * Writing the protected field directly bypasses the subclass's implementation, so values should
   * go through this setter.
   */
  public abstract void setIsEnable(@Nullable Boolean isEnable);

  @Nullable
  public Boolean getIsEnable() {
    return mIsEnable;
  }

  public abstract void setSwitchText(@Nullable String SwitchText);

  @Nullable
  public String getSwitchText() {
    return mSwitchText;
  }

  public abstract void setSwitchHandler(@Nullable SwitchHandler SwitchHandler);

  @Nullable
  public SwitchHandler getSwitchHandler() {
    return mSwitchHandler;
  }

  @NonNull
  public static BaseSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with this layout id; root also supplies layout
    // parameters when attachToRoot is false.
    return ViewDataBinding.<BaseSwitchItemBinding>inflateInternal(inflater, R.layout.base_switch_item, root, attachToRoot, component);
  }

  @NonNull
  public static BaseSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the root view to a hierarchy itself.
    return ViewDataBinding.<BaseSwitchItemBinding>inflateInternal(inflater, R.layout.base_switch_item, null, false, component);
  }

  public static BaseSwitchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseSwitchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from base_switch_item for this cast to hold.
    return (BaseSwitchItemBinding)bind(component, view, R.layout.base_switch_item);
  }
}
