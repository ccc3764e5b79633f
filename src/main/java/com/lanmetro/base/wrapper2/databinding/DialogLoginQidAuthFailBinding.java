/*
 * Declares the public view references of the dialog_login_qid_auth_fail layout, together with the
 * static inflate and bind methods that create a binding for it. The inflate methods build a new
 * view tree from the layout, and the bind methods wrap a tree that already exists. Overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent(). No bindable
 * variables are declared, so callers work with the dialog only through these final view fields.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginQidAuthFailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final RadioGroup qidActions;

  @NonNull
  public final RadioButton rbEditConnection;

  @NonNull
  public final RadioButton rbSigninQid;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvQidUrl;

  /**
   * Stores the view references in the order the subclass passes them. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected DialogLoginQidAuthFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, RadioGroup qidActions, RadioButton rbEditConnection,
      RadioButton rbSigninQid, TextView tvDialogTitle, TextView tvMessage, TextView tvQidUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.qidActions = qidActions;
    this.rbEditConnection = rbEditConnection;
    this.rbSigninQid = rbSigninQid;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
    this.tvQidUrl = tvQidUrl;
  }

  @NonNull
  public static DialogLoginQidAuthFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned binding's root is not added to root, although root
    // still supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogLoginQidAuthFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoginQidAuthFailBinding>inflateInternal(inflater, R.layout.dialog_login_qid_auth_fail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginQidAuthFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogLoginQidAuthFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new root view is left without a parent.
    return ViewDataBinding.<DialogLoginQidAuthFailBinding>inflateInternal(inflater, R.layout.dialog_login_qid_auth_fail, null, false, component);
  }

  public static DialogLoginQidAuthFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DialogLoginQidAuthFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for view. The cast holds
    // only if view was inflated from this same layout.
    return (DialogLoginQidAuthFailBinding)bind(component, view, R.layout.dialog_login_qid_auth_fail);
  }
}
