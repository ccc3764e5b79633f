/*
 * Declares the binding for a single-button layout. It exposes the public btnBottom reference,
 * three bindable values (a click handler, a nullable enabled flag and the label text) with
 * getters, and static factories for the base_bottom_btn layout. Setters are abstract and left to a
 * subclass, while the getters return whatever was last stored. Factories without a component
 * argument use DataBindingUtil's default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;

public abstract class BaseBottomBtnBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBottom;

  @Bindable
  protected ClickHandler mBtnClickHandler;

  /**
   * Boxed so it can be null, which BaseBottomBtnBindingImpl turns into false when it binds.
   */
  @Bindable
  protected Boolean mIsEnable;

  @Bindable
  protected String mBtnText;

  /**
   * A subclass passes the button it looked up. The reference stays fixed for the life of the
   * binding.
   */
  protected BaseBottomBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
  }

  public abstract void setBtnClickHandler(@Nullable ClickHandler btnHandler);

  public abstract void setIsEnable(@Nullable Boolean isEnable);

  public abstract void setBtnText(@Nullable String btntext);

  public Boolean getIsEnable() {
    return mIsEnable;
  }

  public String getBtnText() {
    return mBtnText;
  }

  public ClickHandler getBtnClickHandler() {
    return mBtnClickHandler;
  }

  @NonNull
  public static BaseBottomBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBottomBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.base_bottom_btn ties every factory to one layout, so the cast result always has the
    // button this class declares.
    return ViewDataBinding.<BaseBottomBtnBinding>inflateInternal(inflater, R.layout.base_bottom_btn, root, attachToRoot, component);
  }

  @NonNull
  public static BaseBottomBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBottomBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseBottomBtnBinding>inflateInternal(inflater, R.layout.base_bottom_btn, null, false, component);
  }

  public static BaseBottomBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseBottomBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from base_bottom_btn for the cast to hold.
    return (BaseBottomBtnBinding)bind(component, view, R.layout.base_bottom_btn);
  }
}
