/*
 * Declares the views of the dialog_login_qid_expired layout and two bindable strings, mQidTitle
 * and mQidErrorMessage, plus static inflate and bind methods. The setters are abstract. The
 * getters only read the protected fields, so a subclass must store each value there for the
 * getters to return it. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginQidExpiredBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  @Bindable
  protected String mQidTitle;

  @Bindable
  protected String mQidErrorMessage;

  protected DialogLoginQidExpiredBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNegative, Button btnPositive, TextView tvDialogTitle,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
  }

  /**
   * The implementation stores the value and schedules a rebind of the view bound to it.
   */
  public abstract void setQidTitle(@Nullable String qidTitle);

  @Nullable
  public String getQidTitle() {
    return mQidTitle;
  }

  public abstract void setQidErrorMessage(@Nullable String qidErrorMessage);

  @Nullable
  public String getQidErrorMessage() {
    return mQidErrorMessage;
  }

  @NonNull
  public static DialogLoginQidExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogLoginQidExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_login_qid_expired. With attachToRoot true, the new tree is added to root.
    return ViewDataBinding.<DialogLoginQidExpiredBinding>inflateInternal(inflater, R.layout.dialog_login_qid_expired, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginQidExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogLoginQidExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoginQidExpiredBinding>inflateInternal(inflater, R.layout.dialog_login_qid_expired, null, false, component);
  }

  public static DialogLoginQidExpiredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DialogLoginQidExpiredBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from dialog_login_qid_expired.
    return (DialogLoginQidExpiredBinding)bind(component, view, R.layout.dialog_login_qid_expired);
  }
}
