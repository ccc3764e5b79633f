/*
 * Declares the view fields and bindable state for the dialog_login_progress layout. Ten views
 * arrive through the constructor, and five @Bindable values sit in protected fields. Each value
 * has an abstract setter that an implementing subclass supplies and a getter that returns the
 * stored field unchanged. Static factories inflate or bind the layout through the data binding
 * library; the non-deprecated ones use the default component.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginProgressBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChangeConnection;

  @NonNull
  public final AppCompatImageView ivSuccessLogin;

  @NonNull
  public final LinearLayout llStatusGroup;

  @NonNull
  public final LinearLayout llStatusGroup2;

  @NonNull
  public final AppCompatImageView progressBar;

  @NonNull
  public final TextView tvConnectTo;

  @NonNull
  public final TextView tvConnectTo2;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvSuccessStatus;

  /**
   * Protected so that subclass setters can write them; the getters below read them back without
   * conversion.
   */
  @Bindable
  protected String mConnectName;

  @Bindable
  protected Boolean mShowLoginSuccess;

  @Bindable
  protected Boolean mShowSelectConnectionMethods;

  @Bindable
  protected String mStatus;

  @Bindable
  protected String mSuccessMessage;

  /**
   * Views are stored as received, and _localFieldCount passes to the superclass unchanged.
   */
  protected DialogLoginProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnChangeConnection, AppCompatImageView ivSuccessLogin,
      LinearLayout llStatusGroup, LinearLayout llStatusGroup2, AppCompatImageView progressBar,
      TextView tvConnectTo, TextView tvConnectTo2, TextView tvStatus2, TextView tvSuccessStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnChangeConnection = btnChangeConnection;
    this.ivSuccessLogin = ivSuccessLogin;
    this.llStatusGroup = llStatusGroup;
    this.llStatusGroup2 = llStatusGroup2;
    this.progressBar = progressBar;
    this.tvConnectTo = tvConnectTo;
    this.tvConnectTo2 = tvConnectTo2;
    this.tvStatus2 = tvStatus2;
    this.tvSuccessStatus = tvSuccessStatus;
  }

  /**
   * Implemented by the subclass. getConnectName returns whatever that implementation stores in
   * mConnectName.
   */
  public abstract void setConnectName(@Nullable String connectName);

  @Nullable
  public String getConnectName() {
    return mConnectName;
  }

  /**
   * A boxed Boolean, so null is a third state that callers of the getter must handle.
   */
  public abstract void setShowLoginSuccess(@Nullable Boolean showLoginSuccess);

  @Nullable
  public Boolean getShowLoginSuccess() {
    return mShowLoginSuccess;
  }

  public abstract void setShowSelectConnectionMethods(
      @Nullable Boolean showSelectConnectionMethods);

  @Nullable
  public Boolean getShowSelectConnectionMethods() {
    return mShowSelectConnectionMethods;
  }

  public abstract void setStatus(@Nullable String status);

  @Nullable
  public String getStatus() {
    return mStatus;
  }

  public abstract void setSuccessMessage(@Nullable String successMessage);

  @Nullable
  public String getSuccessMessage() {
    return mSuccessMessage;
  }

  @NonNull
  public static DialogLoginProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component; attachToParent true adds the inflated root to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogLoginProgressBinding>inflateInternal(inflater, R.layout.dialog_login_progress, parent, attachToParent, component);
  }

  @NonNull
  public static DialogLoginProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<DialogLoginProgressBinding>inflateInternal(inflater, R.layout.dialog_login_progress, null, false, component);
  }

  public static DialogLoginProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by this layout's id and casts the result to this type.
    return (DialogLoginProgressBinding)bind(component, view, R.layout.dialog_login_progress);
  }
}
