/*
 * Base class of the data binding for the password login screen. It holds the six views of that
 * layout and the bound InputPasswordModel, while the subclass does the binding work. The static
 * inflate and bind methods go through ViewDataBinding with the default binding component, which
 * returns the binding class registered for qbu_fragment_input_password.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.securitylogin.QBU_InputPasswordFragment;

/**
 * Data-binding base for qbu_fragment_input_password: the password field and the keep-login box are
 * bound both ways to the fragment's InputPasswordModel.
 */
public abstract class QbuFragmentInputPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInputPasswordLogin;

  @NonNull
  public final CheckBox cbKeepLogin;

  @NonNull
  public final TextInputEditText tietInputPassword;

  @NonNull
  public final TextInputLayout tilInputPassword;

  @NonNull
  public final TextView tvConnectionName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Set by setVm in the subclass; getVm returns it without starting a rebind.
   */
  @Bindable
  protected QBU_InputPasswordFragment.InputPasswordModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * are the views found in the layout.
   */
  protected QbuFragmentInputPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInputPasswordLogin, CheckBox cbKeepLogin, TextInputEditText tietInputPassword,
      TextInputLayout tilInputPassword, TextView tvConnectionName, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInputPasswordLogin = btnInputPasswordLogin;
    this.cbKeepLogin = cbKeepLogin;
    this.tietInputPassword = tietInputPassword;
    this.tilInputPassword = tilInputPassword;
    this.tvConnectionName = tvConnectionName;
    this.tvUserName = tvUserName;
  }

  /**
   * Besides storing the model, the subclass marks it dirty, so the next rebind reads the model's
   * LiveData fields and moves its observers onto them.
   */
  public abstract void setVm(@Nullable QBU_InputPasswordFragment.InputPasswordModel vm);

  @Nullable
  public QBU_InputPasswordFragment.InputPasswordModel getVm() {
    return mVm;
  }

  @NonNull
  public static QbuFragmentInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root.
    return ViewDataBinding.<QbuFragmentInputPasswordBinding>inflateInternal(inflater, R.layout.qbu_fragment_input_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QbuFragmentInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<QbuFragmentInputPasswordBinding>inflateInternal(inflater, R.layout.qbu_fragment_input_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout; the result is cast to this class.
   */
  public static QbuFragmentInputPasswordBinding bind(@NonNull View view) {
    return (QbuFragmentInputPasswordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.qbu_fragment_input_password);
  }
}
