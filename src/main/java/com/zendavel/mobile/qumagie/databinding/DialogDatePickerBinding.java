/*
 * Typed view references for the dialog_date_picker layout, namely its negative and positive
 * buttons and its DatePicker, together with a bindable DatePickerCtrl. The static inflate and bind
 * methods obtain the concrete binding from ViewDataBinding. Callers then set the controller
 * through setVm, which a subclass implements.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.viewmodels.DatePickerCtrl;

public abstract class DialogDatePickerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final DatePicker datePicker;

  /**
   * Holds the controller passed to setVm. getVm returns it, and it is null until set.
   */
  @Bindable
  protected DatePickerCtrl mVm;

  /**
   * Stores the three views the subclass has located. _localFieldCount is passed through to
   * ViewDataBinding for its observable slots.
   */
  protected DialogDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, DatePicker datePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.datePicker = datePicker;
  }

  public abstract void setVm(@Nullable DatePickerCtrl Vm);

  @Nullable
  public DatePickerCtrl getVm() {
    return mVm;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent, so globally registered adapters take part.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_date_picker and returns its binding, attaching to root only if attachToRoot
    // is true.
    return ViewDataBinding.<DialogDatePickerBinding>inflateInternal(inflater, R.layout.dialog_date_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached until a caller adds it somewhere.
    return ViewDataBinding.<DialogDatePickerBinding>inflateInternal(inflater, R.layout.dialog_date_picker, null, false, component);
  }

  public static DialogDatePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDatePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from dialog_date_picker, using the layout id to choose the
    // binding class.
    return (DialogDatePickerBinding)bind(component, view, R.layout.dialog_date_picker);
  }
}
