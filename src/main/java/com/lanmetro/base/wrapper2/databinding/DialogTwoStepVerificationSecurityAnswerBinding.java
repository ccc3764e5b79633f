/*
 * Declares the binding for the two-step verification security-answer dialog layout. It holds that
 * layout's six views and three bindable strings: title, message and answer. The getters return the
 * stored fields, but the setters are abstract, so a subclass decides how each value reaches the
 * views. Callers get an instance from inflate, which inflates the layout resource, or from bind,
 * which wraps a view already inflated. Both delegate to ViewDataBinding, which returns the
 * concrete subclass for this layout.
 */
package com.lanmetro.base.wrapper2.databinding;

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

import com.lanmetro.base.wrapper2.R;

public abstract class DialogTwoStepVerificationSecurityAnswerBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final EditText edittextSecurityAnswerInput;

  @NonNull
  public final TextView textviewSecurityQuestion;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Backing fields for the bindable properties. The getters below return them directly, and the
   * subclass setters assign them and then schedule a rebind.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mMessage;

  @Bindable
  protected String mAnswer;

  protected DialogTwoStepVerificationSecurityAnswerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonBack, Button buttonCancel, Button buttonLogin,
      EditText edittextSecurityAnswerInput, TextView textviewSecurityQuestion,
      TextView tvDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonCancel = buttonCancel;
    this.buttonLogin = buttonLogin;
    this.edittextSecurityAnswerInput = edittextSecurityAnswerInput;
    this.textviewSecurityQuestion = textviewSecurityQuestion;
    this.tvDialogTitle = tvDialogTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setAnswer(@Nullable String answer);

  @Nullable
  public String getAnswer() {
    return mAnswer;
  }

  /**
   * Uses the default binding component from DataBindingUtil. The overload it calls inflates with a
   * null root, so the layout's root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static DialogTwoStepVerificationSecurityAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTwoStepVerificationSecurityAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogTwoStepVerificationSecurityAnswerBinding>inflateInternal(inflater, R.layout.dialog_two_step_verification_security_answer, null, false, component);
  }

  @NonNull
  public static DialogTwoStepVerificationSecurityAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or at the null-root variant. inflateInternal inflates the
   * layout resource and returns its binding, and attaches to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static DialogTwoStepVerificationSecurityAnswerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTwoStepVerificationSecurityAnswerBinding>inflateInternal(inflater, R.layout.dialog_two_step_verification_security_answer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTwoStepVerificationSecurityAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from dialog_two_step_verification_security_answer. The result is
   * cast to this type, so the view is expected to come from that layout.
   */
  @Deprecated
  public static DialogTwoStepVerificationSecurityAnswerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogTwoStepVerificationSecurityAnswerBinding)bind(component, view, R.layout.dialog_two_step_verification_security_answer);
  }
}
