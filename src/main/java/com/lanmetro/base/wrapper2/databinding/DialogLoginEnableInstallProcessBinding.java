/*
 * Abstract typed handle for the dialog_login_enable_install_process layout, exposing the scroll
 * container, an AppCompatImageView named progressBar and three text views. It also holds three
 * bindable strings, connectName, processMsg and status, whose setters are abstract so the concrete
 * subclass can mark each one dirty and schedule a rebind. Callers obtain it through an inflate
 * overload, which inflates the layout, or through bind, which wraps a view already inflated from
 * it. Overloads without a component forward DataBindingUtil's default component to the deprecated
 * variants.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginEnableInstallProcessBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView nsContent;

  @NonNull
  public final AppCompatImageView progressBar;

  @NonNull
  public final TextView tvConnectTo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvStatus;

  /**
   * Rendered into tvConnectTo by the subclass, which also hides that view when the string is null
   * or empty.
   */
  @Bindable
  protected String mConnectName;

  /**
   * Rendered into tvMessage, with the same hide-when-empty rule.
   */
  @Bindable
  protected String mProcessMsg;

  /**
   * Rendered into tvStatus, with the same hide-when-empty rule.
   */
  @Bindable
  protected String mStatus;

  /**
   * Argument order must match the casts in the subclass constructor, which maps binding slots 5,
   * 4, 1, 2 and 3 onto these views.
   */
  protected DialogLoginEnableInstallProcessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView nsContent, AppCompatImageView progressBar,
      TextView tvConnectTo, TextView tvMessage, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsContent = nsContent;
    this.progressBar = progressBar;
    this.tvConnectTo = tvConnectTo;
    this.tvMessage = tvMessage;
    this.tvStatus = tvStatus;
  }

  public abstract void setConnectName(@Nullable String connectName);

  @Nullable
  public String getConnectName() {
    return mConnectName;
  }

  public abstract void setProcessMsg(@Nullable String processMsg);

  @Nullable
  public String getProcessMsg() {
    return mProcessMsg;
  }

  public abstract void setStatus(@Nullable String status);

  @Nullable
  public String getStatus() {
    return mStatus;
  }

  @NonNull
  public static DialogLoginEnableInstallProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginEnableInstallProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not yet in the hierarchy.
    return ViewDataBinding.<DialogLoginEnableInstallProcessBinding>inflateInternal(inflater, R.layout.dialog_login_enable_install_process, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginEnableInstallProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginEnableInstallProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters from a parent are unavailable and the caller
    // attaches the root itself.
    return ViewDataBinding.<DialogLoginEnableInstallProcessBinding>inflateInternal(inflater, R.layout.dialog_login_enable_install_process, null, false, component);
  }

  public static DialogLoginEnableInstallProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginEnableInstallProcessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout; the layout id is passed so the
    // matching binding is built.
    return (DialogLoginEnableInstallProcessBinding)bind(component, view, R.layout.dialog_login_enable_install_process);
  }
}
