/*
 * Declares the binding type for the fragment_generic_bottom_sheet layout, exposing the header
 * FrameLayout and the RecyclerView as final fields with static inflate and bind factories. Every
 * factory ends in either inflateInternal or bind with that layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(); the overloads that take a component are
 * deprecated.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;

public abstract class FragmentGenericBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives views already located by the concrete binding; _localFieldCount is the number of
   * observable fields the base should track.
   */
  protected FragmentGenericBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout headerContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
  }

  /**
   * When attachToRoot is false, a given root only supplies layout parameters, and the caller must
   * add the view to it.
   */
  @NonNull
  public static FragmentGenericBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGenericBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGenericBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_generic_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied and the view is not
   * attached.
   */
  @NonNull
  public static FragmentGenericBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGenericBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGenericBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_generic_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static FragmentGenericBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenericBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGenericBottomSheetBinding)bind(component, view, R.layout.fragment_generic_bottom_sheet);
  }
}
