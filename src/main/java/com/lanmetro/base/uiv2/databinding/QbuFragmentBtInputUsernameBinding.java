/*
 * Declares the abstract data-binding type for qbu_fragment_bt_input_username, exposing the next
 * button, an inner LinearLayout, the username field pair and a description text view. Each
 * non-deprecated inflate and bind overload fills in DataBindingUtil's default component and
 * forwards to its deprecated counterpart. That counterpart hands
 * R.layout.qbu_fragment_bt_input_username to the ViewDataBinding runtime and casts the result.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;

public abstract class QbuFragmentBtInputUsernameBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout layoutBtInputUsername;

  @NonNull
  public final TextInputEditText tietUsername;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextView tvBtInputUsernameDescription;

  /**
   * Receives views that the subclass already resolved; this type itself performs no lookups.
   */
  protected QbuFragmentBtInputUsernameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, LinearLayout layoutBtInputUsername,
      TextInputEditText tietUsername, TextInputLayout tilUsername,
      TextView tvBtInputUsernameDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.layoutBtInputUsername = layoutBtInputUsername;
    this.tietUsername = tietUsername;
    this.tilUsername = tilUsername;
    this.tvBtInputUsernameDescription = tvBtInputUsernameDescription;
  }

  @NonNull
  public static QbuFragmentBtInputUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, through the component-taking overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QbuFragmentBtInputUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Default-component shortcut for the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtInputUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passing the parent lets layout params be derived from it; attachToParent decides whether the
    // root is added to it.
    return ViewDataBinding.<QbuFragmentBtInputUsernameBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_input_username, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtInputUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to a null parent and no attach.
    return ViewDataBinding.<QbuFragmentBtInputUsernameBinding>inflateInternal(inflater, R.layout.qbu_fragment_bt_input_username, null, false, component);
  }

  @NonNull
  public static QbuFragmentBtInputUsernameBinding bind(@NonNull View view) {
    // Binds an existing view tree rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentBtInputUsernameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks which binding the runtime builds, so the cast to this type holds only
    // for views of this layout.
    return (QbuFragmentBtInputUsernameBinding)bind(component, view, R.layout.qbu_fragment_bt_input_username);
  }
}
