/*
 * Holds the typed views of the dialog_login_fail layout as final fields: three buttons, a radio
 * group, a scroll view, three radio buttons and two text views. It also holds four bindable
 * values, a failure message and three show flags, that a subclass writes into those views. Callers
 * get an instance through inflate or bind and then call the abstract setters. The getters return
 * the last value stored, which is null until the matching setter has run.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.R;

public abstract class DialogLoginFailBinding extends ViewDataBinding {
  /**
   * The subclass writes this into tvMessage on the next rebind, and a null value is passed to
   * setText as is.
   */
  @Bindable
  protected String mFailMsg;

  /**
   * A null flag is unboxed as false during rebinding, so the matching radio button becomes GONE
   * until the flag is set to true.
   */
  @Bindable
  protected Boolean mShowLoginQid;

  @Bindable
  protected Boolean mShowUdpSearchLogin;

  @Bindable
  protected Boolean mShowEditServer;

  public final Button btnNegative;

  public final Button btnPositive;

  public final Button btnReport;

  public final RadioGroup errorActions;

  public final ScrollView nsContent;

  public final RadioButton rbEditServerInfo;

  public final RadioButton rbLoginQid;

  public final RadioButton rbUdpSearchInfo;

  public final TextView tvDialogTitle;

  public final TextView tvMessage;

  /**
   * The subclass resolves the views from the inflated layout before calling this, so each field is
   * fixed for the life of the binding; _localFieldCount tells the base class how many observable
   * fields to track.
   */
  protected DialogLoginFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, Button btnReport, RadioGroup errorActions,
      ScrollView nsContent, RadioButton rbEditServerInfo, RadioButton rbLoginQid,
      RadioButton rbUdpSearchInfo, TextView tvDialogTitle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnReport = btnReport;
    this.errorActions = errorActions;
    this.nsContent = nsContent;
    this.rbEditServerInfo = rbEditServerInfo;
    this.rbLoginQid = rbLoginQid;
    this.rbUdpSearchInfo = rbUdpSearchInfo;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
  }

  public String getFailMsg() {
    return mFailMsg;
  }

  public Boolean getShowLoginQid() {
    return mShowLoginQid;
  }

  public Boolean getShowUdpSearchLogin() {
    return mShowUdpSearchLogin;
  }

  /**
   * Implementations store the value, mark it dirty, notify observers and request a rebind, so the
   * view changes after the rebind rather than inside this call.
   */
  public abstract void setShowUdpSearchLogin(Boolean showUdpSearchLogin);

  public abstract void setFailMsg(String failMsg);

  public abstract void setShowLoginQid(Boolean showLoginQid);

  public abstract void setShowEditServer(Boolean showEditServer);

  public Boolean getShowEditServer() {
    return mShowEditServer;
  }

  /**
   * Uses the process-wide default binding component.
   */
  @NonNull
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root or root only supplies layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoginFailBinding>inflateInternal(inflater, R.layout.dialog_login_fail, root, attachToRoot, component);
  }

  /**
   * With no parent, the returned root view is not attached anywhere, and the caller must add it,
   * for example as a dialog's content.
   */
  @NonNull
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoginFailBinding>inflateInternal(inflater, R.layout.dialog_login_fail, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_login_fail, using the default component.
   */
  public static DialogLoginFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginFailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works because the base bind looks up the binding class registered for this layout
    // id.
    return (DialogLoginFailBinding)bind(component, view, R.layout.dialog_login_fail);
  }
}
