/*
 * Declares the data-binding contract for a tab that shows a title and an optional notification
 * dot. It holds two view fields, the bindable title and showNotify variables, and static factories
 * that inflate or bind the layout through ViewDataBinding. The setters are abstract: the concrete
 * subclass stores the value, marks it dirty and schedules a rebind, while the getters here return
 * the last stored value. Overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.lanmetro.base.uiv2.databinding;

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

import com.lanmetro.base.uiv2.R;

public abstract class QbuTabWithNotifyDotBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivNotifyDot;

  @NonNull
  public final TextView text1;

  /**
   * Written by the concrete setTitle, read back by getTitle, and copied into text1 during the
   * binding pass.
   */
  @Bindable
  protected String mTitle;

  /**
   * Boxed so it can be null; the binding pass treats null as false, which hides the dot.
   */
  @Bindable
  protected Boolean mShowNotify;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete class
   * passes 0.
   */
  protected QbuTabWithNotifyDotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivNotifyDot, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNotifyDot = ivNotifyDot;
    this.text1 = text1;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setShowNotify(@Nullable Boolean showNotify);

  @Nullable
  public Boolean getShowNotify() {
    return mShowNotify;
  }

  @NonNull
  public static QbuTabWithNotifyDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuTabWithNotifyDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and resolves the binding for this layout id through the
    // data binding mapper. The result is the concrete subclass, typed as this class.
    return ViewDataBinding.<QbuTabWithNotifyDotBinding>inflateInternal(inflater, R.layout.qbu_tab_with_notify_dot, root, attachToRoot, component);
  }

  @NonNull
  public static QbuTabWithNotifyDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuTabWithNotifyDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QbuTabWithNotifyDotBinding>inflateInternal(inflater, R.layout.qbu_tab_with_notify_dot, null, false, component);
  }

  public static QbuTabWithNotifyDotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuTabWithNotifyDotBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout id tells the mapper which binding class to build
    // for it.
    return (QbuTabWithNotifyDotBinding)bind(component, view, R.layout.qbu_tab_with_notify_dot);
  }
}
