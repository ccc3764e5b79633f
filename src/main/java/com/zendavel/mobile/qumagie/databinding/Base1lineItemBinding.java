/*
 * Declares the data-binding holder for the one-line item layout: two text views plus three
 * bindable string values for title, subtitle and action hint. The setters are abstract, so a
 * concrete subclass decides how each value reaches the views; the getters here just return the
 * stored fields. The static inflate and bind methods hand creation to the data-binding runtime,
 * using the default component unless one is passed.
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

public abstract class Base1lineItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvActionHint;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mActionHint;

  /**
   * Protected; the concrete subclass passes in the two text views it resolved from the layout.
   */
  protected Base1lineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvActionHint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvActionHint = tvActionHint;
    this.tvTitle = tvTitle;
  }

  /**
   * Must be implemented by the subclass; getTitle returns whatever the subclass stored in mTitle.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubTitle(@Nullable String SubTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setActionHint(@Nullable String ActionHint);

  @Nullable
  public String getActionHint() {
    return mActionHint;
  }

  @NonNull
  public static Base1lineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overload below lets a caller pass
    // one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Base1lineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates base_1line_item and returns the binding for it, passing root and
    // attachToRoot through unchanged.
    return ViewDataBinding.<Base1lineItemBinding>inflateInternal(inflater, R.layout.base_1line_item, root, attachToRoot, component);
  }

  @NonNull
  public static Base1lineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; it ends in inflateInternal with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Base1lineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Base1lineItemBinding>inflateInternal(inflater, R.layout.base_1line_item, null, false, component);
  }

  public static Base1lineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Base1lineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind returns the base type, hence the cast. The layout id ties the view to
    // this layout.
    return (Base1lineItemBinding)bind(component, view, R.layout.base_1line_item);
  }
}
