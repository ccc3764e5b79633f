package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

/**
 * A view binding class for the views in {@code R.layout.bottom_sheet_default_item} layout file.
 */
public abstract class BottomSheetDefaultItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final TextView textTitle;

  protected BottomSheetDefaultItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkedIcon, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedIcon = checkedIcon;
    this.textTitle = textTitle;
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static BottomSheetDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}
   * with the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static BottomSheetDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and no attach, the inflated root gets no LayoutParams from a container.
    return (BottomSheetDefaultItemBinding)inflateInternal(inflater, R.layout.bottom_sheet_default_item, null, false, _bindingComponent);
  }

  /**
   * Bind the views in the {@code View} to the fields of the {@link BottomSheetDefaultItemBinding}.
   */
  @NonNull
  public static BottomSheetDefaultItemBinding bind(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static BottomSheetDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param viewGroup The parent view group (optional).
   * @param attachToViewGroup Whether the returned view should be attached to the provided parent view group.
   * @param _bindingComponent The binding component to be used.
   * @return A new instance of the BottomSheetDefaultItemBinding class.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("ParameterNotNullable")
  public static BottomSheetDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
      @Nullable Object _bindingComponent) {
    return (BottomSheetDefaultItemBinding)inflateInternal(inflater, R.layout.bottom_sheet_default_item, viewGroup, attachToViewGroup,_bindingComponent);
  }

  /**
   * Bind the views in the {@code View} to the fields of the {@link BottomSheetDefaultItemBinding}.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static BottomSheetDefaultItemBinding bind(@NonNull View rootView,
      @Nullable Object _bindingComponent) {
    // Looks up or creates the binding for a view that was already inflated from
    // bottom_sheet_default_item. The layout id selects the Impl class.
    return (BottomSheetDefaultItemBinding)bind(_bindingComponent, rootView, R.layout.bottom_sheet_default_item);
  }
}
