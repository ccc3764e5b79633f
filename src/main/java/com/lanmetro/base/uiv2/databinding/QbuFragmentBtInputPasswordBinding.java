/*
 * Declares the data-binding base type for qbu_fragment_bt_input_password, with four view fields
 * that the concrete subclass supplies. Overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding's inflateInternal or bind and cast the result to this type.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;

public abstract class QbuFragmentBtInputPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvBtInputUsernameDescription;

  /**
   * The subclass passes a local field count of 0 and the four views it pulled out of the mapped
   * bindings array.
   */
  protected QbuFragmentBtInputPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, TextInputEditText tietPassword, TextInputLayout tilPassword,
      TextView tvBtInputUsernameDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.tietPassword = tietPassword;
    this.tilPassword = tilPassword;
    this.tvBtInputUsernameDescription = tvBtInputUsernameDescription;
  }

  @NonNull
  public static QbuFragmentBtInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload below, which inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QbuFragmentBtInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the deprecated overload, with the default component filled in.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells the data-binding runtime which concrete binding to construct for the
    // inflated tree.
    return ViewDataBinding.<QbuFragmentBtInputPasswordBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_input_password, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attach set to false.
    return ViewDataBinding.<QbuFragmentBtInputPasswordBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_input_password, null, false, component);
  }

  @NonNull
  public static QbuFragmentBtInputPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtInputPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects the binding built for the view, so the cast matches only
    // views from this layout.
    return (QbuFragmentBtInputPasswordBinding)bind(component, view, R.layout.qbu_fragment_bt_input_password);
  }
}
