/*
 * Abstract typed handle for the dialog_login_fail2 layout, exposing its three buttons, the
 * RecyclerView, the title and the message view. It holds one bindable Boolean, sowFixIssue, whose
 * setter is abstract so the concrete subclass can mark it dirty and drive the visibility of
 * btnResolve from it. Instances come from an inflate overload, which inflates the layout, or from
 * bind, which wraps a view already inflated from it. Overloads without a component forward
 * DataBindingUtil's default component to the deprecated variants.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginFail2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReportError;

  @NonNull
  public final Button btnResolve;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  /**
   * Boxed so it may be null; the subclass treats null as false when applying it.
   */
  @Bindable
  protected Boolean mSowFixIssue;

  /**
   * Argument order must match the subclass casts, which map binding slots 6, 5, 2, 4, 3 and 1 onto
   * these views.
   */
  protected DialogLoginFail2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnReportError, Button btnResolve, RecyclerView rvList,
      TextView tvDialogTitle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnReportError = btnReportError;
    this.btnResolve = btnResolve;
    this.rvList = rvList;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
  }

  public abstract void setSowFixIssue(@Nullable Boolean sowFixIssue);

  @Nullable
  public Boolean getSowFixIssue() {
    return mSowFixIssue;
  }

  @NonNull
  public static DialogLoginFail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginFail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the root
    // view.
    return ViewDataBinding.<DialogLoginFail2Binding>inflateInternal(inflater, R.layout.dialog_login_fail2, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginFail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginFail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached until the caller adds it.
    return ViewDataBinding.<DialogLoginFail2Binding>inflateInternal(inflater, R.layout.dialog_login_fail2, null, false, component);
  }

  public static DialogLoginFail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginFail2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_login_fail2; the layout id is passed so
    // the matching binding is built.
    return (DialogLoginFail2Binding)bind(component, view, R.layout.dialog_login_fail2);
  }
}
