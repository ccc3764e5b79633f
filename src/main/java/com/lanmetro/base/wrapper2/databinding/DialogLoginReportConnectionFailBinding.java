/*
 * Abstract binding that holds the two buttons and the feedback EditText found in the layout,
 * together with the bound view model; a generated subclass implements setVm and the binding logic.
 * inflate inflates the layout through the default binding component and returns the typed binding.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.login.dialog.LoginReportConnectionFailDialog;

/**
 * Data-binding base for dialog_login_report_connection_fail: the feedback field is bound both ways
 * to the dialog's UserReportFeedbackVm.
 */
public abstract class DialogLoginReportConnectionFailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EditText etUserFeedback;

  /**
   * Null until the subclass's setVm stores a model; getVm returns it as is.
   */
  @Bindable
  protected LoginReportConnectionFailDialog.UserReportFeedbackVm mVm;

  protected DialogLoginReportConnectionFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, EditText etUserFeedback) {
    // _localFieldCount is the number of observable fields the subclass tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etUserFeedback = etUserFeedback;
  }

  public abstract void setVm(@Nullable LoginReportConnectionFailDialog.UserReportFeedbackVm vm);

  @Nullable
  public LoginReportConnectionFailDialog.UserReportFeedbackVm getVm() {
    return mVm;
  }

  @NonNull
  public static DialogLoginReportConnectionFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the inflated view is not attached.
    return ViewDataBinding.<DialogLoginReportConnectionFailBinding>inflateInternal(inflater, R.layout.dialog_login_report_connection_fail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
