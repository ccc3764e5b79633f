/*
 * Exposes the notification dot and title view of the base_background_tab_item layout, along with
 * two bindable values: a nullable Boolean for showing the dot and a title string. The setters are
 * abstract and are left to a concrete subclass that maps them onto the views. The getters return
 * the last stored values, which are null before any set. Static factories inflate the layout or
 * bind an existing view, and the component-free overloads supply DataBindingUtil's default
 * component.
 */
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

public abstract class BaseBackgroundTabItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivNotifyDot;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected Boolean mShowNotify;

  @Bindable
  protected String mTitle;

  /**
   * Subclasses pass in the two views already located in the inflated tree, and both fields are
   * final.
   */
  protected BaseBackgroundTabItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivNotifyDot, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNotifyDot = ivNotifyDot;
    this.tvTitle = tvTitle;
  }

  public abstract void setShowNotify(@Nullable Boolean ShowNotify);

  @Nullable
  public Boolean getShowNotify() {
    return mShowNotify;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static BaseBackgroundTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the parent only supplies layout parameters and
    // the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBackgroundTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseBackgroundTabItemBinding>inflateInternal(inflater, R.layout.base_background_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static BaseBackgroundTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBackgroundTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseBackgroundTabItemBinding>inflateInternal(inflater, R.layout.base_background_tab_item, null, false, component);
  }

  public static BaseBackgroundTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseBackgroundTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding is built for the view, and the cast relies on the view
    // having come from this layout.
    return (BaseBackgroundTabItemBinding)bind(component, view, R.layout.base_background_tab_item);
  }
}
