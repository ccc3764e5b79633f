/*
 * Abstract typed handle for the dialog_login_enable_install_confirm layout, holding its two
 * buttons, the scroll container, the message view and the bindable confirmMsg string that a
 * subclass renders into tvMessage. An instance comes from an inflate overload, which inflates the
 * layout and builds the binding, or from bind, which wraps a view already inflated from that
 * layout. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones. The setter is left abstract so the concrete subclass can mark the change dirty
 * and schedule a rebind.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginEnableInstallConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ScrollView nsContent;

  @NonNull
  public final TextView tvMessage;

  /**
   * Read back by getConfirmMsg; written through the subclass setter so that every change also
   * flags the binding for a rebind.
   */
  @Bindable
  protected String mConfirmMsg;

  protected DialogLoginEnableInstallConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNegative, Button btnPositive, ScrollView nsContent,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.nsContent = nsContent;
    this.tvMessage = tvMessage;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind rather than touching
   * tvMessage directly.
   */
  public abstract void setConfirmMsg(@Nullable String confirmMsg);

  @Nullable
  public String getConfirmMsg() {
    return mConfirmMsg;
  }

  @NonNull
  public static DialogLoginEnableInstallConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginEnableInstallConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogLoginEnableInstallConfirmBinding>inflateInternal(inflater, R.layout.dialog_login_enable_install_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginEnableInstallConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginEnableInstallConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and the caller must add
    // binding.getRoot() to a view hierarchy.
    return ViewDataBinding.<DialogLoginEnableInstallConfirmBinding>inflateInternal(inflater, R.layout.dialog_login_enable_install_confirm, null, false, component);
  }

  public static DialogLoginEnableInstallConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginEnableInstallConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this same layout, which is why the layout
    // id is passed along.
    return (DialogLoginEnableInstallConfirmBinding)bind(component, view, R.layout.dialog_login_enable_install_confirm);
  }
}
