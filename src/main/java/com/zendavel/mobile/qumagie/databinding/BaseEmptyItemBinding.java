/*
 * Declares the abstract binding for the base_empty_item layout. It exposes four views that the
 * subclass constructor fills in and three bindable values: an icon resource id, a title and a
 * subtitle. Getters live here, while the setters are left to subclasses. Every static inflate and
 * bind entry point ends in ViewDataBinding.inflateInternal or bind with R.layout.base_empty_item,
 * and uses the default binding component unless the caller passes one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class BaseEmptyItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEmptyItem;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Last icon resource id given to setIconResId. The implementations treat a value above zero as
   * an icon to show and anything else, such as 0, as no icon.
   */
  @Bindable
  protected int mIconResId;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  /**
   * Receives views that the subclass has already located. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected BaseEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEmptyItem, AppCompatImageView ivIcon, TextView tvSubTitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmptyItem = clEmptyItem;
    this.ivIcon = ivIcon;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the view changes on
   * the next binding pass rather than during this call.
   */
  public abstract void setIconResId(int iconResId);

  public int getIconResId() {
    return mIconResId;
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
  public static BaseEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, which then inflates
    // base_empty_item.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseEmptyItemBinding>inflateInternal(inflater, R.layout.base_empty_item, root, attachToRoot, component);
  }

  @NonNull
  public static BaseEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller must add the returned root view to
    // a parent itself.
    return ViewDataBinding.<BaseEmptyItemBinding>inflateInternal(inflater, R.layout.base_empty_item, null, false, component);
  }

  public static BaseEmptyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseEmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from base_empty_item.
    return (BaseEmptyItemBinding)bind(component, view, R.layout.base_empty_item);
  }
}
