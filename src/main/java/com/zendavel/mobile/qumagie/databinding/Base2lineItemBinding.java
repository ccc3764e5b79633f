/*
 * Declares the bindable surface of the two-line item layout: three text views for title, subtitle
 * and action hint, plus a string property for each. The setters for these properties are left
 * abstract for a subclass. The static inflate and bind methods route through ViewDataBinding with
 * this layout's resource, so the concrete binding object is chosen by the data binding library for
 * that layout rather than built here.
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

public abstract class Base2lineItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvActionHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing values for the getters below. The setters in Base2lineItemBindingImpl store into them
   * before scheduling a rebind, so a getter returns the last value set even before the views are
   * updated.
   */
  @Bindable
  protected String mActionHint;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  protected Base2lineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvActionHint, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvActionHint = tvActionHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setActionHint(@Nullable String actionHint);

  @Nullable
  public String getActionHint() {
    return mActionHint;
  }

  public abstract void setSubTitle(@Nullable String subTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static Base2lineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the overload that takes a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Base2lineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Base2lineItemBinding>inflateInternal(inflater, R.layout.base_2line_item, root, attachToRoot, component);
  }

  @NonNull
  public static Base2lineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Base2lineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attach false, so the item is returned detached.
    return ViewDataBinding.<Base2lineItemBinding>inflateInternal(inflater, R.layout.base_2line_item, null, false, component);
  }

  public static Base2lineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Base2lineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from base_2line_item, because the library looks up
    // the binding by that layout id.
    return (Base2lineItemBinding)bind(component, view, R.layout.base_2line_item);
  }
}
