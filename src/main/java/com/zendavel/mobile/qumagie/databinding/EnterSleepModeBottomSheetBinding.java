/*
 * Declares the typed view fields and three nullable Boolean variables for a data-bound sleep-mode
 * bottom sheet, leaving how the variables change the views to a subclass. The setters are
 * abstract; a concrete subclass stores each value and schedules a rebind, while the getters here
 * only return the stored fields. Inflate and bind overloads without a component pass the default
 * component from DataBindingUtil to the deprecated overloads or the same internal calls, and all
 * of them use the same layout. The binding thus joins one layout, seventeen view references and
 * three variables.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class EnterSleepModeBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnEnterSleepMode;

  @NonNull
  public final AppCompatImageView ivCheckHint1;

  @NonNull
  public final AppCompatImageView ivCheckHint2;

  @NonNull
  public final AppCompatImageView ivCheckHint3;

  @NonNull
  public final AppCompatImageView ivHintIcon1;

  @NonNull
  public final AppCompatImageView ivHintIcon2;

  @NonNull
  public final AppCompatImageView ivHintIcon3;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final NestedScrollView svSleepModeDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvSleepModeHint1;

  @NonNull
  public final TextView tvSleepModeHint2;

  @NonNull
  public final TextView tvSleepModeHint3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing values for the three variables; they may be null and are written only through the
   * subclass setters, which is why they are protected.
   */
  @Bindable
  protected Boolean mFulfillHint1;

  @Bindable
  protected Boolean mFulfillHint2;

  @Bindable
  protected Boolean mFulfillHint3;

  /**
   * localFieldCount is the number of observable fields the binding tracks, passed on to the base
   * class along with the root and component.
   */
  protected EnterSleepModeBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancel, Button btnEnterSleepMode,
      AppCompatImageView ivCheckHint1, AppCompatImageView ivCheckHint2,
      AppCompatImageView ivCheckHint3, AppCompatImageView ivHintIcon1,
      AppCompatImageView ivHintIcon2, AppCompatImageView ivHintIcon3, Guideline leftBorder,
      Guideline rightBorder, NestedScrollView svSleepModeDescription, TextView tvDescription,
      TextView tvDescription2, TextView tvSleepModeHint1, TextView tvSleepModeHint2,
      TextView tvSleepModeHint3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnEnterSleepMode = btnEnterSleepMode;
    this.ivCheckHint1 = ivCheckHint1;
    this.ivCheckHint2 = ivCheckHint2;
    this.ivCheckHint3 = ivCheckHint3;
    this.ivHintIcon1 = ivHintIcon1;
    this.ivHintIcon2 = ivHintIcon2;
    this.ivHintIcon3 = ivHintIcon3;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.svSleepModeDescription = svSleepModeDescription;
    this.tvDescription = tvDescription;
    this.tvDescription2 = tvDescription2;
    this.tvSleepModeHint1 = tvSleepModeHint1;
    this.tvSleepModeHint2 = tvSleepModeHint2;
    this.tvSleepModeHint3 = tvSleepModeHint3;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the subclass can mark the matching view dirty and request a rebind after storing
   * the value.
   */
  public abstract void setFulfillHint1(@Nullable Boolean FulfillHint1);

  @Nullable
  public Boolean getFulfillHint1() {
    return mFulfillHint1;
  }

  public abstract void setFulfillHint2(@Nullable Boolean FulfillHint2);

  @Nullable
  public Boolean getFulfillHint2() {
    return mFulfillHint2;
  }

  public abstract void setFulfillHint3(@Nullable Boolean FulfillHint3);

  @Nullable
  public Boolean getFulfillHint3() {
    return mFulfillHint3;
  }

  @NonNull
  public static EnterSleepModeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so behaviour matches the deprecated overload called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterSleepModeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class inflates the layout and creates the concrete binding for it; attachToRoot
    // decides whether the result is added to root.
    return ViewDataBinding.<EnterSleepModeBottomSheetBinding>inflateInternal(inflater, R.layout.enter_sleep_mode_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static EnterSleepModeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterSleepModeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attaching, so the root gets no layout
    // params from a container.
    return ViewDataBinding.<EnterSleepModeBottomSheetBinding>inflateInternal(inflater, R.layout.enter_sleep_mode_bottom_sheet, null, false, component);
  }

  @NonNull
  public static EnterSleepModeBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterSleepModeBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an already inflated view; the base class checks it against this layout, and the
    // result is cast to this type.
    return (EnterSleepModeBottomSheetBinding)bind(component, view, R.layout.enter_sleep_mode_bottom_sheet);
  }
}
