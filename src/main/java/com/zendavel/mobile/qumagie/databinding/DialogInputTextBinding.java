/*
 * Declares typed handles for the six views of the text-input dialog layout and the bindable
 * TextInputVM they display, plus static factories that inflate or attach that layout. Every
 * factory ends in the library's inflateInternal or bind with R.layout.dialog_input_text.
 * DialogInputTextBindingImpl supplies setVm and the data flow between the view model and the
 * views.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM;

public abstract class DialogInputTextBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvErrorMessage;

  /**
   * Holds the view model last given to setVm, which getVm returns; it is null until setVm runs.
   */
  @Bindable
  protected TextInputVM mVm;

  /**
   * The subclass passes in the six views after mapping the layout, and each is stored once in a
   * final field.
   */
  protected DialogInputTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, EditText etInput, TextView tvDialogMessage,
      TextView tvDialogTitle, TextView tvErrorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etInput = etInput;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvErrorMessage = tvErrorMessage;
  }

  /**
   * As implemented in DialogInputTextBindingImpl, this stores the vm, marks the binding dirty and
   * schedules a rebind; a null vm leaves every bound value null on the next pass.
   */
  public abstract void setVm(@Nullable TextInputVM vm);

  @Nullable
  public TextInputVM getVm() {
    return mVm;
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. root supplies layout parameters and, when attachToRoot
    // is true, also becomes the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInputTextBinding>inflateInternal(inflater, R.layout.dialog_input_text, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view itself.
    return ViewDataBinding.<DialogInputTextBinding>inflateInternal(inflater, R.layout.dialog_input_text, null, false, component);
  }

  @NonNull
  public static DialogInputTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from dialog_input_text; the cast assumes the view came from
    // that layout.
    return (DialogInputTextBinding)bind(component, view, R.layout.dialog_input_text);
  }
}
