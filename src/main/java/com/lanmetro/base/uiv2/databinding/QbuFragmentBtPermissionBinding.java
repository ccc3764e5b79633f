/*
 * Declares the abstract data-binding type for qbu_fragment_bt_permission: a start button, a top
 * guideline, a progress-arc image, and title and description text views. Every static factory ends
 * in ViewDataBinding's inflateInternal or bind, with R.layout.qbu_fragment_bt_permission and a
 * component. Overloads without one supply DataBindingUtil's default component, and each result is
 * cast to this type.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class QbuFragmentBtPermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final AppCompatImageView ivBtProgressArc;

  @NonNull
  public final TextView tvBtPermissionDescription;

  @NonNull
  public final TextView tvBtPermissionTitle;

  /**
   * The subclass passes 0 local fields and the views in this parameter order, which differs from
   * their slot order.
   */
  protected QbuFragmentBtPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnStart, Guideline glTop, AppCompatImageView ivBtProgressArc,
      TextView tvBtPermissionDescription, TextView tvBtPermissionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.glTop = glTop;
    this.ivBtProgressArc = ivBtProgressArc;
    this.tvBtPermissionDescription = tvBtPermissionDescription;
    this.tvBtPermissionTitle = tvBtPermissionTitle;
  }

  @NonNull
  public static QbuFragmentBtPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and forwards to the deprecated four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent feeds layout params, and attachToParent decides whether the inflated root is added to
    // it.
    return ViewDataBinding.<QbuFragmentBtPermissionBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_permission, parent, attachToParent, component);
  }

  @NonNull
  public static QbuFragmentBtPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attach false.
    return ViewDataBinding.<QbuFragmentBtPermissionBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_permission, null, false, component);
  }

  @NonNull
  public static QbuFragmentBtPermissionBinding bind(@NonNull View view) {
    // Works on an existing view tree instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding the runtime builds, so the cast holds only for views from
    // this layout.
    return (QbuFragmentBtPermissionBinding)bind(component, view, R.layout.qbu_fragment_bt_permission);
  }
}
