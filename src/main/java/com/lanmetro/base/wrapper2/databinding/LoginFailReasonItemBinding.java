/*
 * Declares the binding for one login-failure reason row: a round icon, a number text view, a
 * message text view, and two bindable CharSequence values, index and text. The getters return the
 * stored fields, and the setters are abstract so the concrete subclass applies them to the views.
 * inflate and bind build the binding from the login_fail_reason_item layout through
 * ViewDataBinding.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanmetro.base.wrapper2.R;

public abstract class LoginFailReasonItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView siRoundIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNumber;

  /**
   * Typed as CharSequence, so a Spanned value can be stored and passed to the text views without
   * converting it to String.
   */
  @Bindable
  protected CharSequence mIndex;

  @Bindable
  protected CharSequence mText;

  protected LoginFailReasonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView siRoundIcon, TextView tvMessage, TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.siRoundIcon = siRoundIcon;
    this.tvMessage = tvMessage;
    this.tvNumber = tvNumber;
  }

  public abstract void setIndex(@Nullable CharSequence index);

  @Nullable
  public CharSequence getIndex() {
    return mIndex;
  }

  public abstract void setText(@Nullable CharSequence text);

  @Nullable
  public CharSequence getText() {
    return mText;
  }

  @NonNull
  public static LoginFailReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFailReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginFailReasonItemBinding>inflateInternal(inflater, R.layout.login_fail_reason_item, null, false, component);
  }

  @NonNull
  public static LoginFailReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or at the null-root variant. With a root and attachToRoot
   * false, the root supplies layout params but the row is not added to it.
   */
  @NonNull
  @Deprecated
  public static LoginFailReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginFailReasonItemBinding>inflateInternal(inflater, R.layout.login_fail_reason_item, root, attachToRoot, component);
  }

  @NonNull
  public static LoginFailReasonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginFailReasonItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to have been inflated from login_fail_reason_item, since the result is cast
    // to this binding type.
    return (LoginFailReasonItemBinding)bind(component, view, R.layout.login_fail_reason_item);
  }
}
