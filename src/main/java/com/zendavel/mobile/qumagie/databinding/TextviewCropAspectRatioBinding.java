/*
 * Exposes the crop aspect ratio item as one TextView plus two bindable variables: an aspect ratio
 * string and a nullable Boolean selection state. The getters read protected fields written by the
 * implementation of the abstract setters. Every static inflate and bind overload resolves to
 * textview_crop_aspect_ratio and supplies the default binding component when none is given.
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

public abstract class TextviewCropAspectRatioBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAspectRatio;

  @Bindable
  protected String mAspectRatio;

  /**
   * Boxed Boolean, so the state can be null as well as true or false, and readers must handle
   * null.
   */
  @Bindable
  protected Boolean mIsSelected;

  protected TextviewCropAspectRatioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAspectRatio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAspectRatio = tvAspectRatio;
  }

  public abstract void setAspectRatio(@Nullable String aspectRatio);

  @Nullable
  public String getAspectRatio() {
    return mAspectRatio;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static TextviewCropAspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest overload: no parent and the default component, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextviewCropAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TextviewCropAspectRatioBinding>inflateInternal(inflater, R.layout.textview_crop_aspect_ratio, null, false, component);
  }

  @NonNull
  public static TextviewCropAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextviewCropAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent; with false, parent only supplies the root's
    // layout params.
    return ViewDataBinding.<TextviewCropAspectRatioBinding>inflateInternal(inflater, R.layout.textview_crop_aspect_ratio, parent, attachToParent, component);
  }

  public static TextviewCropAspectRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextviewCropAspectRatioBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from textview_crop_aspect_ratio; passing the layout id lets bind select the
    // matching implementation before the cast.
    return (TextviewCropAspectRatioBinding)bind(component, view, R.layout.textview_crop_aspect_ratio);
  }
}
