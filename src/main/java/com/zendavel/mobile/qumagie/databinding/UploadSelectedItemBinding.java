/*
 * Declares typed handles for the views of an upload selection row plus a bindable title, and
 * leaves the setter to a concrete subclass that records the change and triggers a rebind. The
 * static factories inflate upload_selected_item, or bind an existing view, through the data
 * binding runtime. The overloads without a component pass the default one to the deprecated
 * variants, which do the work.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class UploadSelectedItemBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrierIcon;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout iconSpace;

  @NonNull
  public final AppCompatImageView ivFolder;

  @NonNull
  public final AppCompatImageView ivRemoveItem;

  /**
   * Holds the last title passed to setTitle; it is null until set.
   */
  @Bindable
  protected String mTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vSelectedBackground;

  protected UploadSelectedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierIcon, ConstraintLayout clContent, ConstraintLayout iconSpace,
      AppCompatImageView ivFolder, AppCompatImageView ivRemoveItem, TextView tvTitle,
      View vSelectedBackground) {
    // The base constructor records the component and the root and sizes its observer tracking by
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierIcon = barrierIcon;
    this.clContent = clContent;
    this.iconSpace = iconSpace;
    this.ivFolder = ivFolder;
    this.ivRemoveItem = ivRemoveItem;
    this.tvTitle = tvTitle;
    this.vSelectedBackground = vSelectedBackground;
  }

  /**
   * Abstract so the concrete binding can mark its dirty state and schedule the view update;
   * getTitle only returns the stored field.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static UploadSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UploadSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the static return type; which instance comes back is decided by
    // the layout id.
    return ViewDataBinding.<UploadSelectedItemBinding>inflateInternal(inflater, R.layout.upload_selected_item, root, attachToRoot, component);
  }

  @NonNull
  public static UploadSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UploadSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's root is returned unattached.
    return ViewDataBinding.<UploadSelectedItemBinding>inflateInternal(inflater, R.layout.upload_selected_item, null, false, component);
  }

  @NonNull
  public static UploadSelectedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UploadSelectedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from upload_selected_item.
    return (UploadSelectedItemBinding)bind(component, view, R.layout.upload_selected_item);
  }
}
