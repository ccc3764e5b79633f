/*
 * Declares the five views of the menu list item layout qbu_list_item_menu: two AppCompat image
 * views, a title TextView and two ConstraintLayout Guidelines. It has no bindable variables; the
 * static inflate and bind methods delegate to ViewDataBinding and DataBindingUtil and cast the
 * binding they return to this type.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class QbuListItemMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivInfo;

  /**
   * leftBorder and rightBorder are ConstraintLayout Guidelines, which draw nothing and only serve
   * as anchors for constraints.
   */
  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView tvTitle;

  protected QbuListItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatImageView ivInfo, Guideline leftBorder,
      Guideline rightBorder, TextView tvTitle) {
    // _localFieldCount is the count of observable fields watched by the binding; the implementing
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivInfo = ivInfo;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static QbuListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QbuListItemMenuBinding>inflateInternal(inflater, R.layout.qbu_list_item_menu, root, attachToRoot, component);
  }

  @NonNull
  public static QbuListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QbuListItemMenuBinding>inflateInternal(inflater, R.layout.qbu_list_item_menu, null, false, component);
  }

  public static QbuListItemMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuListItemMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells DataBindingUtil which binding to build for an already inflated view; the
    // cast assumes it is this type.
    return (QbuListItemMenuBinding)bind(component, view, R.layout.qbu_list_item_menu);
  }
}
