/*
 * Declares the data-binding type for the overflow bottom sheet: its header region, a divider bound
 * as a nested binding, the content RecyclerView and a bindable showTop value. The static inflate
 * and bind methods go through the data-binding library, which builds the concrete subclass for
 * this layout. Callers set showTop through the abstract setter, and the subclass turns it into the
 * view state.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;

public abstract class QbuBottomSheetOverflowBinding extends ViewDataBinding {
  /**
   * Binding of an included divider layout, reached as its own binding object rather than as a raw
   * view.
   */
  @NonNull
  public final QbuDividerHorizontalBinding qbuDividerHeader;

  @NonNull
  public final FrameLayout qbuHeaderRegion;

  @NonNull
  public final RecyclerView qbuRvContent;

  /**
   * Nullable; the subclass reads a null value as false when it applies it.
   */
  @Bindable
  protected Boolean mShowTop;

  /**
   * _localFieldCount tells the data-binding base class how many observable fields this binding
   * tracks.
   */
  protected QbuBottomSheetOverflowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QbuDividerHorizontalBinding qbuDividerHeader, FrameLayout qbuHeaderRegion,
      RecyclerView qbuRvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qbuDividerHeader = qbuDividerHeader;
    this.qbuHeaderRegion = qbuHeaderRegion;
    this.qbuRvContent = qbuRvContent;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setShowTop(@Nullable Boolean showTop);

  @Nullable
  public Boolean getShowTop() {
    return mShowTop;
  }

  /**
   * Uses the library's default binding component.
   */
  @NonNull
  public static QbuBottomSheetOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuBottomSheetOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its ID and returns the binding object the library
    // creates for it.
    return ViewDataBinding.<QbuBottomSheetOverflowBinding>inflateInternal(inflater, R.layout.qbu_bottom_sheet_overflow, root, attachToRoot, component);
  }

  @NonNull
  public static QbuBottomSheetOverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuBottomSheetOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QbuBottomSheetOverflowBinding>inflateInternal(inflater, R.layout.qbu_bottom_sheet_overflow, null, false, component);
  }

  /**
   * Uses the default component; the view must be the root of this layout.
   */
  @NonNull
  public static QbuBottomSheetOverflowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuBottomSheetOverflowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding class for the given layout ID; the cast expects it to be this
    // type.
    return (QbuBottomSheetOverflowBinding)bind(component, view, R.layout.qbu_bottom_sheet_overflow);
  }
}
